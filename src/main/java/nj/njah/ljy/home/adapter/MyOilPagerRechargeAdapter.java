/*
 * Shows a RecyclerView list of MineModel.MineData oil cards, each with its card number and an
 * image for its oil type. onBindViewHolder writes both for the item at the position and records
 * that position in the row's tag.
 */
package nj.njah.ljy.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.RecyclerListBaseAdapter;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.model.MineModel;

public class MyOilPagerRechargeAdapter extends RecyclerListBaseAdapter<MineModel.MineData> {

    public MyOilPagerRechargeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout
                .activity_package_recharge_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        ViewHolder viewHolder = (ViewHolder) holder;

        // A field whose value is null is cleared, so a recycled holder shows nothing of the previous
        // card.
        if (getItem(position).getOliCardNo() != null) {
            // The number is spaced out by StringUtils.setFileAddSpace and then trimmed, so no
            // leading or trailing space shows.
            viewHolder.no_tv.setText(StringUtils.setFileAddSpace(getItem(position).getOliCardNo()).trim());
        } else {
            viewHolder.no_tv.setText("");
        }


        if (getItem(position).getOilType() != null) {
            // Type "1" picks re_sy_img; any other non-null value, including an empty string, picks
            // re_sh_img.
            viewHolder.type_img.setImageResource(getItem(position).getOilType().equals("1") ? R.mipmap
                    .re_sy_img : R.mipmap.re_sh_img);
        } else {
            viewHolder.type_img.setImageDrawable(null);
        }

        // The tag is rewritten with the position on every bind, so it follows the row as it is
        // recycled to other items.
        holder.itemView.setTag(position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView no_tv;
        ImageView type_img;

        public ViewHolder(View view) {
            super(view);
            no_tv = (TextView) view.findViewById(R.id.no_tv);
            type_img = (ImageView) view.findViewById(R.id.type_img);
        }
    }
}
