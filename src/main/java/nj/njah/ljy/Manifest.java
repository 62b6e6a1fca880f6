/*
 * Holds the app's own permission names for push messaging as constants in a nested permission
 * class.
 */
package nj.njah.ljy;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "nj.njah.ljy.permission.C2D_MESSAGE";
        public static final String MESSAGE = "nj.njah.ljy.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "nj.njah.ljy.permission.MIPUSH_RECEIVE";
    }
}
