// Stand-in for the image loader base of the com.youth.banner carousel library (not served by the
// registry): the app's loader subclass draws each banner image into the ImageView the Banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
