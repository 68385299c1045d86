/*
 * Maps an integer screen id to a new Fragment so that callers can ask for a screen by number.
 * findFragment reads the int stored under the ID key of the given Bundle, switches over the
 * constants declared at the bottom of the class, and returns a freshly built fragment. Five
 * screens receive the whole Bundle through their newInstance factories, so they can read extra
 * arguments from it. A null Bundle, or an id with no matching case, yields a blank plain Fragment
 * rather than an error.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import live.rainbow.android.ui.view.BlackListFragment;

public class FragmentRegister {
    /**
     * Bundle key under which findFragment expects the screen id as an int.
     */
    public static final String ID = "id";

    /**
     * Builds a new fragment on every call and caches nothing, so two calls with the same id return
     * two distinct instances.
     */
    public static Fragment findFragment(Bundle arg) {
        Fragment fragment;
        // With no Bundle there is no id to read, so a blank Fragment is returned.
        if (arg == null) {
            fragment = new Fragment();
        } else {
            // Bundle.getInt returns 0 when the key is absent, and 0 matches no case, so a Bundle
            // without an id also falls to the default branch.
            switch (arg.getInt(ID)) {
                case TEST:
                    fragment = new TestFragment();
                    break;
                case NEW_LIVE:
                    fragment = new NewLiveFragment();
                    break;
                case FEEDBACK:
                    fragment = new FeedbackFragment();
                    break;
                case MESSAGES:
                    fragment = new MessagesFragment();
                    break;
                case SETTINGS:
                    fragment = new SettingsFragment();
                    break;
                case ACCOUNT:
                    fragment = new ConnectedAccountFragment();
                    break;
                case USER:
                    // USER passes the whole Bundle on, so any arguments put next to the id reach
                    // the list fragment. SIGN_UP_SECOND, PHONE, DETAIL and TOP_FANS do the same.
                    fragment = UserListFragment.newInstance(arg);
                    break;
                case LOGIN:
                    fragment = new LoginFragment();
                    break;
                case PASSWORD:
                    fragment = new ResetPasswordFragment();
                    break;
                case SIGN_UP_FIRST:
                    fragment = new SignUpFirstFragment();
                    break;
                case SIGN_UP_SECOND:
                    fragment = SignUpSecondFragment.newInstance(arg);
                    break;
                case COUNTRY:
                    fragment = new CountryFragment();
                    break;
                case EDIT:
                    fragment = new EditFragment();
                    break;
                case ABOUT:
                    fragment = new AboutFragment();
                    break;
                case PHONE:
                    fragment = PhoneFragment.newInstance(arg);
                    break;
                case LOCAL_LOG:
                    fragment = new LocalLogFragment();
                    break;
                case EXCHANGE_DIAMONDS:
                    fragment = new ExchangeDiamondsFragment();
                    break;
                case EXCHANGE_HISTORY:
                    fragment = new ExchangeHistoryFragment();
                    break;
                case EXCHANGE_INCOME_WITHDRAWAL:
                    fragment = new IncomeWithdrawalFragment();
                    break;
                case INCOME:
                    fragment = new IncomeFragment();
                    break;
                case BANK:
                    fragment = new BankListFragment();
                    break;
                case DETAIL:
                    fragment = WithdrawDetailFragment.newInstance(arg);
                    break;
                // The EXCHANGE_ACCOUNT id opens the diamond purchase screen.
                case EXCHANGE_ACCOUNT:
                    fragment = new PurchaseDiamondFragment();
                    break;
                case TOP_FANS:
                    fragment = TopFansFragment.newInstance(arg);
                    break;
                case GOOGLE_WALLET:
                    fragment = new GoogleWalletFragment();
                    break;
                case DIAMOND:
                    fragment = new DiamondFragment();
                    break;
                case BLACK_LIST:
                    fragment = new BlackListFragment();
                    break;
                // Unknown ids such as 99 or 126 land here and produce a blank Fragment, so the
                // caller gets an empty screen instead of an exception.
                default:
                    fragment = new Fragment();
                    break;
            }
        }
        return fragment;
    }

    /**
     * Screen ids used as case labels in findFragment. Java rejects duplicate case labels, so a new
     * id must differ from all the others. TEST sits apart at 200, while the rest run from 100 to
     * 125.
     */
    public static final int TEST = 200;
    public static final int NEW_LIVE = 100;
    public static final int FEEDBACK = 101;
    public static final int MESSAGES = 102;
    public static final int SETTINGS = 103;
    public static final int ACCOUNT = 104;
    public static final int USER = 105;
    public static final int LOGIN = 106;
    public static final int PASSWORD = 107;
    public static final int SIGN_UP_FIRST = 108;
    public static final int SIGN_UP_SECOND = 109;
    public static final int COUNTRY = 110;
    public static final int EDIT = 111;
    public static final int ABOUT = 112;
    public static final int PHONE = 113;
    public static final int LOCAL_LOG = 114;
    public static final int EXCHANGE_DIAMONDS = 115;
    public static final int EXCHANGE_HISTORY = 116;
    public static final int INCOME = 117;
    public static final int EXCHANGE_INCOME_WITHDRAWAL = 118;
    public static final int BANK = 119;
    public static final int DETAIL = 120;
    public static final int EXCHANGE_ACCOUNT = 121;
    public static final int TOP_FANS = 122;
    public static final int GOOGLE_WALLET = 123;
    public static final int DIAMOND = 124;
    public static final int BLACK_LIST = 125;
}
