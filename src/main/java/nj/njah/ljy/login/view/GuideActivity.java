/*
 * Shows a first-run guide as a ViewPager of PAGE_SIZE pages, all inflated from the same item
 * layout. Each page's image is found by a resource name built from its position. Only the last
 * page shows the enter button. Tapping it sets "first_enter" to false, opens the main screen and
 * finishes this activity.
 */
package nj.njah.ljy.login.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;
import nj.njah.ljy.common.manager.CPResourceUtil;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.SpUtils;

public class GuideActivity extends BaseActivity {
    /**
     * Sets both the page count and the image names used: 4 pages load guide01 to guide04. Each
     * value needs a matching mipmap resource.
     */
    public static final int PAGE_SIZE = 4;/**  页面数量 **/

    @Bind(R.id.viewpager)
    ViewPager vp;

    private List<View> viewList;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean enabledImmersionBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();

        // The page views are inflated once and kept in this list; the adapter adds and removes
        // these same instances as pages scroll.
        viewList = new ArrayList<>();
        for(int i=0;i<PAGE_SIZE;i++){
            viewList.add(View.inflate(context,R.layout.activity_guide_item,null));
        }

        vp.setAdapter(new GuidePageAdapter());
    }

    class GuidePageAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a page matches when it is that same
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = viewList.get(position);

            ImageView imgGuide = (ImageView) layout.findViewById(R.id.imgGuide);

            // The name is "guide0" plus position+1: position 0 gives "guide01" and position 3
            // gives "guide04".
            imgGuide.setImageResource(CPResourceUtil.geMipmapId(context,"guide0" + (position+1)));

            View btnEnter = layout.findViewById(R.id.btnEnter);
            // With 4 pages, getCount()-1 is 3, so only the fourth page shows the enter button.
            btnEnter.setVisibility(position==getCount()-1?View.VISIBLE:View.GONE);
            btnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpUtils.put(context,"first_enter",false);
                    UIManager.switcher(context, MainActivity.class);
                    finish();
                }
            });

            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager; it stays in viewList and is added back
            // when the page returns.
            container.removeView(viewList.get(position));
        }
    }
}
