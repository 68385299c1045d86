/*
 * The gift catalogue answer: a list of gifts, each with an id, a name, two image addresses and a
 * price, all kept as strings.
 */
package live.rainbow.android.model;

import java.util.List;

public class GiftModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * id : 1
         * name : Rose
         * money : 10 (diamonds, plain decimal text)
         */

        private String id;
        private String name;
        private String pic;
        private String gif;
        /**
         * The price stays text; parse it before comparing it with a diamond balance such as
         * InfoHolder.getMoney.
         */
        private String money;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getGif() {
            return gif;
        }

        public String getMoney() {
            return money;
        }
    }
}
