/*
 * Fills a list of nearby fuel stations whose rows each have a go button. The button opens a dialog
 * for a driving route in one of two external map apps. Rows reuse convertView with a tagged
 * holder, and every text field is reset on each bind. Each map choice builds a deep-link URI from
 * the row's start and destination points. If no app handles it, a toast asks the user to install
 * that app.
 */
package nj.njah.ljy.mall.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.ListBaseAdapter;
import nj.njah.ljy.common.manager.DialogManager;
import nj.njah.ljy.common.manager.ToastManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.mall.model.NearOilStationModel;

/**
 * 功能：附近加油站适配器
 */
public class NearOilStationAdapter extends ListBaseAdapter<NearOilStationModel> {
    public NearOilStationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        NearOilStationModel model = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_oil_station_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            viewHolder.distance_tv = (TextView) convertView.findViewById(R.id.distance_tv);
            viewHolder.oil_type_tv = (TextView) convertView.findViewById(R.id.oil_type_tv);
            viewHolder.go_btn = (Button) convertView.findViewById(R.id.go_btn);
            // The holder is stored as the tag so recycled views skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Empty fields are set to "" explicitly so a recycled row never shows the previous
        // station's text.
        if (!StringUtils.isEmpty(model.getTitle())) {
            viewHolder.name_tv.setText(model.getTitle());
        } else {
            viewHolder.name_tv.setText("");
        }
        if (!StringUtils.isEmpty(model.getSnippet())) {
            viewHolder.address_tv.setText(model.getSnippet());
        } else {
            viewHolder.address_tv.setText("");
        }
        // The distance is shown as it stands, followed by "m"; a distance of 350 gives "距离350m".
        viewHolder.distance_tv.setText("距离" + model.getDistance() + "m");
        if (!StringUtils.isEmpty(model.getTypeCode())) {
            // Only the exact code 010101 gets the first brand label. Any other non-empty code gets
            // the second, and an empty or null code clears the view.
            if (model.getTypeCode().equals("010101")) {
                viewHolder.oil_type_tv.setText("中国石化");
            } else {
                viewHolder.oil_type_tv.setText("中国石油");
            }
        }else{
            viewHolder.oil_type_tv.setText("");
        }
        //        导航接口调用
        viewHolder.go_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first listener handles the amapuri option and the second the baidumap
                // option; show() opens the dialog with both.
                DialogManager.getAppMapDialog(context, new View.OnClickListener() {//高德地图
                    @Override
                    public void onClick(View view) {
                        // The start point is the row's latitude/longitude named by LatLonTitle,
                        // and the destination is GoLatitude/GoLongitude named by the title. Names
                        // are URI-encoded, while coordinates are appended raw and dev and t are
                        // fixed values.
                        try {
                            //  将功能Scheme以URI的方式传入data
                            String url = "amapuri://route/plan/?slat=" + model.getLatitude() + "&slon=" + model.getLongitude() + "&sname=" + Uri.encode(model.getLatLonTitle()) + "&dlat=" + model.getGoLatitude() + "&dlon=" + model.getGoLongitude() + "&dname=" + Uri.encode(model.getTitle()) + "&dev=0&t=0";
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(url));
                            // 启动该页面即可
                            intent.setPackage("com.autonavi.minimap");
                            // setPackage limits the intent to that one app, so if it is absent
                            // startActivity throws ActivityNotFoundException, which the catch
                            // turns into a toast.
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastManager.showToast(context, "请安装高德地图");
                        }
                    }
                }, new View.OnClickListener() {//百度地图
                    @Override
                    public void onClick(View view) {
                        try {
                            // Origin and destination each carry a name plus a latlng pair, and the
                            // route mode is fixed to driving.
                            String uri="baidumap://map/direction?origin=name:"+Uri.encode(model.getLatLonTitle())+"|latlng:"+model.getLatitude()+","+model.getLongitude()+"&destination=name:"+Uri.encode(model.getTitle())+"|latlng:"+model.getGoLatitude()+","+model.getGoLongitude()+"&mode=driving";
                            Intent intent=new Intent();
                            // Unlike the first option, no package or action is set here; only the
                            // data URI is given.
                            intent.setData(Uri.parse(uri));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastManager.showToast(context, "请安装百度地图");
                        }
                    }
                }).show();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name_tv, address_tv, distance_tv, oil_type_tv;
        Button go_btn;
    }
}
