/*
 * Answer body wrapping the sign-ins the user can link; the list may be null.
 */
package live.rainbow.android.model;

import java.util.List;

public class AccountModel {

    private List<Account> list;

    public List<Account> getList() {
        return list;
    }
}
