package nj.njah.ljy.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that shows all its rows inside a scrolling parent.
 */
public class Mylistview extends ListViewForScrollView {

    public Mylistview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
