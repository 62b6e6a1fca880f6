/*
 * Shows each activity as an image row and opens the activity's web page on tap. getView reuses a
 * recycled row through its ViewHolder tag and loads the banner with Glide over a placeholder. It
 * sets the end badge and dimming overlay from the over sign and attaches a fresh click listener on
 * every call. Rows come from ListBaseAdapter's data through getItem.
 */
package nj.njah.ljy.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.find.model.ActivitiesCenterModel;
import nj.njah.ljy.home.view.HtmlWebActivity;

public class ActivitiesCenterAdapter extends ListBaseAdapter<ActivitiesCenterModel.ActivitiesCenter> {

    public ActivitiesCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener captures this row's model; a new listener is set on every
        // call, so a recycled row never opens an earlier item.
        final ActivitiesCenterModel.ActivitiesCenter model = getItem(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_find_item, null);
            holder = new ViewHolder();
            holder.round_img = (ImageView) convertView.findViewById(R.id.round_img);
            holder.trans_round_img = (ImageView) convertView.findViewById(R.id.trans_round_img);
            holder.end_img = (ImageView) convertView.findViewById(R.id.end_img);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(model.getWondefulImg())
                .asBitmap()
                .placeholder(R.mipmap.no_banner)
                .into(holder.round_img);
        // Both branches set visibility because a recycled row may still show the overlay from a
        // previous item; getOverSign must be non-null here.
        if(model.getOverSign().equals("1")){
            holder.end_img.setVisibility(View.VISIBLE);
            holder.trans_round_img.setVisibility(View.VISIBLE);
        }else{
            holder.end_img.setVisibility(View.GONE);
            holder.trans_round_img.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any sign other than "0", including "1", leaves the tap doing nothing.
                if(model.getOverSign().equals("0")){
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", model.getTitle());
                    map.put("htmlUrl", model.getUrl());
                    // The four share keys are passed only together, and only when a share URL is
                    // non-empty, so the web page gets all of them or none.
                    if (!StringUtils.isEmpty(model.getShareUrl())) {
                        map.put("shareTitle", model.getShareTitle());
                        map.put("shareSonTitle", model.getShareSonTitle());
                        map.put("shareUrl", model.getShareUrl());
                        map.put("shareImg", model.getShareImg());
                    }
                    UIManager.switcher(context, map, HtmlWebActivity.class);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the three image views found once per inflated row.
     */
    class ViewHolder{
        ImageView round_img;//背景图
        ImageView trans_round_img;//过期阴影
        ImageView end_img;//已结束图标
    }
}
