/*
 * Lists coupons for choosing one to apply to a purchase. The constructor takes the purchase amount
 * (limitMoney) and the package name being bought (limitPacketName). getView draws each coupon like
 * the plain coupon list, marks the selected row, and decides usability, writing it back into the
 * model through setUsable. Selection lives in a map keyed by position; clearStates makes one
 * position the only true entry, which gives single choice.
 */
package nj.njah.ljy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.utils.DateUtils;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mine.model.CouponsListModel;

public class CouponsSelectListAdapter extends ListBaseAdapter<CouponsListModel.CouponsListData> {

    private double limitMoney;
    private String limitPacketName;
    /**
     * Maps String.valueOf(position) to a selected flag. Because the key is the position, not the
     * coupon, a new data list keeps selections at the same positions.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    public CouponsSelectListAdapter(Context context, double limitMoney, String limitPacketName) {
        super(context);
        this.limitMoney = limitMoney;
        this.limitPacketName = limitPacketName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CouponsListModel.CouponsListData model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_coupons_sel_item, null);
            holder = new ViewHolder();
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            holder.limit_tv = (TextView) convertView.findViewById(R.id.limit_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.limit_money_tv = (TextView) convertView.findViewById(R.id.limit_money_tv);
            holder.select_img = (ImageView) convertView.findViewById(R.id.select_img);
            holder.item_left_ll = (LinearLayout) convertView.findViewById(R.id.item_left_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position never seen before reads as null and is recorded as false on its first draw,
        // so the map fills as rows are displayed.
        if (getStates(position) != null && getStates(position)) {
            holder.select_img.setImageResource(R.mipmap.red_sel_img);
        } else {
            setStates(position);
            holder.select_img.setImageResource(R.mipmap.trans_bg);
        }

        holder.title_tv.setText(model.getTitle());
        holder.money_tv.setText(StringUtils.formatDoubleNo(model.getMoney()) + "元");

        if (!StringUtils.isEmpty(model.getGoodsName())) {
            holder.limit_tv.setText("仅限" + model.getGoodsName());
        } else if ("0".equals(model.getRedType())) {
            holder.limit_tv.setText("仅限加油套餐使用");
        } else if ("1".equals(model.getRedType())) {
            holder.limit_tv.setText("仅限即时充值使用");
        } else if ("2".equals(model.getRedType())) {
            holder.limit_tv.setText("无限制");
        } else {
            // Unlike the plain coupon list, an unknown scope shows empty text rather than "--".
            holder.limit_tv.setText("");
        }

        if (model.getMinAmount() <= 0) {
            holder.limit_money_tv.setText("无门槛优惠券");
        } else {
            holder.limit_money_tv.setText("加油金额满" + StringUtils.formatDoubleNo(model.getMinAmount()) + "元可用");
        }

        try {
            holder.time_tv.setText("过期时间  " + DateUtils.formatDate(model.getOverTimeStr() * 1000L, "yyyy-MM-dd"));
        } catch (Exception e) {
            holder.time_tv.setText("过期时间  --");
            e.printStackTrace();
        }

        //解决item复用问题
        if (StringUtils.isEmpty(model.getGoodsName())) {//不是套餐红包
            // A coupon without a package is usable when its minimum is zero or less, or no more
            // than limitMoney. For example, a minimum of 100 with limitMoney 80 is unusable, while
            // limitMoney 100 is usable because equal passes.
            if (model.getMinAmount() > 0 && !(model.getMinAmount() <= limitMoney)) {
                // setUsable(false) always goes with the stale background, and setUsable(true) with
                // the normal one.
                model.setUsable(false);
                setItemBackground(false, holder.item_left_ll);
            } else {
                model.setUsable(true);
                setItemBackground(true, holder.item_left_ll);
            }
        } else {//是套餐红包
            // Package coupons require limitPacketName to be non-null and equal to the coupon's
            // goods name before the amount check applies.
            if (limitPacketName.equals(model.getGoodsName())) {//是当前套餐的红包
                if (model.getMinAmount() > 0 && !(model.getMinAmount() <= limitMoney)) {
                    model.setUsable(false);
                    setItemBackground(false, holder.item_left_ll);
                } else {
                    model.setUsable(true);
                    setItemBackground(true, holder.item_left_ll);
                }
            } else {
                // A coupon for a different package is unusable whatever the amount.
                model.setUsable(false);
                setItemBackground(false, holder.item_left_ll);
            }

        }

        return convertView;
    }

    /**
     * 获取指定位置的选中状态
     */
    public Boolean getStates(int position) {
        // Returns null for positions never drawn or set, which getView treats as unselected.
        return states.get(String.valueOf(position));
    }

    /**
     * 将指定位置设为未选中
     */
    public void setStates(int position) {
        // Only getView calls this, to record a first-seen position as unselected.
        states.put(String.valueOf(position), false);
    }

    /**
     * 只选中指定位置，实现单选
     */
    public void clearStates(int position) {
        // Every known key is cleared first, then only the chosen position is set true. Positions
        // not yet in the map stay absent and read as unselected.
        for (String key : states.keySet()) {
            states.put(key, false);
        }
        states.put(String.valueOf(position), true);
    }

    class ViewHolder {

        TextView title_tv; //标题
        TextView money_tv; //金额
        TextView limit_tv; //仅限
        TextView time_tv; //时间
        TextView limit_money_tv; //加油金额满100元可用
        ImageView select_img; //是否选择了当前的item
        LinearLayout item_left_ll;

    }

    /**
     * Picks the normal background for usable coupons and the stale one otherwise.
     */
    private void setItemBackground(boolean usable, LinearLayout item_left_ll) {
        if (usable) {
            item_left_ll.setBackgroundResource(R.drawable.shape_coupons_normal);
        } else {
            item_left_ll.setBackgroundResource(R.drawable.shape_coupons_stale);
        }
    }
}
