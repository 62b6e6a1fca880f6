package nj.njah.ljy.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.model.LoginModel;
import nj.njah.ljy.login.view.LoginActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.mall.adapter.MallAdapter;
import nj.njah.ljy.mall.model.MallDetailsModel;
import nj.njah.ljy.mall.view.MallActualActivity;
import nj.njah.ljy.mall.view.MallCheckStandActivity;
import nj.njah.ljy.mall.view.MallDetailsActivity;
import nj.njah.ljy.mall.view.MallFragment;
import nj.njah.ljy.mall.view.MallTypeListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall as a user browses it: the main screen's mall tab, a category, a goods item and buying it.
 */
@RunWith(RobolectricTestRunner.class)
public class MallShopTest {

    /** Logs in through the backend as the app's login does. */
    public static void login(String phone) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final LoginModel[] model = {null};
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("phone", phone);
        map.put("password", "abc12345");
        NetWorks.getInstance().getLogin(activity, map, new MyObserver<LoginModel>() {
            @Override
            public void onNext(LoginModel loginModel) {
                model[0] = loginModel;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        TestSupport.await(() -> model[0] != null);
        BaseApplication.getInstance().setUserId(model[0].getToken());
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static MallDetailsActivity details(String id) {
        Intent intent = new Intent().putExtra("id", id);
        MallDetailsActivity details = Robolectric.buildActivity(MallDetailsActivity.class, intent).setup().get();
        TestSupport.await(() -> text(details, R.id.name_tv).length() > 0);
        return details;
    }

    @Test
    public void mallTabShowsBannersCategoriesAndGoods() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.bottomLy2));
        View mall = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallFragment) {
                mall = f.getView();
            }
        }
        View tab = mall;
        TestSupport.await(() -> "加油卡".equals(((TextView) tab.findViewById(R.id.type_tv4)).getText().toString()));
        assertEquals("商城", ((TextView) tab.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("话费充值", ((TextView) tab.findViewById(R.id.type_tv1)).getText().toString());
        RecyclerView sections = tab.findViewById(R.id.mall_rv);
        TestSupport.await(() -> sections.getChildCount() > 0);
        // 热卖 first, then one section per category that has goods
        assertEquals(5, sections.getAdapter().getItemCount());
        View hot = sections.getChildAt(0);
        assertEquals("热卖", ((TextView) hot.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView cells = hot.findViewById(R.id.child_rv);
        TestSupport.await(() -> cells.getChildCount() > 0);
        assertTrue(TestSupport.texts(cells.getChildAt(0)).contains("￥49.50"));
        click(cells.getChildAt(0));
        assertEquals("101", next(main, MallDetailsActivity.class).getStringExtra("id"));

        ViewGroup banner = tab.findViewById(R.id.mall_banner);
        TestSupport.await(() -> banner.getChildCount() > 0);
        click(banner.getChildAt(0));
        Intent page = next(main, HtmlWebActivity.class);
        assertEquals("车品特惠", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("htmlUrl").endsWith("/web/activity.html?id=a2"));

        click(tab.findViewById(R.id.type_ll2));
        Intent type = next(main, MallTypeListActivity.class);
        assertEquals("2", type.getStringExtra("id"));
        assertEquals("视频会员", type.getStringExtra("name"));

        // pull to refresh loads the sections again
        ((MallAdapter) sections.getAdapter()).setDataList(null);
        ((SmartRefreshLayout) tab.findViewById(R.id.refresh)).autoRefresh();
        TestSupport.await(() -> sections.getAdapter().getItemCount() == 5);
    }

    @Test
    public void categoryListsItsGoodsOrTheEmptyView() {
        TestSupport.server();
        Intent intent = new Intent().putExtra("id", "3").putExtra("name", "汽车用品");
        MallTypeListActivity list = Robolectric.buildActivity(MallTypeListActivity.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.mall_rv);
        TestSupport.await(() -> grid.getChildCount() == 2);
        assertTrue(TestSupport.texts(list.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("汽车用品", "车载手机支架", "￥29.90", "汽车香薰")));
        click(grid.getChildAt(1));
        assertEquals("106", next(list, MallDetailsActivity.class).getStringExtra("id"));

        intent = new Intent().putExtra("id", "9").putExtra("name", "空");
        MallTypeListActivity empty = Robolectric.buildActivity(MallTypeListActivity.class, intent).setup().get();
        TestSupport.await(() -> empty.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void virtualGoodsAreOrderedThroughTheConfirmDialog() {
        TestSupport.server();
        BaseApplication.getInstance().setUserId(null);
        MallDetailsActivity details = details("103");
        assertEquals("视频会员月卡", text(details, R.id.name_tv));
        assertEquals("热门视频平台会员31天", text(details, R.id.name1_tv));
        assertEquals("15.00", text(details, R.id.price_tv));

        // logged out: the hint dialog leads to the login
        click(details.findViewById(R.id.buy_btn));
        click(dialog().findViewById(R.id.dialog_confirm_btn));
        next(details, LoginActivity.class);
        assertTrue(details.isFinishing());

        login("13900000000");
        MallDetailsActivity again = details("103");
        click(again.findViewById(R.id.select_num_ll));
        Dialog num = dialog();
        click(num.findViewById(R.id.add_ll));
        click(num.findViewById(R.id.sure_btn));
        assertEquals("2", text(again, R.id.buy_num_tv));
        click(again.findViewById(R.id.buy_btn));
        TextView msg = dialog().findViewById(R.id.dialog_msg_tv);
        assertTrue(msg.getText().toString().contains("合计金额：30.00元"));
        click(dialog().findViewById(R.id.dialog_confirm_btn));
        TestSupport.await(() -> "创建订单成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent cashier = next(again, MallCheckStandActivity.class);
        assertTrue(cashier.getStringExtra("id").length() > 0);
        // the stock went down by the two bought
        assertEquals(498, stock("103"));
    }

    /** The goods' stock as the backend tells it now. */
    public static int stock(String id) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final MallDetailsModel[] model = {null};
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("id", id);
        NetWorks.getInstance().getMallDetails(activity, map, new MyObserver<MallDetailsModel>() {
            @Override
            public void onNext(MallDetailsModel m) {
                model[0] = m;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        TestSupport.await(() -> model[0] != null);
        return model[0].getHykMallGoods().getStock();
    }

    @Test
    public void physicalGoodsOpenTheOrderForm() {
        TestSupport.server();
        login("13800000000");
        MallDetailsActivity details = details("105");
        click(details.findViewById(R.id.buy_btn));
        Intent form = next(details, MallActualActivity.class);
        assertEquals("105", form.getStringExtra("id"));
        assertEquals("1", form.getStringExtra("num"));
        assertEquals(29.9, form.getDoubleExtra("prices", 0), 0);
        assertEquals("29.90", form.getStringExtra("totalMoney"));
        assertEquals("车载手机支架", form.getStringExtra("title"));
        assertEquals("3", form.getStringExtra("category"));
        assertEquals(0, form.getDoubleExtra("freight", -1), 0);
    }

    @Test
    public void quantityStaysWithinOneAndTheStockAndEmptyStockIsRefused() {
        TestSupport.server();
        login("13800000000");
        MallDetailsActivity details = details("106");
        click(details.findViewById(R.id.select_num_ll));
        Dialog num = dialog();
        click(num.findViewById(R.id.reduce_ll));
        assertEquals("1", ((TextView) num.findViewById(R.id.input_num_tv)).getText().toString());
        for (int i = 0; i < 25; i++) {
            click(num.findViewById(R.id.add_ll));
        }
        assertEquals("20", ((TextView) num.findViewById(R.id.input_num_tv)).getText().toString());
        click(num.findViewById(R.id.close_ll));
        assertEquals("1", text(details, R.id.buy_num_tv));

        MallDetailsActivity soldOut = details("104");
        click(soldOut.findViewById(R.id.buy_btn));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(soldOut).getNextStartedActivity());
    }
}
