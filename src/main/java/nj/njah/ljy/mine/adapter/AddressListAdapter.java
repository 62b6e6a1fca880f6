/*
 * Binds each HykAddress to an address row with receiver, phone, address text and a default badge.
 * When built with isSelect true, each row also shows a selection image, and the row whose index
 * equals selectPos gets the selected mark. The edit button opens AddressAddActivity with the
 * address fields and isModify "1", so that screen edits the existing address.
 */
package nj.njah.ljy.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.mall.model.MallOneAddress;
import nj.njah.ljy.mine.view.AddressAddActivity;

/**
 * Description:我的地址列表适配器，选择模式下标记选中的地址
 */

public class AddressListAdapter extends ListBaseAdapter<MallOneAddress.HykAddress> {

    /**
     * Fixed at construction; a list opened for browsing never shows selection images.
     */
    private boolean isSelect;
    /**
     * -1 matches no position, so a new adapter starts with nothing marked.
     */
    private int selectPos = -1;

    public AddressListAdapter(Context context, boolean isSelect) {
        super(context);
        this.isSelect = isSelect;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MallOneAddress.HykAddress model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the item's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_address_item, null);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.phone_tv = (TextView) convertView.findViewById(R.id.phone_tv);
            holder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            holder.default_tv = (TextView) convertView.findViewById(R.id.default_tv);
            holder.edit_tv = (TextView) convertView.findViewById(R.id.edit_tv);
            holder.select_img = (ImageView) convertView.findViewById(R.id.select_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name_tv.setText(model.getName());
        holder.phone_tv.setText(model.getPhone());
        holder.address_tv.setText(model.getAddress());
        // Visible only for the exact text "1"; null or "0" hides the badge.
        holder.default_tv.setVisibility("1".equals(model.getIsDefault()) ? View.VISIBLE : View.GONE);

        if (isSelect) {
            holder.select_img.setVisibility(View.VISIBLE);
            // Every visible row sets its image, so a recycled view that was marked loses the mark
            // when rebound to another position.
            holder.select_img.setImageResource(position == selectPos ? R.mipmap.red_sel_img : R.mipmap.trans_bg);
        } else {
            // Hidden rather than left alone, so a recycled view never carries a stale selection
            // image.
            holder.select_img.setVisibility(View.GONE);
        }

        // Set again on every bind because convertView is reused; the listener must capture this
        // row's model, not the one the view was first built for.
        holder.edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("isModify", "1");
                map.put("id", model.getId());
                map.put("name", model.getName());
                map.put("phone", model.getPhone());
                map.put("address", model.getAddress());
                // Normalised to "1" or "0", so a null flag is sent as "0".
                map.put("isDefault", "1".equals(model.getIsDefault()) ? "1" : "0");
                UIManager.switcher(context, map, AddressAddActivity.class);
            }
        });

        return convertView;
    }

    /**
     * 只选中指定位置
     */
    public void clearStates(int position) {
        // Keeps a single index, so a new call replaces the last: 2 then 4 leaves only row 4
        // marked, and -1 marks none. Rows show the change only when getView runs again.
        selectPos = position;
    }

    class ViewHolder {
        TextView name_tv;//收货人
        TextView phone_tv;//手机号
        TextView address_tv;//地址
        TextView default_tv;//默认
        TextView edit_tv;//编辑
        ImageView select_img;//是否选中
    }
}
