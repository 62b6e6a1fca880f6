/*
 * Shows a list of banner images that each open a web page. Each row loads its image through Glide.
 * On tap, a user who is not logged in goes to LoginActivity; otherwise HtmlWebActivity opens with
 * the page title and URL, plus share fields when the item has a share URL.
 */
package nj.njah.ljy.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.RecyclerListBaseAdapter;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.find.model.FindModel;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.view.LoginActivity;

public class WelfareAdapter extends RecyclerListBaseAdapter<FindModel.FindData> {
    public WelfareAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_welfare, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The application context keeps the load from being tied to the hosting activity, and
        // SOURCE caches the original download on disk.
        Glide.with(context.getApplicationContext()).load(getItem(position).getWondefulImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.no_banner).into(viewHolder.welfare_img);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the row is tapped, not when it is bound, so a login made
                // after the list appeared takes effect without rebinding.
                if(!BaseApplication.getInstance().isLogin()){// 若未登录则跳入登录界面
                    UIManager.switcher(context, LoginActivity.class);
                }else {
                    // The map goes to UIManager.switcher together with the target activity class.
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", getItem(position).getTitle());
                    map.put("htmlUrl", getItem(position).getUrl());
                    // All four share keys are added only when shareUrl is non-empty. An empty
                    // shareUrl leaves just title and htmlUrl in the map, even if shareTitle is
                    // set.
                    if (!StringUtils.isEmpty(getItem(position).getShareUrl())) {
                        map.put("shareTitle", getItem(position).getShareTitle());
                        map.put("shareSonTitle", getItem(position).getShareSonTitle());
                        map.put("shareUrl", getItem(position).getShareUrl());
                        map.put("shareImg", getItem(position).getShareImg());
                    }
                    UIManager.switcher(context, map, HtmlWebActivity.class);
                }
            }
        });
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView welfare_img;
        public ViewHolder(View itemView) {
            super(itemView);
            welfare_img = (ImageView) itemView.findViewById(R.id.welfare_img);
        }
    }
}
