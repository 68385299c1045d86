/*
 * Pairs two payloads, an Audience under data_live and an OfflineInfo under data_ended, with the
 * has_ended flag. hasEnded returns the flag as stored, and nothing here checks it against which
 * payload is set.
 */
package live.rainbow.android.model;

@SuppressWarnings("unused")
public class AudienceModel {
    private Audience data_live;
    private OfflineInfo data_ended;
    private boolean has_ended;

    public Audience getData_live() {
        return data_live;
    }

    public void setData_live(Audience data_live) {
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
