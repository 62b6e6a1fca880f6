/*
 * Feeds oil price entries to a VerticalBannerView. getView inflates a bare item layout and setItem
 * fills it with the data. The row shows the bracketed province, the oil type and the price per
 * litre, and a tap opens ToDayOilPriceActivity for that province. The list is handed to
 * BaseBannerAdapter, and the context is kept only for launching.
 */
package nj.njah.ljy.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.find.model.OilPriceBannerModel;
import nj.njah.ljy.find.view.ToDayOilPriceActivity;
import nj.njah.ljy.widget.VerticalBanner.BaseBannerAdapter;
import nj.njah.ljy.widget.VerticalBanner.VerticalBannerView;

public class FindVerticalBannerAdapter extends BaseBannerAdapter<OilPriceBannerModel> {

    /**
     * Used to launch the price screen; getView inflates from the banner's own context instead.
     */
    private Context context;

    public FindVerticalBannerAdapter(Context context, List<OilPriceBannerModel> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // Inflated with a null root, so the layout's root layout params are not applied at this
        // point.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_find_vertical_item,null);
        return view;
    }

    @Override
    public void setItem(View view, final OilPriceBannerModel data) {
        // Views are looked up on every setItem, since no holder is cached; e.g. province "Jiangsu"
        // with price "7.25" shows "[Jiangsu]" and "7.25/L".
        TextView provinces_tv = (TextView) view.findViewById(R.id.provinces_tv);
        TextView oil_type_tv = (TextView) view.findViewById(R.id.oil_type_tv);
        TextView price1_tv = (TextView) view.findViewById(R.id.price1_tv);
        LinearLayout oil_ll = (LinearLayout) view.findViewById(R.id.oil_ll);

        provinces_tv.setText("["+data.getProvinces()+"]");
        oil_type_tv.setText(data.getOilType());
        price1_tv.setText(data.getPrice()+"/L");
        oil_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty province makes the tap do nothing, because the price screen is opened
                // by province alone.
                if(!StringUtils.isEmpty(data.getProvinces())){
                    Map<String, Object> map = new HashMap<>();
                    map.put("provinces", data.getProvinces());
                    UIManager.switcher(context, map, ToDayOilPriceActivity.class);
                }
            }
        });
    }
}
