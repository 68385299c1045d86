package live.rainbow.android.model;

/**
 * A fan with the coins they have given in total.
 */
public class Fan extends InfoHolder {

    private int total;

    public int getTotal() {
        return total;
    }
}
