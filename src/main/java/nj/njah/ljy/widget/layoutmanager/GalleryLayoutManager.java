/*
 * A LinearLayoutManager for a single row or column of cards. attach must be called to wire it to a
 * RecyclerView. It sets itself as the layout manager, adds a decoration that pads the ends so the
 * end items can be centred, attaches a LinearSnapHelper and listens for scrolling to stop. After
 * each layout and each scroll step, every visible child goes to the transformer with its offset
 * from the centre. After a layout or when scrolling goes idle, the snapped item's position goes to
 * the listener if it changed.
 */
package nj.njah.ljy.widget.layoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gallery of cards: one row (or column) whose items snap to the centre; the first and last item
 * can reach the centre too. The transformer is applied to every item while scrolling, and the
 * listener hears which item came to rest in the centre.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Starts at -1 so the first snap view found is always reported; after that only changes are
     * reported.
     */
    private int selectedPosition = -1;

    public GalleryLayoutManager(int orientation) {
        // Items are laid out in adapter order, not reversed.
        super(null, orientation, false);
    }

    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        recyclerView.addItemDecoration(new CenterDecoration());
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifySelected();
                }
            }
        });
        // Only scrolls the item into view; onLayoutCompleted then reports whichever item the snap
        // helper finds nearest the centre.
        scrollToPosition(selectedPosition);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs after every layout pass so items are transformed before any scroll, and reports the
        // centred item.
        transformItems();
        notifySelected();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Transforms after the base class has moved the children, so fractions reflect the new
        // positions.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformItems();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformItems();
        return scrolled;
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float parentCenter = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = horizontal ? child.getWidth() : child.getHeight();
            // Skips children not yet measured, which would otherwise divide by zero.
            if (size == 0) {
                continue;
            }
            float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // fraction is the child's centre offset from the parent's centre in child sizes,
            // clamped to -1..1, with 0 meaning centred; a 200px child centred at 640 in a 1080px
            // parent gives (640-540)/200 = 0.5.
            float fraction = Math.max(-1f, Math.min(1f, (childCenter - parentCenter) / size));
            itemTransformer.transformItem(this, child, fraction);
        }
    }

    private void notifySelected() {
        // The snap view is the child the snap helper would centre, the one nearest the centre.
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, snapView, position);
            }
        }
    }

    /**
     * Pads before the first and after the last item so that they can stand in the centre.
     */
    private class CenterDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first and last adapter positions get padding; all other items keep zero
            // offsets.
            int position = parent.getChildAdapterPosition(view);
            int last = state.getItemCount() - 1;
            if (position != 0 && position != last) {
                return;
            }
            boolean horizontal = getOrientation() == HORIZONTAL;
            int parentSize = horizontal ? parent.getWidth() : parent.getHeight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int lpSize = horizontal ? lp.width : lp.height;
            int size;
            // The item's size along the scroll axis comes from a fixed layout size, from the
            // parent for MATCH_PARENT, or from an unconstrained measure otherwise.
            if (lpSize >= 0) {
                size = lpSize;
            } else if (lpSize == ViewGroup.LayoutParams.MATCH_PARENT) {
                size = parentSize;
            } else {
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(spec, spec);
                size = horizontal ? view.getMeasuredWidth() : view.getMeasuredHeight();
            }
            // Half the leftover space, so the end item's centre can meet the parent's; a 1080px
            // parent and a 600px item give 240px, and an oversize item gets 0.
            int offset = Math.max(0, (parentSize - size) / 2);
            if (position == 0) {
                if (horizontal) {
                    outRect.left = offset;
                } else {
                    outRect.top = offset;
                }
            }
            // Not an else-if: a single-item list is both first and last and gets padding on both
            // sides.
            if (position == last) {
                if (horizontal) {
                    outRect.right = offset;
                } else {
                    outRect.bottom = offset;
                }
            }
        }
    }

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
