/*
 * The one callback this view adds to BaseView takes a WeChatPresenter.UserInfo.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

public interface WeChatView extends BaseView {

    void onUserInfo(WeChatPresenter.UserInfo info);
}
