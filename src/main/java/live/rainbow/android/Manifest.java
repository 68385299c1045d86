/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package live.rainbow.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "tv.rainbow.android.permission.C2D_MESSAGE";
    }
}
