/*
 * A GridView measured at the height of all its rows, so a ScrollView parent scrolls it rather than
 * the grid scrolling itself.
 */
package nj.njah.ljy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that shows all its cells, for use inside a ScrollView.
 */
public class GardViewForScrollView extends GridView {

    public GardViewForScrollView(Context context) {
        super(context);
    }

    public GardViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid take its full content height; the value is
        // shifted right by 2 because the top two bits of a MeasureSpec hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
