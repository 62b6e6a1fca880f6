/*
 * Binds each NoticeList entry to a row with title and time. Tapping a row opens
 * NoticeDetailsActivity with title, time and content passed in a map, so the details screen shows
 * the same text as the row without loading it again.
 */
package nj.njah.ljy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.mine.model.NoticeModel;
import nj.njah.ljy.mine.view.NoticeDetailsActivity;

/**
 * Description:官方公告列表适配器
 */

public class NoticeListAdapter extends ListBaseAdapter<NoticeModel.NoticeList> {

    public NoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NoticeModel.NoticeList model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_notice_item, null);
            holder = new ViewHolder();
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title_tv.setText(model.getTitle());
        holder.time_tv.setText(model.getCreateDateStr());

        // Set on every bind because convertView is reused; the listener captures this position's
        // model.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("title", model.getTitle());
                // Sends the same createDateStr the row shows, under the key "time".
                map.put("time", model.getCreateDateStr());
                map.put("content", model.getContent());
                UIManager.switcher(context, map, NoticeDetailsActivity.class);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView title_tv;//标题
        TextView time_tv;//时间
    }
}
