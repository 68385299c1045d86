/*
 * The newest feed answer: each entry has only a live id and a cover, with no profile fields.
 */
package live.rainbow.android.model;

import java.util.List;

public class NewFeed {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private int live_id;
        private String cover;

        public int getLive_id() {
            return live_id;
        }

        public String getCover() {
            return cover;
        }
    }
}
