/*
 * Binds HomeModel.HomeRecharge packages into RecyclerView cards showing a discount rate, a monthly
 * price with its cycle, and a discounted total, and routes a tap to the package recharge screen or
 * to login. onBindViewHolder uses the activity discount when it is valid and lower than the
 * regular one, and otherwise the regular discount. Before a decimal rate is shown, setViewDiscount
 * trims its trailing zeros. The click handler checks login state when the tap happens, not at bind
 * time.
 */
package nj.njah.ljy.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.RecyclerListBaseAdapter;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.home.model.HomeModel;
import nj.njah.ljy.home.view.RechargePackageActivity;
import nj.njah.ljy.login.view.LoginActivity;

public class HomePacketAdapter extends RecyclerListBaseAdapter<HomeModel.HomeRecharge> {
    public HomePacketAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout
                .fragment_home_packet_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        ViewHolder viewHolder = (ViewHolder) holder;

        // The activity discount wins only when both rates are present, it is above zero and it is
        // below the regular rate. For example, activity "8.5" against regular "9" takes this
        // branch, while "0" or "9.5" falls through to the regular rate.
        if (getItem(position).getActivityDiscount() != null && getItem(position).getDiscount() != null
                && Double.parseDouble(getItem(position).getActivityDiscount()) > 0 && Double.parseDouble
                (getItem(position).getActivityDiscount()) < Double.parseDouble(getItem(position).getDiscount())) {
            // A rate with a decimal point goes through setViewDiscount to drop trailing zeros; a
            // whole rate such as "9" is shown as is.
            if (getItem(position).getActivityDiscount().contains(".")) {
                viewHolder.discount_tv.setText(setViewDiscount(getItem(position).getActivityDiscount()) + "折");
            } else {
                viewHolder.discount_tv.setText(getItem(position).getActivityDiscount() + "折");
            }
            //折扣后价格，取整
            double discountAmount = 0;
            // Total = monthly price × cycle months × rate / 10, truncated by the int cast: 100 a
            // month for 12 months at "9.5" gives 1200 × 9.5 / 10 = 1140.
            double minPrices = getItem(position).getAdviceMoney1() * Double.parseDouble(getItem(position).getCycle());
            discountAmount = minPrices * Double.parseDouble(getItem(position).getActivityDiscount()) / 10;
            viewHolder.discount_money_tv.setText("折扣价：" + (int) discountAmount + "");
        } else if (getItem(position).getDiscount() != null) {
            if (getItem(position).getDiscount().contains(".")) {
                viewHolder.discount_tv.setText(setViewDiscount(getItem(position).getDiscount()) + "折");
            } else {
                viewHolder.discount_tv.setText(getItem(position).getDiscount() + "折");
            }
            //折扣后价格，取整
            double discountAmount = 0;
            double minPrices = getItem(position).getAdviceMoney1() * Double.parseDouble(getItem(position).getCycle());
            discountAmount = minPrices * Double.parseDouble(getItem(position).getDiscount()) / 10;
            viewHolder.discount_money_tv.setText("折扣价：" + (int) discountAmount + "");
        }

        viewHolder.advice_money_tv.setText("￥" + getItem(position).getAdviceMoney1() + "/月|" + getItem(position)
                .getCycle() + "月");

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getInstance().isLogin()) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("itemId", getItem(position).getId());
                    // The amount passed on is never below 100: a package of 80 a month sends 100,
                    // one of 150 sends 150.
                    if (getItem(position).getAdviceMoney1() > 100) {
                        map.put("adviceMoney", getItem(position).getAdviceMoney1());
                    } else {
                        map.put("adviceMoney", 100);
                    }
                    UIManager.switcher(context, map, RechargePackageActivity.class);
                } else {
                    UIManager.switcher(context, LoginActivity.class);
                }
            }
        });

    }

    /**
     * Splits the rate into whole and fractional parts with StringUtils.splitString and rebuilds it
     * without trailing zeros. Parts 8 and "50" give "8.5", 8 and "00" or "0" give "8", and 8 and
     * "5" give "8.5". Only one trailing zero is dropped from a longer fraction, and any exception
     * returns the input unchanged.
     */
    private String setViewDiscount(String price) {
        String value = price;
        try {
            //分割数字小数点
            String[] values = StringUtils.splitString(price);
            value = values[0];
            if (values[1].length() == 1) {
                if (!values[1].equals("0")) {
                    value = values[0] + "." + values[1];
                }
            } else if (values[1].length() > 1) {
                String discount1 = values[1].substring(values[1].length() - 1, values[1].length());
                if (!values[1].equals("00")) {
                    if (discount1.equals("0")) {
                        value = values[0] + "." + values[1].substring(0, values[1].length() - 1);
                    } else {
                        value = values[0] + "." + values[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = price;
        }

        return value;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView discount_tv;
        TextView advice_money_tv;
        TextView discount_money_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            discount_tv = (TextView) itemView.findViewById(R.id.discount_tv);
            advice_money_tv = (TextView) itemView.findViewById(R.id.advice_money_tv);
            discount_money_tv = (TextView) itemView.findViewById(R.id.discount_money_tv);
        }
    }
}
