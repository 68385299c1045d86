package live.rainbow.android.model;

/**
 * coin: coins earned; amount: the money they can be withdrawn as; lowest: the fewest coins a
 * withdrawal needs.
 */
public class IncomeModel {

    private String coin;
    private String amount;
    private String lowest;

    public String getCoin() {
        return coin;
    }

    public String getAmount() {
        return amount;
    }

    public String getLowest() {
        return lowest;
    }
}
