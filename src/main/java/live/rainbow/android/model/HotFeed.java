/*
 * The hot feed answer: one entry per live, carrying the live id, the broadcaster's user id, name
 * and avatar, a cover, a site and a usercount.
 */
package live.rainbow.android.model;

import java.util.List;

public class HotFeed {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        /**
         * live_id picks the broadcast and user_id its broadcaster; these are two separate numbers.
         */
        private int live_id;
        private int user_id;
        private String cover;
        private String avatar;
        private String username;
        private String site;
        /**
         * usercount arrives as text rather than a number, so it can be shown exactly as sent.
         */
        private String usercount;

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

        public String getSite() {
            return site;
        }

        public String getUsercount() {
            return usercount;
        }
    }
}
