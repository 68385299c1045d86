/*
 * Wraps one page of the coin history. Exchanges, withdrawals and recharges share one row class and
 * are told apart by its type field. Every amount, time and status is kept as text, so callers must
 * parse a value before doing arithmetic with it.
 */
package live.rainbow.android.model;

import java.util.List;

public class ExchangeHistoryModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * type is "exchange", "withdraw" or "recharge"; each type fills only its own fields.
     */
    public static class ListBean {

        /**
         * Read type first; fields that belong to the other types come back null on this row.
         */
        private String type;
        /**
         * The creation time as the server sends it; nothing here parses it into a date.
         */
        private String create_at;
        private String coin;
        private String money;
        private String withdraw_money;
        private String withdraw_coin;
        private String bank;
        private String card_number;
        private String status;

        public String getType() {
            return type;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getCoin() {
            return coin;
        }

        public String getMoney() {
            return money;
        }

        public String getWithdraw_money() {
            return withdraw_money;
        }

        public String getWithdraw_coin() {
            return withdraw_coin;
        }

        public String getBank() {
            return bank;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getStatus() {
            return status;
        }
    }
}
