/*
 * Builds a tab strip and a ViewPager from the flags and titles arrays, with one tab and one page
 * per flag. Clicking a tab moves the pager, and page changes recolor the tabs through setTab.
 * Pages come from newPage; subclasses override it, along with the arrays and the title, to reuse
 * the screen.
 */
package nj.njah.ljy.mine.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nj.njah.ljy.R;
import nj.njah.ljy.common.base.BaseActivity;
import nj.njah.ljy.mine.view.fragment.OilOrderListFragment;

/**
 * 油卡订单：按加油状态分页
 */
public class OilOrderListActivity extends BaseActivity {
    /** 加油状态 -1全部 0进行中 1已完成 */
    protected int[] flags = {-1, 0, 1};
    /**
     * Indexed by the same positions as flags, so it needs at least as many entries.
     */
    protected String[] titles = {"全部", "进行中", "已完成"};
    protected String title = "油卡订单";
    private TextView[] tabs;
    ViewPager vp;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_tab_list;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt(title);
        tabs = new TextView[flags.length];
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        LinearLayout tabLl = (LinearLayout) findViewById(R.id.tab_ll);
        vp = (ViewPager) findViewById(R.id.vp);
        for (int i = 0; i < flags.length; i++) {
            // A final copy is needed because the anonymous listener captures the loop position,
            // and i itself keeps changing.
            final int pos = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(titles[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp.setCurrentItem(pos);
                }
            });
            // Zero width with weight 1 makes the tabs share the strip equally, a third each for
            // three flags.
            tabLl.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Maps a page position to its status flag; for example, position 2 gives flag 1
                // with the default arrays.
                return newPage(flags[position]);
            }

            @Override
            public int getCount() {
                return flags.length;
            }
        });
        // 各页保持加载，切回时不重建列表
        vp.setOffscreenPageLimit(flags.length);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTab(position);
            }
        });
        // The page listener fires only on changes, so the first tab is highlighted here.
        setTab(0);
    }

    protected Fragment newPage(int flag) {
        return OilOrderListFragment.newInstance(flag);
    }

    /**
     * Highlights the tab at position and resets all the others, so tabs must already be built.
     */
    private void setTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(rs.getColor(i == position ? R.color.home_check : R.color.home_un_check));
        }
    }
}
