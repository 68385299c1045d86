/*
 * Callback that TopFanPresenter calls when the arrow or the text of the top-fan section is tapped.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

public interface TopFanView extends BaseView {

    void onOpenTopFan();
}
