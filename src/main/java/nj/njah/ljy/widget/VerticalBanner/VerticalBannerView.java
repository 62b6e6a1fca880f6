/*
 * Cycles through an adapter's items one at a time with two reused child views. The visible view
 * slides out of the top while the hidden view, bound to the next item, slides up from below, and
 * then the two views swap roles. setAdapter resets everything and stops the cycle. start begins a
 * timer that repeats every GAP milliseconds only while started is true, and stop cancels it. With
 * fewer than two items nothing scrolls.
 */
package nj.njah.ljy.widget.VerticalBanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one item of its adapter at a time and, once started, scrolls the next one up into view
 * every few seconds.
 */
public class VerticalBannerView extends FrameLayout {

    private static final long GAP = 4000;
    private static final long ANIM_DURATION = 500;

    private BaseBannerAdapter<?> adapter;
    private View currentView;
    private View nextView;
    private int position;
    private boolean started;

    /**
     * Re-posts itself after each scroll, so scrolls come GAP apart; stop clears started and
     * removes the pending post.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (started) {
                scrollToNext();
                postDelayed(this, GAP);
            }
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseBannerAdapter<?> adapter) {
        // Stops any cycle for the old adapter before views are replaced, so the caller must call
        // start again.
        stop();
        removeAllViews();
        this.adapter = adapter;
        position = 0;
        currentView = null;
        nextView = null;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentView = adapter.getView(this);
        adapter.bindItem(currentView, 0);
        addView(currentView);
        // A second view is made only when there is a next item to scroll to.
        if (adapter.getCount() > 1) {
            nextView = adapter.getView(this);
            nextView.setVisibility(View.INVISIBLE);
            addView(nextView);
        }
    }

    public void start() {
        // The started check keeps the task from being posted twice, which would double the pace.
        if (adapter != null && adapter.getCount() > 1 && !started) {
            started = true;
            postDelayed(scrollTask, GAP);
        }
    }

    public void stop() {
        started = false;
        removeCallbacks(scrollTask);
    }

    private void scrollToNext() {
        if (nextView == null) {
            return;
        }
        // Wraps to the first item; with 3 items, positions go 1, 2, 0, 1.
        position = (position + 1) % adapter.getCount();
        adapter.bindItem(nextView, position);
        int height = getHeight();
        // Places the incoming view one banner height below so it enters from the bottom.
        nextView.setTranslationY(height);
        nextView.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(currentView, "translationY", 0, -height),
                ObjectAnimator.ofFloat(nextView, "translationY", height, 0));
        set.setDuration(ANIM_DURATION);
        final View out = currentView;
        // After the slide, the old view is hidden and reset to zero, ready to be the next incoming
        // view.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                out.setVisibility(View.INVISIBLE);
                out.setTranslationY(0);
            }
        });
        // Roles swap at once rather than when the animation ends, so the next scroll works on the
        // swapped views.
        currentView = nextView;
        nextView = out;
        set.start();
    }
}
