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
import nj.njah.ljy.mine.view.fragment.MallOrderListFragment;

/**
 * 商城订单：按发货状态分页
 */
public class MallOrderListActivity extends BaseActivity {
    /** 发货状态 -1全部 0待发货 1已发货 2已完成 */
    private static final int[] FLAGS = {-1, 0, 1, 2};
    private static final String[] TITLES = {"全部", "待发货", "已发货", "已完成"};
    private TextView[] tabs = new TextView[FLAGS.length];
    ViewPager vp;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_tab_list;
    }

    @Override
    protected void initView() {
        super.initView();
        titleManager.setTitleTxt("商城订单");
        titleManager.setLeftLayout(0, R.mipmap.back_left_img);

        LinearLayout tabLl = (LinearLayout) findViewById(R.id.tab_ll);
        vp = (ViewPager) findViewById(R.id.vp);
        for (int i = 0; i < FLAGS.length; i++) {
            final int pos = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(TITLES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp.setCurrentItem(pos);
                }
            });
            tabLl.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MallOrderListFragment.newInstance(FLAGS[position]);
            }

            @Override
            public int getCount() {
                return FLAGS.length;
            }
        });
        // 各页保持加载，切回时不重建列表
        vp.setOffscreenPageLimit(FLAGS.length);
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTab(position);
            }
        });
        setTab(0);
    }

    private void setTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(rs.getColor(i == position ? R.color.home_check : R.color.home_un_check));
        }
    }
}
