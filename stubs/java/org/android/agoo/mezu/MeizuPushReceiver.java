// Stand-in for the Meizu channel receiver of the agoo push SDK (push service; not rebuilt): no push
// server is linked, so broadcasts it gets are ignored.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
