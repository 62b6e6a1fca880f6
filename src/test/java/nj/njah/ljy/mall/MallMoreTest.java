package nj.njah.ljy.mall;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.find.view.ActivitiesCenterActivity;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.mall.view.MallActivity;
import nj.njah.ljy.mall.view.MallTypeListActivity;
import nj.njah.ljy.mall.view.NearOilStationActivity;
import nj.njah.ljy.mall.view.WelfareActivity;

import static nj.njah.ljy.mall.MallShopTest.click;
import static nj.njah.ljy.mall.MallShopTest.dialog;
import static nj.njah.ljy.mall.MallShopTest.login;
import static nj.njah.ljy.mall.MallShopTest.next;
import static nj.njah.ljy.mall.MallShopTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall screen opened from the home tab, the nearby stations and the welfare screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MallMoreTest {

    @Test
    public void mallScreenFromHomeShowsTheMall() {
        TestSupport.server();
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        TestSupport.await(() -> "加油卡".equals(text(mall, R.id.type_tv4)));
        RecyclerView sections = mall.findViewById(R.id.mall_rv);
        TestSupport.await(() -> sections.getAdapter().getItemCount() == 5);
        assertTrue(TestSupport.texts(mall.getWindow().getDecorView()).contains("商城"));
        click(mall.findViewById(R.id.type_ll4));
        Intent type = next(mall, MallTypeListActivity.class);
        assertEquals("5", type.getStringExtra("id"));
    }

    @Test
    public void nearbyStationsWithin5KmSortedByDistance() {
        System.setProperty("ljy.location", "32.0417,118.7784");
        NearOilStationActivity near = Robolectric.buildActivity(NearOilStationActivity.class).setup().get();
        ListView lv = near.findViewById(R.id.lv);
        TestSupport.await(() -> lv.getChildCount() > 0);
        assertEquals("中山路1号", text(near, R.id.address_tv));
        assertEquals(6, lv.getAdapter().getCount());
        assertTrue(TestSupport.texts(lv.getChildAt(0)).containsAll(Arrays.asList("中国石化加油站(汉中路站)", "汉中路102号", "距离711m", "中国石化")));
        assertTrue(TestSupport.texts(lv.getChildAt(1)).containsAll(Arrays.asList("中国石油加油站(中山北路站)", "距离1628m", "中国石油")));
        assertTrue(TestSupport.texts(lv.getChildAt(5)).contains("距离4344m"));

        // no map app is installed here
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(lv.getChildAt(0).findViewById(R.id.go_btn));
        click(dialog().findViewById(R.id.dialog_amap_tv));
        assertEquals("请安装高德地图", ShadowToast.getTextOfLatestToast());
        click(lv.getChildAt(0).findViewById(R.id.go_btn));
        click(dialog().findViewById(R.id.dialog_baidu_tv));
        assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());

        // relocate: near 浦口 only its station is within 5 km
        System.setProperty("ljy.location", "32.061,118.63");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(near.findViewById(R.id.update_btn));
        TestSupport.await(() -> lv.getAdapter().getCount() == 1);
        System.clearProperty("ljy.location");
    }

    @Test
    public void welfareListsActivitiesAndOpensItsPages() {
        TestSupport.server();
        BaseApplication.getInstance().setUserId(null);
        WelfareActivity host = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        TestSupport.await(() -> host.findViewById(R.id.welfare_rcv) != null);
        RecyclerView gallery = host.findViewById(R.id.welfare_rcv);
        TestSupport.await(() -> gallery.getAdapter().getItemCount() > 0 && gallery.getChildCount() > 0);
        assertEquals("福利", text(host, R.id.title_txt));
        assertTrue(host.findViewById(R.id.mall_refresh).isShown());
        int count = gallery.getAdapter().getItemCount();

        click(gallery.getChildAt(0));
        next(host, LoginActivity.class);
        login("13800000000");
        click(gallery.getChildAt(0));
        assertTrue(next(host, HtmlWebActivity.class).getStringExtra("htmlUrl").contains("/web/"));

        click(host.findViewById(R.id.stuff_mall_img));
        next(host, MallActivity.class);
        click(host.findViewById(R.id.banner));
        next(host, MallActivity.class);
        click(host.findViewById(R.id.xinrenzhuanxiang_img));
        assertEquals("新人专享", next(host, HtmlWebActivity.class).getStringExtra("title"));
        click(host.findViewById(R.id.yaoqinghaoyou_img));
        assertEquals("邀请好友", next(host, HtmlWebActivity.class).getStringExtra("title"));
        click(host.findViewById(R.id.huodong_more_ll));
        next(host, ActivitiesCenterActivity.class);

        ((nj.njah.ljy.mall.adapter.WelfareAdapter) gallery.getAdapter()).setDataList(null);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) host.findViewById(R.id.mall_refresh)).autoRefresh();
        TestSupport.await(() -> gallery.getAdapter().getItemCount() == count);
    }
}
