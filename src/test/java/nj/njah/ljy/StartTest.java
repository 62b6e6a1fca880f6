/*
 * Follows the app's first start from the launcher intent through each screen it opens, by reading
 * the next started intent and building that activity in turn. On the first start, the guide's last
 * page leads to the main screen. There the seeded package list and banner load from the backend,
 * and a banner tap opens a web page. A second launch skips the guide, since the first run is
 * remembered.
 */
package nj.njah.ljy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import nj.njah.ljy.home.view.HtmlWebActivity;
import nj.njah.ljy.login.view.GuideActivity;
import nj.njah.ljy.login.view.MainActivity;
import nj.njah.ljy.login.view.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as the host runs it: the launcher from the manifest, followed to the screens it
 * opens. Run alone (README) it prints each screen it reaches and what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartGoesThroughTheGuideThenStraightToMain() {
        TestSupport.server();
        Activity welcome = launch();
        Activity guide = follow(welcome);
        assertEquals(GuideActivity.class, guide.getClass());

        // After idling, the last page is laid out, so its enter button can be clicked.
        ViewPager pager = guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(GuideActivity.PAGE_SIZE - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) pager.getChildAt(GuideActivity.PAGE_SIZE - 1)).findViewById(R.id.btnEnter).performClick();
        Activity main = follow(guide);
        assertEquals(MainActivity.class, main.getClass());

        RecyclerView packages = main.findViewById(R.id.pack_list);
        // The seed data yields four packages; the await also lets their reply reach the list.
        TestSupport.await(() -> packages.getAdapter().getItemCount() == 4);
        ViewGroup banner = main.findViewById(R.id.banner);
        TestSupport.await(() -> banner.getChildCount() > 0);
        // The first banner item opens a web page carrying its title as an extra.
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("新人专享", page.getStringExtra("title"));
        System.out.println(main.getClass().getSimpleName() + " shows " + TestSupport.texts(main.getWindow().getDecorView()));

        // The guide is shown once: the next start opens the main screen.
        assertEquals(MainActivity.class, follow(launch()).getClass());
    }

    private static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("nj.njah.ljy");
        // setup runs the launcher screen's lifecycle with the same intent a launcher would send.
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /** Lets the screen's time run until it opens another, then opens that one. */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from) {
        // Printed before waiting, so it shows what the screen displays on arrival.
        System.out.println(from.getClass().getSimpleName() + " shows " + TestSupport.texts(from.getWindow().getDecorView()));
        Intent next = null;
        // At most 100 rounds of 100 ms of looper time, about 10 s of simulated clock, each also
        // waiting for backend calls.
        for (int i = 0; i < 100 && next == null; i++) {
            TestSupport.await(() -> true);
            // idleFor advances Robolectric's clock, so delayed posts, such as a screen's timed
            // move on, fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // the permission request of the screen before
            }
        }
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", next);
        try {
            // The class comes from the intent's component name; the cast is unchecked.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class is turned into a test failure.
            throw new AssertionError(e);
        }
    }
}
