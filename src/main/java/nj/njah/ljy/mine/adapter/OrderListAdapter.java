/*
 * Builds the order list, where each row shows the goods image, recharge type, a status label and
 * color, goods name, spaced card number, and the price with a styled ￥ sign. Status comes first
 * from orderStatus; for paid orders, goodsType and oilStatus refine the label. A tap on an unpaid
 * order ("0") opens the recharge checkout, and any other order opens its details. Both screens
 * receive the order number under "orderNo". Views are reused through a ViewHolder kept in the
 * convertView tag.
 */
package nj.njah.ljy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.common.utils.TextStyleUtils;
import nj.njah.ljy.home.view.RechargeCheckStandActivity;
import nj.njah.ljy.mine.model.OrderListModel;
import nj.njah.ljy.mine.view.OrderDetailsActivity;

/**
 * Description:订单列表适配器
 */

public class OrderListAdapter extends ListBaseAdapter<OrderListModel.OrderList> {
    /**
     * One TextStyle shared by all rows; it is built from the black text color and the given size.
     * getView calls clear() on it before building each price.
     */
    TextStyleUtils.TextStyle ts = new TextStyleUtils.TextStyle(context.getResources().getColor(R.color.text_color_black), 10);

    public OrderListAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Marked final so the click listener can read this row's order.
        final OrderListModel.OrderList model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_list_item, null);
            holder = new ViewHolder();
            holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.no_tv = (TextView) convertView.findViewById(R.id.no_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide loads the goods image as a bitmap and shows no_square_banner until the load
        // finishes.
        Glide.with(context).load(model.getGoodsImg()).asBitmap().placeholder(R.mipmap.no_square_banner).into(holder.goods_img);

        // Goods type "0" shows 套餐充值; any other value, null included, shows 即时充值.
        if (model.getGoodsType() != null && model.getGoodsType().equals("0")) {
            holder.type_tv.setText("套餐充值");
        } else {
            holder.type_tv.setText("即时充值");
        }

        // Each branch sets both text and color, so a recycled row never keeps the earlier order's
        // status look.
        if (model.getOrderStatus() != null && model.getOrderStatus().equals("0")) {
            holder.status_tv.setText("待支付");
            holder.status_tv.setTextColor(context.getResources().getColor(R.color.home_check));
        } else if (model.getOrderStatus() != null && model.getOrderStatus().equals("1")) {
            holder.status_tv.setText("支付中");
            holder.status_tv.setTextColor(context.getResources().getColor(R.color.text_color_black));
        } else if (model.getOrderStatus() != null && model.getOrderStatus().equals("2")) {
            holder.status_tv.setText("已支付");
            holder.status_tv.setTextColor(context.getResources().getColor(R.color.green));
            if (model.getGoodsType() != null && model.getGoodsType().equals("0")) {
                // A null oilStatus counts as not finished.
                if (model.getOilStatus() != null && model.getOilStatus().equals("1")) {
                    holder.status_tv.setText("已完成");
                    holder.status_tv.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.status_tv.setText("加油计划执行中");
                    holder.status_tv.setTextColor(context.getResources().getColor(R.color.green));
                }
            } else {
                if (model.getOilStatus() != null && model.getOilStatus().equals("1")) {
                    holder.status_tv.setText("已完成");
                    holder.status_tv.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.status_tv.setText("待加油");
                    holder.status_tv.setTextColor(context.getResources().getColor(R.color.green));
                }
            }
        } else if (model.getOrderStatus() != null && model.getOrderStatus().equals("3")) {
            holder.status_tv.setText("订单超时");
            holder.status_tv.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
        } else if (model.getOrderStatus() != null && model.getOrderStatus().equals("4")) {
            holder.status_tv.setText("已失效");
            holder.status_tv.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
        } else if (model.getOrderStatus() != null && model.getOrderStatus().equals("5")) {
            holder.status_tv.setText("已暂停");
            holder.status_tv.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
        } else if (model.getOrderStatus() != null && model.getOrderStatus().equals("6")) {
            holder.status_tv.setText("已退款");
            holder.status_tv.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
        } else {
            holder.status_tv.setText("--");
            holder.status_tv.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
        }
        // Null name or card number shows empty, not the recycled row's earlier text.
        if (model.getGoodsName() != null) {
            holder.name_tv.setText(model.getGoodsName());
        } else {
            holder.name_tv.setText("");
        }
        if (model.getCardNo() != null) {
            holder.no_tv.setText(StringUtils.setFileAddSpace(model.getCardNo()));
        } else {
            holder.no_tv.setText("");
        }
        // The ￥ sign goes through spanColorAndSize with the style held in ts, then the amount from
        // formatDouble is appended through span; getText returns the combined text.
        holder.money_tv.setText(ts.clear().spanColorAndSize("￥").span(StringUtils.formatDouble(model.getAmt())).getText());


        // A new listener is set on each bind, so it always reads the order now shown in this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant comes first in equals, so a null status goes to the details branch
                // and does not throw.
                if ("0".equals(model.getOrderStatus())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("orderNo", model.getOrderNo());
                    UIManager.switcher(context, map, RechargeCheckStandActivity.class);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("orderNo", model.getOrderNo());
                    UIManager.switcher(context, map, OrderDetailsActivity.class);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the six views of one inflated row and is stored in its tag.
     */
    class ViewHolder {
        TextView type_tv;//类型
        TextView status_tv;//订单状态
        TextView name_tv;//商品名称
        TextView no_tv;//卡号
        TextView money_tv;//金额
        ImageView goods_img;//商品图片
    }
}
