/*
 * Holds a diamond balance and two lists of purchase options, wx_standard and standard. Each option
 * pairs a diamond amount, a price and a product id, all as strings. Both classes offer
 * getDiamondCount to turn the diamond text into an int.
 */
package live.rainbow.android.model;

import com.orhanobut.logger.Logger;

import java.util.List;

@SuppressWarnings("unused")
public class DiamondModel {

    private String diamond;
    private List<StandardEntity> wx_standard;
    private List<StandardEntity> standard;

    public List<StandardEntity> getWxStandard() {
        return wx_standard;
    }

    public void setWx_standard(List<StandardEntity> wx_standard) {
        this.wx_standard = wx_standard;
    }

    public String getDiamond() {
        return diamond;
    }

    /**
     * Trims, then parses, so " 1000 " gives 1000. Text that does not parse, such as "12a", or a
     * value outside the int range, such as "3000000000", throws NumberFormatException, which is
     * logged and turned into 0. Only that exception is caught, so diamond must be non-null.
     */
    public int getDiamondCount() {
        int i = 0;
        try {
            i = Integer.parseInt(diamond.trim());
        } catch (NumberFormatException e) {
            Logger.e(e.getMessage());
        }
        return i;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public List<StandardEntity> getStandard() {
        return standard;
    }

    public void setStandard(List<StandardEntity> standard) {
        this.standard = standard;
    }

    public static class StandardEntity {
        /**
         * diamond : 1000
         * money : 10
         */

        private String diamond;
        private String money;
        private String product_id;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }


        /**
         * Uses the same parsing rule as the outer getDiamondCount, applied to this option's
         * amount; " 500" gives 500 and "abc" gives 0.
         */
        public int getDiamondCount() {
            int i = 0;
            try {
                i = Integer.parseInt(diamond.trim());
            } catch (NumberFormatException e) {
                Logger.e(e.getMessage());
            }
            return i;
        }

        /**
         * The id accessors read and write product_id.
         */
        public String getId() {
            return product_id;
        }

        public void setId(String id) {
            this.product_id = id;
        }


    }
}
