package live.rainbow.android.model;

import java.io.Serializable;
import java.util.List;

public class BankModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable, because the chosen bank travels in a Bundle to the confirm dialog.
     */
    public static class ListBean implements Serializable {
        /**
         * id : 1
         * name : Bank
         * country : US
         */

        private String id;
        private String name;
        private String country;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }
    }
}
