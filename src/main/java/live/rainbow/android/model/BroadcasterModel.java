/*
 * Has the same shape as AudienceModel, with a Broadcaster as the live payload. getBroadcaster
 * returns data_live, which is set through setData_live, and hasEnded returns has_ended as stored.
 */
package live.rainbow.android.model;

public class BroadcasterModel {

    private Broadcaster data_live;
    private OfflineInfo data_ended;
    private boolean has_ended;

    public Broadcaster getBroadcaster() {
        return data_live;
    }

    public void setData_live(Broadcaster data_live) {
        this.data_live = data_live;
    }

    public OfflineInfo getData_ended() {
        return data_ended;
    }

    public void setData_ended(OfflineInfo data_ended) {
        this.data_ended = data_ended;
    }

    public boolean hasEnded() {
        return has_ended;
    }

    public void setHas_ended(boolean has_ended) {
        this.has_ended = has_ended;
    }
}
