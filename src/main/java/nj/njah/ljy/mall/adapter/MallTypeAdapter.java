/*
 * RecyclerView adapter that shows goods as grid cells with image, name and price, and opens the
 * goods details on a tap. Each row is inflated once into a ViewHolder that caches its views, and
 * onBindViewHolder fills them for the current item each time a row is reused. HomeMallAdapter uses
 * it unchanged.
 */
package nj.njah.ljy.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.RecyclerListBaseAdapter;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mall.model.MallModel;
import nj.njah.ljy.mall.view.MallDetailsActivity;

/**
 * 功能：商城分类商品适配器
 */
public class MallTypeAdapter extends RecyclerListBaseAdapter<MallModel.Mall.MallData> {

    public MallTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_mall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final MallModel.Mall.MallData data = getItem(position);
        // The placeholder fills the cell while the image loads.
        Glide.with(context).load(data.getViewpic()).asBitmap().placeholder(R.mipmap.no_square_banner).into(viewHolder.goods_img);
        viewHolder.name_tv.setText(data.getGoodsName() == null ? "" : data.getGoodsName());
        // Prices are rounded HALF_UP to two places, so 99.5 shows as "￥99.50".
        viewHolder.price_tv.setText("￥" + StringUtils.formatDouble(data.getPrices()));
        // Hidden on every bind, so a reused row never shows it.
        viewHolder.cut_tv.setVisibility(View.GONE);
        // A new listener is set on each bind, so a reused row opens the item it now shows, whose
        // id goes under the "id" key.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", data.getId());
                UIManager.switcher(context, map, MallDetailsActivity.class);
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView cut_tv, name_tv, price_tv;
        ImageView goods_img;

        public ViewHolder(View itemView) {
            super(itemView);
            cut_tv = (TextView) itemView.findViewById(R.id.cut_tv);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            price_tv = (TextView) itemView.findViewById(R.id.price_tv);
            goods_img = (ImageView) itemView.findViewById(R.id.goods_img);
        }
    }
}
