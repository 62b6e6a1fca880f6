/*
 * Callback for a tapped item, giving its view, its data and its position.
 */
package nj.njah.ljy.widget.marquee.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {

    void onItemClickListener(V view, E info, int position);
}
