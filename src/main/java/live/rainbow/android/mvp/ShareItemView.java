/*
 * Empty interface that adds nothing to BaseView.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

public interface ShareItemView extends BaseView {
}
