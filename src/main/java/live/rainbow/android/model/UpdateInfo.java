package live.rainbow.android.model;

/**
 * is_update is 1 when a newer version than the one sent exists; is_force 1 makes it compulsory.
 */
public class UpdateInfo {

    private int is_update;
    private int is_force;
    private String title;
    private String info;
    private String url;

    public boolean showUpdateDialog() {
        return is_update == 1;
    }

    public boolean forceUpdate() {
        return is_force == 1;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
