/*
 * Builds the rows of a message list and lets one row at a time show its expanded view. getView
 * fills each row from its message and colors the text by read status. A per-message flag map
 * decides which of two content views is visible and which arrow image is used. clearStates flips
 * those flags by message id, so the next getView for those rows shows the new layout.
 */
package nj.njah.ljy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.mine.model.MessageListModel;

/**
 * Description:消息列表适配器
 */

public class MessageListAdapter extends ListBaseAdapter<MessageListModel.MessageList> {

    /**
     * Row state keyed by the message id at the position, so a message keeps its state when
     * setDatas replaces the list and new messages shift the positions.
     */
    private HashMap<String, Boolean> states = new HashMap<>();

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The message is read once per call and used for every field below, so a row always
        // matches the item at this position.
        final MessageListModel.MessageList model = getItem(position);
        ViewHolder holder = null;
        // A new row inflates the layout and keeps its views in a ViewHolder in the tag; a recycled
        // row reuses that holder instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_msg_item, null);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.content1_tv = (TextView) convertView.findViewById(R.id.content1_tv);
            holder.top_img = (ImageView) convertView.findViewById(R.id.top_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title_tv.setText(model.getTitle());
        holder.time_tv.setText(model.getCreateDateStr());
        holder.content_tv.setText(model.getContent());
        // Both content views get the same text; the state below picks which one is shown.
        holder.content1_tv.setText(model.getContent());
        // Start from the collapsed look, so a recycled row that was expanded for another message
        // does not carry that look over.
        holder.top_img.setBackgroundResource(R.mipmap.img_up_bottom);
        holder.content_tv.setVisibility(View.VISIBLE);
        holder.content1_tv.setVisibility(View.GONE);


        // Status "0" colors all four texts black and "1" light gray; the null check keeps equals
        // from running on a null status.
        if (model.getMessStatus() != null && model.getMessStatus().equals("0")) {
            holder.title_tv.setTextColor(context.getResources().getColor(R.color.text_color_black));
            holder.content_tv.setTextColor(context.getResources().getColor(R.color.text_color_black));
            holder.content1_tv.setTextColor(context.getResources().getColor(R.color.text_color_black));
            holder.time_tv.setTextColor(context.getResources().getColor(R.color.text_color_black));
        } else if (model.getMessStatus() != null && model.getMessStatus().equals("1")) {
            holder.title_tv.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
            holder.content_tv.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
            holder.content1_tv.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
            holder.time_tv.setTextColor(context.getResources().getColor(R.color.text_color_light_gray));
        }

        // getStates may return null for a message seen for the first time, so it is checked before
        // unboxing. For example, after clearStates turns message "a" to true, its row shows
        // content1_tv and img_top.
        if (getStates(position) != null && getStates(position)) {
            holder.top_img.setBackgroundResource(R.mipmap.img_top);
            holder.content_tv.setVisibility(View.GONE);
            holder.content1_tv.setVisibility(View.VISIBLE);
        } else {
            // Stores false for this row's message so a later clearStates finds an entry instead of
            // unboxing null.
            setStates(position);
            holder.top_img.setBackgroundResource(R.mipmap.img_up_bottom);
            holder.content_tv.setVisibility(View.VISIBLE);
            holder.content1_tv.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Looks up the flag by the message id at this position, not by the position, and returns null
     * when no entry exists.
     */
    public Boolean getStates(int position) {
        return states.get(getItem(position).getId());
    }

    /**
     * Always stores false and never true; only clearStates sets a message to true.
     */
    public void setStates(int position) {
        states.put(getItem(position).getId(), false);
    }

    /**
     * Toggles one row. Turning a row on first sets every stored row to false, so at most one
     * message is true. The row's message must already have an entry, which getView stores; a missing
     * entry throws NullPointerException on unboxing.
     */
    public void clearStates(int position) {
        // Unboxes the stored flag, so the row must have been shown by getView at least once.
        if (getStates(position)) {
            states.put(getItem(position).getId(), false);
        } else {
            // Existing keys are only overwritten, never added or removed, during this loop.
            for (String key : states.keySet()) {
                states.put(key, false);
            }
            states.put(getItem(position).getId(), true);
        }
    }


    @Override
    public void setDatas(List<MessageListModel.MessageList> beans) {
        // Only delegates to the base; the states map is left as it is, so flags stay attached to
        // ids that remain in the new list.
        super.setDatas(beans);
    }

    /**
     * Holds the looked-up views of one inflated row and lives in the row's tag.
     */
    class ViewHolder {
        TextView title_tv;
        TextView time_tv;
        TextView content_tv;
        TextView content1_tv;
        ImageView top_img;
    }

}
