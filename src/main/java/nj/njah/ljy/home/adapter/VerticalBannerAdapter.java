/*
 * Supplies rows to a VerticalBannerView from a list of HomeVerticalLoopModel notices. getView
 * inflates an empty row and setItem binds one notice into it, showing its content and, for type 0,
 * the right_img image. A tap on a type 0 notice whose id is not "0" opens HtmlNoWebActivity at a
 * URL built from UrlConfig.NOTICE_ID and the id.
 */
package nj.njah.ljy.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.home.model.HomeVerticalLoopModel;
import nj.njah.ljy.home.view.HtmlNoWebActivity;
import nj.njah.ljy.widget.VerticalBanner.BaseBannerAdapter;
import nj.njah.ljy.widget.VerticalBanner.VerticalBannerView;

public class VerticalBannerAdapter extends BaseBannerAdapter<HomeVerticalLoopModel> {

	/**
	 * Kept for the click handler, which needs a context to start the notice screen.
	 */
	private Context context;
	public VerticalBannerAdapter(Context context,List<HomeVerticalLoopModel> datas) {
		super(datas);
		this.context = context;
	}

	@Override
	public View getView(VerticalBannerView parent) {
		// The row is inflated with the banner's own context and no parent, and setItem fills it
		// afterwards.
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_banner_vertical_item, null);
	}

	@Override
	public void setItem(View view, final HomeVerticalLoopModel data) {
		ImageView img_view=(ImageView) view.findViewById(R.id.img);
		TextView mv_tv=(TextView) view.findViewById(R.id.mv);
		ImageView right_img=(ImageView) view.findViewById(R.id.right_img);

		LinearLayout home_msg_ll=(LinearLayout) view.findViewById(R.id.home_msg_ll);


		// The image is set both ways on each bind, so a reused row never keeps the previous
		// notice's visibility.
		if(data.getType()==0){
			right_img.setVisibility(View.VISIBLE);
		}else{
			right_img.setVisibility(View.GONE);
		}

		home_msg_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!data.getId().equals("0")&&data.getType()==0){
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("title", "官方公告");
					// The id is appended directly to the NOTICE_ID prefix, with no separator added
					// here.
					map.put("htmlUrl", UrlConfig.NOTICE_ID+ data.getId());
					UIManager.switcher(context, map, HtmlNoWebActivity.class);
				}
			}
		});

		mv_tv.setText(data.getContent());
	}

}
