/*
 * Builds the fuel card management list, where each row shows a card's name, spaced number,
 * remaining amount to add, historic amount, and company. The delete icon asks for confirmation,
 * then passes the row position to the hosting OilManagerActivity. Tapping the row opens that
 * card's order records. Rows reuse their views through a ViewHolder stored in the convertView tag.
 */
package nj.njah.ljy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.model.MineModel;
import nj.njah.ljy.mine.view.OilManagerActivity;
import nj.njah.ljy.mine.view.OilOrderListRecordActivity;

/**
 * Description:油卡管理列表适配器
 */

public class OilManagerAdapter extends ListBaseAdapter<MineModel.MineData> {

    /**
     * The context must be an OilManagerActivity, because the delete dialog casts it to
     * OilManagerActivity.
     */
    public OilManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MineModel.MineData model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, and the holder is attached as the tag so later calls
            // can skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_oil_list_item, null);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.no_tv = (TextView) convertView.findViewById(R.id.no_tv);
            holder.should_money_tv = (TextView) convertView.findViewById(R.id.should_money_tv);
            holder.total_money_tv = (TextView) convertView.findViewById(R.id.total_money_tv);
            holder.oil_type_tv = (TextView) convertView.findViewById(R.id.oil_type_tv);
            holder.oil_type_img = (ImageView) convertView.findViewById(R.id.oil_type_img);
            holder.delete_img = (ImageView) convertView.findViewById(R.id.delete_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Name and card number are set on every call, so a recycled row never shows the previous
        // card.
        holder.name_tv.setText(model.getName());
        holder.no_tv.setText(StringUtils.setFileAddSpace(model.getOliCardNo()));
        // Both amounts are formatted with formatDouble and wrapped in a fixed label and the 元
        // unit.
        holder.should_money_tv.setText("剩余应加金额：" + StringUtils.formatDouble(model.getSurplusAdd()) + "元");
        holder.total_money_tv.setText("历史加油金额：" + StringUtils.formatDouble(model.getMoney()) + "元");

        // "1" shows 中国石油; any other value, null included, shows 中国石化.
        if ("1".equals(model.getOilType())) {
            holder.oil_type_img.setImageResource(R.mipmap.packet_oil_sy_img);
            holder.oil_type_tv.setText("中国石油");
        } else {
            holder.oil_type_img.setImageResource(R.mipmap.packet_oil_sh_img);
            holder.oil_type_tv.setText("中国石化");
        }

        // A new listener is set on each bind, so it always uses the position of the row's current
        // item.
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showHintDialog(context, "是否移除该卡片？", new DialogManager.IOnClickListener() {
                    @Override
                    public void onConfirm() {
                       ((OilManagerActivity) context).deleteOilCard(position);
                    }

                    // Cancel leaves the list as it is.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        });


        // The whole row is clickable; the order record screen receives the card's id under the key
        // "oilCardId".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing id makes the tap do nothing.
                if (!StringUtils.isEmpty(model.getId())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("oilCardId", model.getId());
                    UIManager.switcher(context, map, OilOrderListRecordActivity.class);
                }

            }
        });

        return convertView;
    }

    /**
     * Fields are filled once when a row is inflated and reached later through the row's tag.
     */
    class ViewHolder {
        TextView name_tv, no_tv, should_money_tv, total_money_tv, oil_type_tv;
        ImageView oil_type_img, delete_img;

    }
}
