/*
 * Scales each gallery item about its centre by how far it sits from the middle.
 */
package nj.njah.ljy.widget.layoutmanager;

import android.view.View;

/**
 * Shrinks the items away from the centre.
 */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        // A fraction of 0 keeps full size, ±1 gives 0.85 and ±2 gives 0.7.
        float scale = 1 - 0.15f * Math.abs(fraction);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
