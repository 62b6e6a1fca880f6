package nj.njah.ljy.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import nj.njah.ljy.R;
import nj.njah.ljy.TestSupport;
import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.base.BaseModel;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import nj.njah.ljy.common.utils.Utils;
import nj.njah.ljy.login.model.LoginModel;
import nj.njah.ljy.login.presenter.LoginPresenter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the mine-area tests: the app's login, clicks, texts, started screens, dialogs. */
final class Mine {

    static void login(String phone) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final LoginModel[] reply = new LoginModel[1];
        LoginPresenter presenter = new LoginPresenter(activity);
        presenter.setLoginView(model -> reply[0] = model);
        presenter.goLogin(activity, phone, "abc12345");
        TestSupport.await(() -> reply[0] != null);
        BaseApplication.getInstance().setUserId(reply[0].getToken());
        BaseApplication.getInstance().setAccount(reply[0].getPhone());
    }

    /** A call of the logged-in user through NetWorks, as the app makes it (keys and values alternate). */
    static BaseModel call(String name, String... keyValues) throws Exception {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        final BaseModel[] reply = new BaseModel[1];
        NetWorks.class.getMethod(name, android.content.Context.class, Map.class, MyObserver.class)
                .invoke(NetWorks.getInstance(), BaseApplication.getInstance(), map, new MyObserver<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        reply[0] = model;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        TestSupport.await(() -> reply[0] != null);
        return reply[0];
    }

    static void click(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    static void clickForToast(Activity activity, int id, String toast) throws Exception {
        ShadowToast.reset();
        click(activity, id);
        TestSupport.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the activity started (by class or by action), passing over other intents. */
    static Intent next(Activity activity, Object what) {
        String name = what instanceof Class ? ((Class<?>) what).getName() : (String) what;
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
            assertNotNull("nothing started: " + name, next);
        } while (!name.equals(next.getAction()) && (next.getComponent() == null || !name.equals(next.getComponent().getClassName())));
        return next;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    static void confirm(String message) throws Exception {
        final Dialog[] found = new Dialog[1];
        TestSupport.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView msg = dialog.findViewById(R.id.dialog_msg_tv);
                if (dialog.isShowing() && msg != null && message.equals(msg.getText().toString())) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        click(found[0].findViewById(R.id.dialog_confirm_btn));
    }
}
