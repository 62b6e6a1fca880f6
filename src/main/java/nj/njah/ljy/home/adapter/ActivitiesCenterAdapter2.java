/*
 * Renders each FindModel.FindData entry as a list row showing one remote image, and turns a tap on
 * the row into a jump to HtmlWebActivity. getView reuses a recycled row through the ViewHolder
 * kept in the view's tag. It then hides the two overlay images, loads the picture with Glide and
 * attaches a click listener bound to that row's item.
 */
package nj.njah.ljy.home.adapter;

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
import nj.njah.ljy.find.model.FindModel;
import nj.njah.ljy.home.view.HtmlWebActivity;

public class ActivitiesCenterAdapter2 extends ListBaseAdapter<FindModel.FindData> {
    public ActivitiesCenterAdapter2(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final FindModel.FindData model = getItem(position);
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // three image views are looked up once and cached in the tag. A recycled row reads them
        // back from the tag instead.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_find_item, null);
            holder = new ViewHolder();
            holder.round_img = (ImageView) view.findViewById(R.id.round_img);
            holder.trans_round_img = (ImageView) view.findViewById(R.id.trans_round_img);
            holder.end_img = (ImageView) view.findViewById(R.id.end_img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Both overlays are hidden on every bind, not only on inflation, so a recycled row never
        // keeps them from an earlier item.
        holder.trans_round_img.setVisibility(View.GONE);
        holder.end_img.setVisibility(View.GONE);

        // Glide loads the image as a bitmap and shows the no_banner image until it arrives.
        Glide.with(context).load(model.getWondefulImg()).asBitmap().placeholder(R.mipmap.no_banner).into(holder.round_img);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only items whose over sign is "0" navigate; for any other value the tap does
                // nothing.
                if (model.getOverSign().equals("0")) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("title", model.getTitle());
                    map.put("htmlUrl", model.getUrl());
                    // The four share fields are added only when the share URL is non-empty, so
                    // otherwise the web screen receives no share keys.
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

        return view;
    }

    class ViewHolder {
        ImageView round_img;
        ImageView trans_round_img;
        ImageView end_img;
    }
}
