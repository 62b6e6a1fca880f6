/*
 * Adapts a list of OilPlanData to rows of the plan dialog, one row per entry, numbered by
 * position. getView reuses convertView when given one and caches the three text views in a
 * ViewHolder tag, so findViewById runs only for newly inflated rows.
 */
package nj.njah.ljy.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.model.OilPlanData;

/**
 * List adapter for the fuel plan dialog: one row per month with its date and amount.
 */
public class DialogPlanListAdapter extends ListBaseAdapter<OilPlanData> {

    public DialogPlanListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OilPlanData model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_package_recharge_plan_item, null);
            holder = new ViewHolder();
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbering is 1-based from the list position, so the first row reads "第1期".
        holder.num_tv.setText("第" + (position + 1) + "期");
        // A null time shows as empty text instead of being passed on.
        holder.time_tv.setText(model.getTime() == null ? "" : model.getTime());
        // Amounts are rounded to two places, so 300.0 shows as "300.00元".
        holder.money_tv.setText(StringUtils.formatDouble(model.getMoney()) + "元");
        return convertView;
    }

    class ViewHolder {
        TextView num_tv;
        TextView time_tv;
        TextView money_tv;
    }
}
