/*
 * Answer body wrapping a list of Country entries; the list may be null.
 */
package live.rainbow.android.model;

import java.util.List;

public class CountryModel {

    private List<Country> list;

    public List<Country> getList() {
        return list;
    }
}
