/*
 * Fills a grid of HomeModel.HomeRecharge packages, each showing its name, a label badge, and a
 * discount rate split into whole and decimal views. While an activity discount applies, the
 * regular rate is also shown struck through. getView picks the rate and hands any rate with a
 * decimal point to setViewDiscount, which splits it across the two views. Selection is kept in the
 * states map by position and drives the background. clearStates marks a single selected position,
 * and the background follows on the next getView for that row.
 */
package nj.njah.ljy.home.adapter;

import android.content.Context;
import android.graphics.Paint;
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

public class RechargePackageAdapter extends ListBaseAdapter<HomeModel.HomeRecharge> {
    /**
     * Maps a position, as a string, to its selected flag; a missing key means the position has
     * been neither bound nor selected.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    public RechargePackageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final HomeModel.HomeRecharge model = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_recharge_package_gv_item, null);
            holder = new ViewHolder();
            holder.discount_tv = (TextView) view.findViewById(R.id.discount_tv);
            holder.discount1_tv = (TextView) view.findViewById(R.id.discount1_tv);
            holder.discount3_tv = (TextView) view.findViewById(R.id.discount3_tv);
            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            holder.select_img = (ImageView) view.findViewById(R.id.select_img);
            holder.label_img = (ImageView) view.findViewById(R.id.label_img);
            holder.recharge_rl = (RelativeLayout) view.findViewById(R.id.recharge_rl);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A null name leaves the name view as it was.
        if (model.getGoodsName() != null) {
            holder.name_tv.setText(model.getGoodsName());
        }

        if (model.getLabel() != null && model.getLabel().equals("0")) {
            holder.label_img.setImageResource(R.mipmap.recharge_xs_icon);
        } else if (model.getLabel() != null && model.getLabel().equals("1")) {
            holder.label_img.setImageResource(R.mipmap.recharge_rm_icon);
        } else {
            holder.label_img.setImageResource(R.mipmap.trans_bg);
        }

        // Both views are made visible on every bind because the branches below may hide them, and
        // a recycled cell would otherwise stay hidden.
        holder.discount1_tv.setVisibility(View.VISIBLE);
        holder.discount3_tv.setVisibility(View.VISIBLE);
        //折扣
        if (getItem(position).getActivityDiscount() != null && getItem(position).getDiscount() != null
                && Double.parseDouble(getItem(position).getActivityDiscount()) > 0 && Double.parseDouble
                (getItem(position).getActivityDiscount()) < Double.parseDouble(getItem(position).getDiscount())) {
            // A whole activity rate such as "8" fills the main view and hides the decimal view; a
            // rate with a point is split by setViewDiscount.
            if (model.getActivityDiscount().contains(".")) {
                setViewDiscount(getItem(position).getActivityDiscount(), holder.discount_tv, holder
                        .discount1_tv);
            } else {
                holder.discount_tv.setText(model.getActivityDiscount());
                holder.discount1_tv.setVisibility(View.GONE);
            }
            // The regular rate, e.g. "9折", is shown crossed out beside the activity rate.
            holder.discount3_tv.setText(model.getDiscount() + "折");
            holder.discount3_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // With no activity discount the crossed-out view is hidden; if the regular rate is
            // also null, the rate views keep their earlier text.
            holder.discount3_tv.setVisibility(View.GONE);
            if (model.getDiscount() != null) {
                if (model.getDiscount().contains(".")) {
                    setViewDiscount(getItem(position).getDiscount(), holder.discount_tv, holder.discount1_tv);
                } else {
                    holder.discount_tv.setText(model.getDiscount());
                    holder.discount1_tv.setVisibility(View.GONE);
                }
            }
        }

        // Positions not seen before are stored as false, so a later clearStates also resets them.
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
     * Sets every stored position to false, then the given one to true. Putting an existing key is
     * not a structural change, so the key-set iteration stays valid.
     */
    public void clearStates(int position) {
        Iterator<String> iter = states.keySet().iterator();
        while (iter.hasNext()) {
            states.put(iter.next(), false);
        }
        states.put(String.valueOf(position), true);
    }

    /**
     * Puts the whole part in tv1 and a trimmed decimal part in tv2. Parts 8 and "5" or "50" give 8
     * and ".5", and 8 and "05" give 8 and ".05", while "0" or "00" hide tv2. Only one trailing
     * zero is removed, and on any exception tv1 shows the raw rate and tv2 is hidden.
     */
    private void setViewDiscount(String price, TextView tv1, TextView tv2) {
        try {
            //分割数字小数点
            String[] price1 = StringUtils.splitString(price);
            tv1.setText(price1[0]);
            if (price1[1].length() == 1) {
                if (price1[1].equals("0")) {
                    tv2.setVisibility(View.GONE);
                } else {
                    tv2.setText("." + price1[1]);
                }
            } else if (price1[1].length() > 1) {
                String discount1 = price1[1].substring(price1[1].length() - 1, price1[1].length());
                if (price1[1].equals("00")) {
                    tv2.setVisibility(View.GONE);
                } else {
                    if (discount1.equals("0")) {
                        tv2.setText("." + price1[1].substring(0, price1[1].length() - 1));
                    } else {
                        tv2.setText("." + price1[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            tv1.setText(price);
            tv2.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        TextView discount_tv;
        TextView discount1_tv;
        TextView discount3_tv;
        ImageView label_img;
        ImageView select_img;
        TextView name_tv;
        RelativeLayout recharge_rl;
    }
}
