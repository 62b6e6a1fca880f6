/*
 * Fills a grid of HomeModel.HomeRecharge options, each showing a face value, a sale price, a label
 * badge and a background that marks whether it is selected. Selection lives in the states map
 * keyed by position, not in the items. getView seeds unseen positions as unselected, and
 * clearStates makes one position the only selected one. The background changes only when getView
 * next runs for that row. setViewDiscount formats the price text.
 */
package nj.njah.ljy.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.home.model.HomeModel;

public class RechargeAdapter extends ListBaseAdapter<HomeModel.HomeRecharge> {
    /**
     * Maps a position, as a decimal string, to whether that cell is selected; a position with no
     * key has been neither bound nor selected.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    public RechargeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final HomeModel.HomeRecharge model = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_recharge_gv_item, null);
            holder = new ViewHolder();
            holder.money_tv = (TextView) view.findViewById(R.id.money_tv);
            holder.price_tv = (TextView) view.findViewById(R.id.price_tv);
            holder.label_img = (ImageView) view.findViewById(R.id.label_img);
            holder.recharge_rl = (RelativeLayout) view.findViewById(R.id.recharge_rl);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        if (model.getVal() != null) {
            holder.money_tv.setText(StringUtils.formatDoubleNo(Double.parseDouble(model.getVal())));
        }

        //折扣
        if (model.getDiscountMoney() != null && model.getPrices() != null && Double.parseDouble(model.getDiscountMoney
                ()) > 0 && Double.parseDouble(model.getDiscountMoney()) <= Double.parseDouble(model.getPrices())) {
            setViewDiscount(model.getDiscountMoney(), holder.price_tv);
        } else if (model.getPrices() != null) {
            setViewDiscount(model.getPrices(), holder.price_tv);
        }

        // Label "0" and "1" pick the two badges; null or any other value shows trans_bg, so a
        // recycled cell never keeps an old badge.
        if (model.getLabel() != null && model.getLabel().equals("0")) {
            holder.label_img.setImageResource(R.mipmap.recharge_xs_icon);
        } else if (model.getLabel() != null && model.getLabel().equals("1")) {
            holder.label_img.setImageResource(R.mipmap.recharge_rm_icon);
        } else {
            holder.label_img.setImageResource(R.mipmap.trans_bg);
        }

        // Positions not seen before are stored as false here, so a later clearStates also resets
        // them.
        if (getStates(position) != null && getStates(position)) {
            holder.recharge_rl.setBackgroundResource(R.drawable.recharge_white_rounded_bg);
        } else {
            setStates(position);
            holder.recharge_rl.setBackgroundResource(R.drawable.recharge_gary_rounded_bg);
        }

        return view;
    }

    public Boolean getStates(int position) {
        return states.get(String.valueOf(position));
    }

    public void setStates(int position) {
        states.put(String.valueOf(position), false);
    }

    /**
     * Sets every stored position to false, then the given one to true, giving single selection.
     * Putting an existing key does not change the map's structure, so it is allowed while
     * iterating the key set.
     */
    public void clearStates(int position) {
        Iterator<String> iter = states.keySet().iterator();
        while (iter.hasNext()) {
            states.put(iter.next(), false);
        }
        states.put(String.valueOf(position), true);
    }

    /**
     * Writes the price as sale-price text, trimming a fraction of two or more digits. Parts 30 and
     * "50" give "30.5", 30 and "00" give "30", and 30 and "55" stay "30.55". A one-digit fraction
     * leaves the input unchanged, and an exception, such as from a missing fraction, prints the
     * raw input.
     */
    public void setViewDiscount(String price, TextView tv1) {
        try {
            String values = price;
            //分割数字小数点
            String[] price1 = StringUtils.splitString(price);
            if (price1[1].length() > 1) {
                String discount1 = price1[1].substring(price1[1].length() - 1, price1[1].length());
                if (price1[1].equals("00")) {
                    values = price1[0];
                } else {
                    if (discount1.equals("0")) {
                        values = price1[0] + "." + price1[1].substring(0, price1[1].length() - 1);
                    } else {
                        values = price1[0] + "." + price1[1];
                    }
                }
            }
            tv1.setText("售价" + values + "元");
        } catch (Exception e) {
            e.printStackTrace();
            tv1.setText("售价" + price + "元");
        }
    }

    class ViewHolder {
        TextView money_tv;
        TextView price_tv;
        ImageView label_img;
        RelativeLayout recharge_rl;
    }
}
