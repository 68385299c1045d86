/*
 * Callbacks that receive raw player error and info codes from PlayerPresenter.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

public interface PlayerView extends BaseView {
    void onPlayerError(int errorCode);

    void onPlayerInfo(int infoCode);
}
