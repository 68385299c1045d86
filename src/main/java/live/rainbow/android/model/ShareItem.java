package live.rainbow.android.model;

/**
 * A share target: its name and its icon's drawable id.
 */
public class ShareItem {

    private String title;
    private int icon;

    public ShareItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
