/*
 * Holds a Broadcaster under data_live, an OfflineInfo under data_ended and an is_banned flag. Each
 * getter returns its value as stored, without checking one against the others.
 */
package live.rainbow.android.model;

public class NewLiveModel {

    private Broadcaster data_live;
    private OfflineInfo data_ended;
    private boolean is_banned;

    public Broadcaster getBroadcaster() {
        return data_live;
    }

    public void setData_live(Broadcaster data_live) {
        this.data_live = data_live;
    }

    public boolean wasBanned() {
        return is_banned;
    }

    public void setIs_banned(boolean is_banned) {
        this.is_banned = is_banned;
    }

    public OfflineInfo getOfflineInfo() {
        return data_ended;
    }

    public void setData_ended(OfflineInfo data_ended) {
        this.data_ended = data_ended;
    }
}
