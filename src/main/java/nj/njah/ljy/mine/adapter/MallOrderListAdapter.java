/*
 * Binds each MallOrder to a list row with image, name, quantity, amount and a status label, and
 * opens a details screen on tap. The label comes from status and, when status is "2", from
 * sendStatus; unknown codes fall through to a fallback text. goodsType picks which details screen
 * opens, and both get only the order id.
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
import nj.njah.ljy.mall.model.MallOrderCheckStandModel;
import nj.njah.ljy.mine.view.MallActualOrderDetailsActivity;
import nj.njah.ljy.mine.view.MallOrderDetailsActivity;

/**
 * Description:商城订单列表适配器
 */

public class MallOrderListAdapter extends ListBaseAdapter<MallOrderCheckStandModel.MallOrder> {

    public MallOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MallOrderCheckStandModel.MallOrder model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_mall_order_item, null);
            holder = new ViewHolder();
            holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Loaded as a bitmap with a placeholder, so a recycled row shows the placeholder until the
        // new image arrives instead of the previous order's picture.
        Glide.with(context).load(model.getImg()).asBitmap().placeholder(R.mipmap.no_square_banner).into(holder.goods_img);
        holder.name_tv.setText(model.getGoodsName());
        // Plain string join, so a null num shows as "xnull".
        holder.num_tv.setText("x" + model.getNum());
        holder.money_tv.setText("￥" + model.getMoney());

        // Each branch sets the text, so a recycled row never keeps the previous order's label.
        if ("0".equals(model.getStatus())) {
            holder.status_tv.setText("待支付");
        } else if ("1".equals(model.getStatus())) {
            holder.status_tv.setText("支付中");
        } else if ("2".equals(model.getStatus())) {
            // A paid order is split further by shipping state, e.g. status "2" with sendStatus "1"
            // shows 已发货.
            if ("0".equals(model.getSendStatus())) {
                holder.status_tv.setText("待发货");
            } else if ("1".equals(model.getSendStatus())) {
                holder.status_tv.setText("已发货");
            } else if ("2".equals(model.getSendStatus())) {
                holder.status_tv.setText("已完成");
            } else {
                // Paid but with an unknown or missing sendStatus.
                holder.status_tv.setText("已支付");
            }
        } else if ("3".equals(model.getStatus())) {
            holder.status_tv.setText("订单超时");
        } else if ("4".equals(model.getStatus())) {
            holder.status_tv.setText("已失效");
        } else {
            // Covers null and any code outside "0" to "4".
            holder.status_tv.setText("--");
        }

        // 实物商品（goodsType "1"）有收货地址和物流，打开实物订单详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", model.getId());
                // Exact text "1" only; null or any other goodsType opens the plain order details.
                if ("1".equals(model.getGoodsType())) {
                    UIManager.switcher(context, map, MallActualOrderDetailsActivity.class);
                } else {
                    UIManager.switcher(context, map, MallOrderDetailsActivity.class);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView goods_img;//商品图片
        TextView name_tv;//商品名称
        TextView status_tv;//订单状态
        TextView num_tv;//数量
        TextView money_tv;//金额
    }
}
