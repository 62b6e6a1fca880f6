/*
 * Lays one overlay view over the parent's children and switches it between loading, failure and
 * hidden. The constructor inflates and adds the overlay, hooks up the retry button and, when the
 * parent contains a title bar, keeps the overlay's top margin just below that bar. networkFail
 * stores the listener that the retry button calls after it switches back to loading.
 */
package nj.njah.ljy.common.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nj.njah.ljy.R;

/**
 * Loading / failure overlay laid over a screen's content (below its title bar, if it has one).
 * It starts in the loading state; networkSuccess hides it, networkFail shows a retry button.
 */
public class AppLoadingManager {

    private final View overlay;
    private final View loadingLl;
    private final View failLl;
    private IOnClickListener listener;

    public AppLoadingManager(Context context, ViewGroup parent) {
        // The parent is passed only for layout params; the overlay is added below as the last
        // child, so it is drawn above the content.
        overlay = LayoutInflater.from(context).inflate(R.layout.common_loading, parent, false);
        loadingLl = overlay.findViewById(R.id.common_loading_ll);
        failLl = overlay.findViewById(R.id.common_fail_ll);
        overlay.findViewById(R.id.common_retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoadingView();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // The parent has to accept FrameLayout params, because the title listener casts the
        // overlay's params back to that type.
        parent.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final View title = parent.findViewById(R.id.common_title_rl);
        if (title != null) {
            // Keeps the title bar (and its back arrow) usable while the overlay shows.
            title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int[] titleLoc = new int[2];
                    int[] parentLoc = new int[2];
                    v.getLocationInWindow(titleLoc);
                    ((View) overlay.getParent()).getLocationInWindow(parentLoc);
                    // Distance from the parent's top to the title's bottom: a title at window y
                    // 100, a parent at 100 and a height of 56 give a margin of 56.
                    final int margin = titleLoc[1] - parentLoc[1] + v.getHeight();
                    final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) overlay.getLayoutParams();
                    // Only a changed margin is applied, and it is posted so the new params are set
                    // after the current layout pass instead of during it.
                    if (lp.topMargin != margin) {
                        overlay.post(new Runnable() {
                            @Override
                            public void run() {
                                lp.topMargin = margin;
                                overlay.setLayoutParams(lp);
                            }
                        });
                    }
                }
            });
        }
        initLoadingView();
    }

    public void initLoadingView() {
        overlay.setVisibility(View.VISIBLE);
        loadingLl.setVisibility(View.VISIBLE);
        failLl.setVisibility(View.GONE);
    }

    public void networkSuccess() {
        overlay.setVisibility(View.GONE);
    }

    /**
     * Each call replaces the earlier listener; with null, retry only shows the loading state
     * again.
     */
    public void networkFail(IOnClickListener listener) {
        this.listener = listener;
        overlay.setVisibility(View.VISIBLE);
        loadingLl.setVisibility(View.GONE);
        failLl.setVisibility(View.VISIBLE);
    }

    public interface IOnClickListener {
        void onConfirm();
    }
}
