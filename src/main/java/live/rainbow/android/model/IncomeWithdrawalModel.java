/*
 * Answer to a withdrawal request, carrying its amount as unparsed text.
 */
package live.rainbow.android.model;

public class IncomeWithdrawalModel {

    private String amount;

    public String getAmount() {
        return amount;
    }
}
