package nj.njah.ljy.common.manager;

import android.content.Context;

public class CPResourceUtil {

    /**
     * Id of the mipmap of that name, 0 if there is none.
     */
    public static int geMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
