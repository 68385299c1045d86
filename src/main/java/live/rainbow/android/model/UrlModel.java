/*
 * Answer body carrying a single address string, returned as received.
 */
package live.rainbow.android.model;

public class UrlModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
