// Stand-in for the Meizu channel receiver of the agoo push SDK (push service; not rebuilt): no push
// server is linked, so it only logs the broadcasts it gets.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "received " + intent.getAction());
    }
}
