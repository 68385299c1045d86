/*
 * Wraps the raw is_follow integer; getValue returns it without conversion.
 */
package live.rainbow.android.model;

@SuppressWarnings("unused")
public class FollowStatus {
    private int is_follow;

    public int getValue() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
