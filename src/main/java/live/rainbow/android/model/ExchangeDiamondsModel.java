package live.rainbow.android.model;

import java.util.List;

/**
 * coin is the user's coin balance; each standard trades its coin for its diamond.
 */
public class ExchangeDiamondsModel {

    private int coin;
    private List<StandardBean> standard;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public List<StandardBean> getStandard() {
        return standard;
    }

    public static class StandardBean {
        /**
         * diamond : 10
         * coin : 20
         */

        private int diamond;
        private int coin;

        public int getDiamond() {
            return diamond;
        }

        public int getCoin() {
            return coin;
        }
    }
}
