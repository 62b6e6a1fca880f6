/*
 * Shows at most four news items. Each row has an icon loaded with Glide, a title, HTML-rendered
 * content and a creation date. A tap opens HtmlNoWebActivity with a fixed title and a URL made
 * from UrlConfig.CONSULT_ID plus the item id. Because getCount caps the count, getView is only
 * asked for positions 0 to 3, however long the list is.
 */
package nj.njah.ljy.find.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.find.model.NewsModel;
import nj.njah.ljy.home.view.HtmlNoWebActivity;

public class IndustryConsultAdapter extends ListBaseAdapter<NewsModel.News> {

    public IndustryConsultAdapter(Context context) {
        super(context);
    }


    /**
     * The list size capped at four, with a null list giving 0; e.g. 10 items give 4, 3 give 3 and
     * an empty list gives 0. The inner count>0 check leaves the result unchanged.
     */
    @Override
    public int getCount() {
        int count = 0;
        if(getDatas()!=null){
             count = getDatas().size();
            if(count>0) {
                if (count >= 4) {
                    count = 4;
                }
            }
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsModel.News model = getItem(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_find_consult_item, null);
            holder = new ViewHolder();
            holder.consult_title_tv = (TextView) convertView.findViewById(R.id.consult_title_tv);
            holder.consult_content_tv = (TextView) convertView.findViewById(R.id.consult_content_tv);
            holder.consult_time_tv = (TextView) convertView.findViewById(R.id.consult_time_tv);
            holder.consult_img = (ImageView) convertView.findViewById(R.id.consult_img);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(model.getIco())
                .asBitmap()
                .placeholder(R.mipmap.no_square_banner)
                .into(holder.consult_img);
        holder.consult_title_tv.setText(model.getTitle());
        // Html.fromHtml turns the content's markup into styled text instead of showing the tags.
        holder.consult_content_tv.setText(Html.fromHtml(model.getContent()));
        holder.consult_time_tv.setText(model.getCreateDateStr());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", "行业资讯");
                // The id is appended as text to the prefix constant, e.g. id 57 gives CONSULT_ID
                // followed by "57".
                map.put("htmlUrl", UrlConfig.CONSULT_ID+model.getId());
                UIManager.switcher(context, map, HtmlNoWebActivity.class);
            }
        });

        return convertView;
    }

    /**
     * Stored in the row tag so findViewById runs once per inflated row.
     */
    class ViewHolder{
        TextView consult_title_tv;
        TextView consult_content_tv;
        TextView consult_time_tv;
        ImageView consult_img;
    }
}
