package nj.njah.ljy.home.adapter;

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
 * Grid adapter for the goods on the home screen. A tap opens the goods details.
 */
public class HomeMallAdapter extends RecyclerListBaseAdapter<MallModel.Mall.MallData> {

    public HomeMallAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_home_mall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final MallModel.Mall.MallData data = getItem(position);

        Glide.with(context).load(data.getViewpic()).asBitmap().placeholder(R.mipmap.no_square_banner).into(viewHolder.goods_img);
        viewHolder.name_tv.setText(data.getGoodsName() == null ? "" : data.getGoodsName());
        viewHolder.price_tv.setText("￥" + StringUtils.formatDouble(data.getPrices()));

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
        ImageView goods_img;
        TextView name_tv;
        TextView price_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            goods_img = (ImageView) itemView.findViewById(R.id.goods_img);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            price_tv = (TextView) itemView.findViewById(R.id.price_tv);
        }
    }
}
