/*
 * Binds each fuel card item into a RecyclerView card showing name, spaced card number, this
 * month's due and added amounts, and the fuel company. Rows are created in onCreateViewHolder from
 * one layout and filled in onBindViewHolder from getItem(position). Tapping any row opens
 * OilManagerActivity.
 */
package nj.njah.ljy.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.RecyclerListBaseAdapter;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.model.MineModel;
import nj.njah.ljy.mine.view.OilManagerActivity;

/**
 * Description:我的油卡列表适配器
 */

public class MineOilAdapter extends RecyclerListBaseAdapter<MineModel.MineData> {

    public MineOilAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the layout's own size parameters apply
        // but the RecyclerView still adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_new_ment_pager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class binding runs first; the row's text and listener are set after it.
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // A null name or card number shows empty, not the recycled holder's earlier text.
        if (getItem(position).getName() != null) {
            viewHolder.name_tv.setText(getItem(position).getName());
        } else {
            viewHolder.name_tv.setText("");
        }
        if (getItem(position).getOliCardNo() != null) {
            // The number is run through setFileAddSpace and then trimmed, so any whitespace at
            // either end of that result is removed.
            viewHolder.no_tv.setText(StringUtils.setFileAddSpace(getItem(position).getOliCardNo()).trim());
        } else {
            viewHolder.no_tv.setText("");
        }

        // Both amounts are cleared first, so an amount that fails to format shows empty, not the
        // recycled row's earlier money. The exception is only printed.
        viewHolder.should_money_tv.setText("");
        viewHolder.already_money_tv.setText("");
        try {
            // The prefix texts are joined only after formatDouble returns; if the first amount
            // throws, the second line is not reached.
            viewHolder.should_money_tv.setText("本月应加："+StringUtils.formatDouble(getItem(position).getYdzMoney()));
            viewHolder.already_money_tv.setText("本月已加："+StringUtils.formatDouble(getItem(position).getSjdzMoney()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type "1" shows 中国石油 and its image; any other non-null value shows 中国石化; a null type sets
        // neither view.
        if (getItem(position).getOilType() != null) {
            viewHolder.type_tv.setText(getItem(position).getOilType().equals("1") ? "中国石油" : "中国石化");
            viewHolder.type_img.setImageResource(getItem(position).getOilType().equals("1") ? R.mipmap.oil_add_un_sy_check : R.mipmap.oil_add_un_sh_check);
        }

        // Every row opens the same screen and passes no data from its card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.switcher(context, OilManagerActivity.class);
            }
        });
        // The item view's tag holds this bind's position.
        holder.itemView.setTag(position);
    }

    /**
     * Looks up all six views once when the holder is created, so binding only sets values.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_tv;//油卡名称
        TextView no_tv;//油卡号
        TextView should_money_tv;//本月应加
        TextView already_money_tv;//本月已加
        TextView type_tv;//油卡类型
        ImageView type_img;

        public ViewHolder(View view) {
            super(view);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            no_tv = (TextView) view.findViewById(R.id.no_tv);
            should_money_tv = (TextView) view.findViewById(R.id.should_money_tv);
            already_money_tv = (TextView) view.findViewById(R.id.already_money_tv);
            type_tv = (TextView) view.findViewById(R.id.type_tv);
            type_img = (ImageView) view.findViewById(R.id.type_img);
        }
    }
}
