package nj.njah.ljy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import nj.njah.ljy.common.UrlConfig;
import nj.njah.ljy.common.base.BaseApplication;
import nj.njah.ljy.common.net.MyObserver;
import nj.njah.ljy.common.net.NetWorks;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement, started once in this JVM at the port of -Dljy.port (the app's root URL
 * setting points there), and waiting for replies that arrive on the main looper.
 */
public final class TestSupport {
    private static StubServer server;
    /** Runs the app's backend calls (its io scheduler); IN_FLIGHT counts those handed to it and not yet ended. */
    private static final ThreadPoolExecutor CALLS = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 1, TimeUnit.SECONDS,
            new SynchronousQueue<>(), r -> {
                Thread t = new Thread(r, "app-io");
                t.setDaemon(true);
                return t;
            });
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    /** The running test, counted by server(); a reply to an earlier test's call is dropped, not shown on this one's screens. */
    private static volatile int test;
    private static final ThreadLocal<Integer> CALLER = new ThreadLocal<>();

    static {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(run -> {
            IN_FLIGHT.incrementAndGet();
            CALLS.execute(() -> {
                try {
                    run.run();
                } finally {
                    IN_FLIGHT.decrementAndGet();
                }
            });
        }));
        RxJavaPlugins.setScheduleHandler(run -> {
            int of = CALLER.get() == null ? test : CALLER.get();
            return () -> {
                if (of == test) {
                    CALLER.set(of);
                    try {
                        run.run();
                    } finally {
                        CALLER.remove();
                    }
                }
            };
        });
    }

    private TestSupport() {
    }

    /** The running replacement, reseeded, so each test starts from the seed data. */
    public static synchronized StubServer server() {
        test++;
        long end = System.currentTimeMillis() + 10000;
        while (IN_FLIGHT.get() > 0 && System.currentTimeMillis() < end) {
            sleep();
        }
        if (server == null) {
            try {
                server = StubServer.start(Integer.getInteger("ljy.port", 18089));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server.reset();
        return server;
    }

    /**
     * Idles the main looper until the condition has held and no backend call is in flight any more, so each
     * reply (and what it asked for) has reached the screen; fails after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        boolean held = false;
        while (true) {
            held = held || condition.getAsBoolean();
            boolean quiet = IN_FLIGHT.get() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (held && quiet && IN_FLIGHT.get() == 0) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(held ? "backend calls still in flight" : "timed out waiting");
            }
            sleep();
        }
    }

    /** Idles until no backend call is in flight and each reply has reached the screen. */
    public static void settle() {
        await(() -> true);
    }

    /** Steps of a test that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps and settles; returns what reached the main thread uncaught meanwhile (on a phone, a
     * crash; Robolectric only prints it).
     */
    public static List<Throwable> crashes(Steps steps) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            steps.run();
            settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        return crashes;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One NetWorks call as the app makes it (common map, the user's token, keys and values alternating); the reply as JSON. */
    public static JsonObject call(String name, String... keyValues) {
        Map<String, String> map = UrlConfig.getCommonMap();
        map.put("token", BaseApplication.getInstance().getUserToken());
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        final JsonObject[] reply = new JsonObject[1];
        try {
            NetWorks.class.getMethod(name, Context.class, Map.class, MyObserver.class).invoke(NetWorks.getInstance(),
                    RuntimeEnvironment.getApplication(), map, new MyObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject o) {
                            reply[0] = o;
                        }

                        @Override
                        public void onError(Throwable e) {
                            throw new AssertionError(e);
                        }
                    });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** Logs in by the app's own login call and keeps token and account as the login screen does. */
    public static void login(String phone) {
        BaseApplication.getInstance().setUserToken(call("getLogin", "phone", phone, "password", "abc12345").get("token").getAsString());
        BaseApplication.getInstance().setAccount(phone);
    }

    /** The text of the view with the id, in an activity or under a view. */
    public static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return String.valueOf(((TextView) v).getText());
    }

    /** Starts the screen the intent names, as the app would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
