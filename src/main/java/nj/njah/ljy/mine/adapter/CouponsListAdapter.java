/*
 * Renders the user's coupon list. Each row shows the title, the amount, a usage-scope line, a
 * minimum-spend line and the expiry date, and is styled by the status string. Status "0" is the
 * usable state: normal background plus a go-use button. "1" and "2" show a used or expired stamp.
 * Tapping a usable row or its button opens the main screen on tab 0 and finishes the host, so the
 * adapter needs an Activity context.
 */
package nj.njah.ljy.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.utils.DateUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mine.model.CouponsListModel;

public class CouponsListAdapter extends ListBaseAdapter<CouponsListModel.CouponsListData> {

    public CouponsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CouponsListModel.CouponsListData model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Null parent: the root's layout_* attributes are ignored for the inflated row.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_coupons_item, null);
            holder = new ViewHolder();
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            holder.limit_tv = (TextView) convertView.findViewById(R.id.limit_tv);
            holder.limit_money_tv = (TextView) convertView.findViewById(R.id.limit_money_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.go_use_tv = (TextView) convertView.findViewById(R.id.go_use_tv);
            holder.use_flag_iv = (ImageView) convertView.findViewById(R.id.use_flag_iv);
            holder.item_left_ll = (LinearLayout) convertView.findViewById(R.id.item_left_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title_tv.setText(model.getTitle());
        holder.money_tv.setText(StringUtils.formatDoubleNo(model.getMoney()) + "元");

        // A goods name takes precedence over redType, so a coupon with both shows 仅限 plus the
        // goods name. A null or unrecognised redType falls through to "--".
        if (!StringUtils.isEmpty(model.getGoodsName())) {
            holder.limit_tv.setText("仅限" + model.getGoodsName());
        } else if (model.getRedType() != null && model.getRedType().equals("0")) {
            holder.limit_tv.setText("仅限加油套餐使用");
        } else if (model.getRedType() != null && model.getRedType().equals("1")) {
            holder.limit_tv.setText("仅限即时充值使用");
        } else if (model.getRedType() != null && model.getRedType().equals("2")) {
            holder.limit_tv.setText("无限制");
        } else {
            holder.limit_tv.setText("--");
        }


        // A minimum amount of zero or less counts as no threshold; any positive amount is
        // formatted with formatDoubleNo into the spend-to-use line.
        if (model.getMinAmount() <= 0) {
            holder.limit_money_tv.setText("无门槛优惠券");
        } else {
            holder.limit_money_tv.setText("加油金额满" + StringUtils.formatDoubleNo(model.getMinAmount()) + "元可用");
        }

        // Any status other than "0", null included, gets the stale background and hides the go-use
        // button.
        if (model.getStatus() != null && model.getStatus().equals("0")) {//红包可使用
            holder.item_left_ll.setBackgroundResource(R.drawable.shape_coupons_normal);
            holder.go_use_tv.setVisibility(View.VISIBLE);
        } else {
            holder.item_left_ll.setBackgroundResource(R.drawable.shape_coupons_stale);
            holder.go_use_tv.setVisibility(View.GONE);
        }


        // Every branch sets the stamp's visibility, so a recycled row cannot keep the stamp of a
        // previously used or expired coupon.
        if (model.getStatus() != null && model.getStatus().equals("1")) {
            holder.use_flag_iv.setVisibility(View.VISIBLE);
            holder.use_flag_iv.setImageResource(R.mipmap.ic_used);
        } else if (model.getStatus() != null && model.getStatus().equals("2")) {
            holder.use_flag_iv.setVisibility(View.VISIBLE);
            holder.use_flag_iv.setImageResource(R.mipmap.ic_expaired);
        } else {
            holder.use_flag_iv.setVisibility(View.GONE);
        }

        try {
            // getOverTimeStr is multiplied by 1000L, so it is read as seconds and passed to
            // formatDate as milliseconds. Any exception from formatting falls back to "--".
            holder.time_tv.setText("过期时间  " + DateUtils.formatDate(model.getOverTimeStr() * 1000L, "yyyy-MM-dd"));
        } catch (Exception e) {
            holder.time_tv.setText("过期时间  --");
            e.printStackTrace();
        }

        // Listeners are replaced on every getView call, so the captured model always matches the
        // item the row currently displays.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getStatus() != null && model.getStatus().equals("0")) {
                    // Tab 0 of the main screen is opened and the host is cast to Activity and
                    // finished; a non-Activity context would throw ClassCastException here.
                    MainActivity.startMainWithTab(context, 0);
                    ((Activity) context).finish();
                }

            }
        });

        // The go-use button repeats the row's check, so both entry points act only for status "0".
        holder.go_use_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getStatus() != null && model.getStatus().equals("0")) {
                    MainActivity.startMainWithTab(context, 0);
                    ((Activity) context).finish();
                }

            }
        });

        return convertView;
    }

    /**
     * Caches one coupon row's views; item_left_ll carries the normal or stale background.
     */
    class ViewHolder{

        TextView title_tv; //标题
        TextView money_tv; //金额
        TextView limit_tv; //仅限
        TextView limit_money_tv; //加油金额满100可用
        TextView time_tv; //过期时间
        TextView go_use_tv; //去使用
        ImageView use_flag_iv; //已使用 & 已过期
        LinearLayout item_left_ll;

    }
}
