/*
 * Answer body wrapping a list of Follower entries; the list may be null.
 */
package live.rainbow.android.model;

import java.util.List;

public class FollowerModel {

    private List<Follower> list;

    public List<Follower> getList() {
        return list;
    }
}
