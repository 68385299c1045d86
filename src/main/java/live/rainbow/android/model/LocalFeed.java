/*
 * The nearby feed answer. Each entry has the same ids, cover, avatar and username as a HotFeed
 * entry, but carries a title and a distance instead of a site and a usercount.
 */
package live.rainbow.android.model;

import java.util.List;

public class LocalFeed {

    /**
     * May be null when the answer carries no list.
     */
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * distance is display text, e.g. "1.2km".
     */
    public static class ListEntity {

        private int live_id;
        private int user_id;
        private String cover;
        private String avatar;
        private String username;
        private String title;
        /**
         * Not a number, so sorting entries by distance would need it parsed first.
         */
        private String distance;

        public int getLive_id() {
            return live_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getCover() {
            return cover;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getTitle() {
            return title;
        }

        public String getDistance() {
            return distance;
        }
    }
}
