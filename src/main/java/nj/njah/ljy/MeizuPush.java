/*
 * Empty subclass that gets all of its behavior from MeizuPushReceiver.
 */
package nj.njah.ljy;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuPush extends MeizuPushReceiver{

}
