/*
 * Checks shared app pieces under Robolectric: the welcome presenter's opening-image request to the
 * server from TestSupport, the typed extras that UIManager.switcher puts on the Intent it starts,
 * StringUtils' money and phone formats, and AppLoadingManager's loading and retry overlay. Both
 * presenter tests use the Welcome recorder and wait until it has seen either callback before
 * asserting.
 */
package nj.njah.ljy.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.manager.AppLoadingManager;
import nj.njah.ljy.common.manager.UIManager;
import nj.njah.ljy.common.utils.StringUtils;
import nj.njah.ljy.login.impl.WelcomeView;
import nj.njah.ljy.login.model.WelcomeModel;
import nj.njah.ljy.login.presenter.WelcomePresenter;
import nj.njah.ljy.mall.view.MallActualActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    /**
     * Records which WelcomeView callback the presenter called. model stays null and failed stays
     * false until one arrives, and the await conditions poll exactly that.
     */
    static class Welcome implements WelcomeView {
        WelcomeModel model;
        boolean failed;

        @Override
        public void onSuccessData(WelcomeModel welcomeModel) {
            model = welcomeModel;
        }

        @Override
        public void onFailData() {
            failed = true;
        }
    }

    @Test
    public void openingImageComesFromTheServer() {
        // Called before the presenter is built, so the request made by getWelcomeOpenImg has a
        // server to reach.
        TestSupport.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Welcome view = new Welcome();
        WelcomePresenter presenter = new WelcomePresenter(activity);
        presenter.setWelcomeView(view);
        presenter.getWelcomeOpenImg(activity);
        // Waiting for either outcome keeps a failing reply from stalling the test until the wait
        // gives up.
        TestSupport.await(() -> view.model != null || view.failed);
        assertEquals("加油套餐 低至8.5折", view.model.getHykAd().getTitle());
        // The expected image path is built from ServiceConfig's root URL, not from a fixed host.
        assertTrue(view.model.getHykAd().getAppImg().startsWith(ServiceConfig.getRootUrl() + "/img/"));
    }

    @Test
    public void noOpeningImageGivesFailData() {
        // The server is set up without its "openAd" data, and the presenter is then expected to
        // report onFailData rather than onSuccessData.
        TestSupport.server().without("openAd");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Welcome view = new Welcome();
        WelcomePresenter presenter = new WelcomePresenter(activity);
        presenter.setWelcomeView(view);
        presenter.getWelcomeOpenImg(activity);
        TestSupport.await(() -> view.model != null || view.failed);
        assertTrue(view.failed);
    }

    @Test
    public void extrasKeepTheirTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The map holds one String, one int and one double. Each value is read back with the
        // getter of its own type, so a value stored under another type would come back as the
        // default 0.
        Map<String, Object> map = new HashMap<>();
        map.put("id", "7");
        map.put("adviceMoney", 500);
        map.put("prices", 12.5);
        UIManager.switcher(activity, map, MallActualActivity.class);
        // switcher starts the activity itself rather than returning an Intent, so the Intent is
        // taken from the shadow's queue of started activities.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("7", intent.getStringExtra("id"));
        assertEquals(500, intent.getIntExtra("adviceMoney", 0));
        assertEquals(12.5, intent.getDoubleExtra("prices", 0), 0);
    }

    @Test
    public void moneyAndPhoneFormats() {
        // Worked cases: 12.345 becomes "12.35" and 10 is padded to "10.00". formatDoubleNo drops
        // the decimals, so 12.5 becomes "13". hideUserPhone masks the middle four of the 11
        // digits, while hideNoUserPhone masks all but the last four. setFileAddSpace groups
        // "1000113344" in fours from the left, leaving "44" at the end.
        assertEquals("12.35", StringUtils.formatDouble(12.345));
        assertEquals("10.00", StringUtils.formatDouble(10));
        assertEquals("13", StringUtils.formatDoubleNo(12.5));
        assertEquals("138****8000", StringUtils.hideUserPhone("13800008000"));
        assertEquals("*******8000", StringUtils.hideNoUserPhone("13800008000"));
        assertEquals("1000 1133 44", StringUtils.setFileAddSpace("1000113344"));
    }

    @Test
    public void loadingOverlayFailsAndRetries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Building the manager on parent puts the overlay into it. That is why both views are
        // found in parent straight away and the loading view is already shown.
        AppLoadingManager manager = new AppLoadingManager(activity, parent);
        View loading = parent.findViewById(R.id.common_loading_ll);
        View retry = parent.findViewById(R.id.common_retry_btn);
        assertTrue(loading.isShown());
        final int[] retries = {0};
        // The lambda counts retries. One click on retry must run it exactly once and bring the
        // loading view back.
        manager.networkFail(() -> retries[0]++);
        assertTrue(retry.isShown());
        assertFalse(loading.isShown());
        retry.performClick();
        assertEquals(1, retries[0]);
        assertTrue(loading.isShown());
        // A success hides the loading view that the retry click showed.
        manager.networkSuccess();
        assertFalse(loading.isShown());
    }
}
