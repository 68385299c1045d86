/*
 * Answer body wrapping the blocked users, each carrying the shared InfoHolder user fields.
 */
package live.rainbow.android.model;

import java.util.List;

public class BlackList {

    private List<InfoHolder> list;

    public List<InfoHolder> getList() {
        return list;
    }
}
