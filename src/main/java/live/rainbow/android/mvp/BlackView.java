/*
 * Callbacks reporting whether a user is now on the blacklist.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

public interface BlackView extends BaseView {
    void notInBlackList();

    void inBlackList();
}
