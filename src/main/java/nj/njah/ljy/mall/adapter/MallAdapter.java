/*
 * Shows mall sections as rows, each a title above a nested two-column grid of goods. The outer
 * adapter takes its items from RecyclerListBaseAdapter. For each row it hands the section's goods
 * list and the displayed title text to an inner ChildAdapter, which stays on the row's nested
 * RecyclerView. The inner adapter binds each goods item's image, price, name and cut tag, and
 * opens MallDetailsActivity with the item's id on tap. The title is read back from the text view,
 * so a null section name reaches the inner adapter as an empty string.
 */
package nj.njah.ljy.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.RecyclerListBaseAdapter;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mall.model.MallModel;
import nj.njah.ljy.mall.view.MallDetailsActivity;

/**
 * 功能：商城适配器
 */
public class MallAdapter extends RecyclerListBaseAdapter<MallModel.Mall> {
    public MallAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // adds the row view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_mall_parent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null name clears the title view, so a recycled row keeps no old title.
        if (getItem(position).getName() != null) {
            viewHolder.title_tv.setText(getItem(position).getName());
        } else {
            viewHolder.title_tv.setText("");
        }
        // A recycled row keeps the grid it built before, so only the goods list and title are swapped
        // in and the layout manager is not rebuilt.
        ChildAdapter childAdapter = (ChildAdapter) viewHolder.child_rv.getAdapter();
        if (childAdapter == null) {// 如果商城父类Item中的子Item列表适配器对象为空则创建
            // The grid has two spans in a vertical layout, and auto-measure lets the nested list
            // size itself to its content inside the outer row.
            GridLayoutManager manager = new GridLayoutManager(context, 2);
            manager.setAutoMeasureEnabled(true);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            viewHolder.child_rv.setLayoutManager(manager);
            // parentIndex is set only here on the first bind; the else branch below leaves it at
            // that first position.
            viewHolder.child_rv.setAdapter(new ChildAdapter(getItem(position).getGoodsList(), position,viewHolder.title_tv.getText().toString()));
        } else {
            childAdapter.setData(getItem(position).getGoodsList());
            // The title is updated before the refresh so the rebind below checks the badge against
            // the new section's title.
            childAdapter.title = viewHolder.title_tv.getText().toString();
            // A full refresh is used because the whole list reference has been replaced, not
            // single items.
            childAdapter.notifyDataSetChanged();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;//Item标题
        RecyclerView child_rv;//Item子集数据

        public ViewHolder(View itemView) {
            super(itemView);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            child_rv = (RecyclerView) itemView.findViewById(R.id.child_rv);
            // Keeping the nested grid unfocusable stops it from taking focus away from the outer
            // list when its row is bound.
            child_rv.setFocusable(false);
        }
    }

    public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {
        /**
         * May be null; getItemCount then reports zero rows instead of failing.
         */
        public List<MallModel.Mall.MallData> childList;
        public int parentIndex;
        /**
         * Compared in onBindViewHolder to decide whether every name in this section gets the badge
         * padding.
         */
        public String title;//父节点标题用来判断显示
        public ChildAdapter(List<MallModel.Mall.MallData> childList, int parentIndex,String title) {
            this.childList = childList;
            this.parentIndex = parentIndex;
            this.title = title;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_mall_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // The placeholder image shows until the bitmap at the item's image URL has loaded.
            Glide.with(context).load(childList.get(position).getViewpic()).asBitmap().placeholder(R.mipmap.no_square_banner).into(viewHolder.goods_img);

            // The price goes through StringUtils.formatDouble and gets the currency sign in front.
            viewHolder.price_tv.setText("￥"+ StringUtils.formatDouble(childList.get(position).getPrices()));
            // With two spans, positions 0 and 1 fill the first grid row. For example, position 2
            // starts the second row and shows the tag. Both branches set visibility because
            // holders are recycled.
            if(position==0||position==1){//第一排的Item前两个没有“下限”标志，其他Item都有
                viewHolder.cut_tv.setVisibility(View.GONE);
            }else {
                viewHolder.cut_tv.setVisibility(View.VISIBLE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Only the goods id is put in the map that UIManager.switcher receives with
                    // the details activity class.
                    map.put("id", childList.get(position).getId());
                    UIManager.switcher(context,map,MallDetailsActivity.class);
                }
            });
            //商品名称前面判断显示标志
            if ((childList.get(position).getIshot()!=null&&childList.get(position).getIshot().equals("1"))||!StringUtils.isEmpty(title)&&title.equals("热卖")) {
                // A null name skips setText, so the view keeps whatever text it already holds.
                if (childList.get(position).getGoodsName() != null) {
                    // The nine leading spaces push the name right to leave room for the mark.
                    // Because && binds tighter than ||, an item with ishot "1" is padded in any
                    // section, and every item is padded when the section title is the hot-sale
                    // label.
                    viewHolder.name_tv.setText("         " + childList.get(position).getGoodsName());
                }
            }else {
                if (childList.get(position).getGoodsName() != null) {
                    viewHolder.name_tv.setText(""+ childList.get(position).getGoodsName());
                }
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return childList == null ? 0 : childList.size();
        }

        public void setData(List<MallModel.Mall.MallData> childList){
            // Only the reference is swapped; the caller must notify afterwards, as the outer bind
            // does.
            this.childList = childList;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView cut_tv, name_tv, price_tv;
            ImageView goods_img;
            public ViewHolder(View itemView) {
                super(itemView);
                cut_tv = (TextView) itemView.findViewById(R.id.cut_tv);//特价
                name_tv = (TextView) itemView.findViewById(R.id.name_tv);//名称
                price_tv = (TextView) itemView.findViewById(R.id.price_tv);//价格
                goods_img = (ImageView) itemView.findViewById(R.id.goods_img);//图片
            }
        }
    }
}
