/*
 * Renders each balance record as a list row showing the amount with the 元 suffix, the card number
 * and two time strings. A ViewHolder stored in the row's tag lets recycled rows skip the view
 * lookups.
 */
package nj.njah.ljy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.model.BalanceRecordModel;

/**
 * Items come from ListBaseAdapter through getItem, and context is inherited from it.
 */
public class BalanceRecordAdapter extends ListBaseAdapter<BalanceRecordModel.BalanceRecord> {

    public BalanceRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BalanceRecordModel.BalanceRecord model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_* attributes are not applied to
            // the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_excharge_record_item, null);
            holder = new ViewHolder();
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            holder.no_tv = (TextView) convertView.findViewById(R.id.no_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.time1_tv = (TextView) convertView.findViewById(R.id.time1_tv);

            // The tag holds the holder, so the else branch recovers it instead of calling
            // findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call, so a recycled row never shows text left over from its
        // previous record.
        holder.money_tv.setText(StringUtils.formatDouble(model.getMoney()) + "元");
        holder.no_tv.setText(model.getCardno());
        holder.time_tv.setText(model.getUseDateStr());
        holder.time1_tv.setText(model.getTimeStr());

        return convertView;
    }

    /**
     * Caches the four text views of one row.
     */
    class ViewHolder{

        TextView money_tv; //金额
        TextView no_tv; //卡号
        TextView time_tv; //时间
        TextView time1_tv; //时间详情

    }
}
