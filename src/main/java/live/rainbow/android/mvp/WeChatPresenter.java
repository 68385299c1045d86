package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BasePresenter;

public class WeChatPresenter extends BasePresenter<WeChatView> {

    public WeChatPresenter(WeChatView view) {
        super(view);
    }

    /**
     * The WeChat user that onUserInfo delivers.
     */
    public static class UserInfo {
    }
}
