package live.rainbow.android.model;

import java.util.List;

/**
 * coin is the sum that all fans have given.
 */
public class TopFanModel {

    private int coin;
    private List<Fan> list;

    public int getCoin() {
        return coin;
    }

    public List<Fan> getList() {
        return list;
    }
}
