package live.rainbow.android.mvp;

public class WeChatPresenter {

    /**
     * The WeChat user that onUserInfo delivers.
     */
    public static class UserInfo {
    }
}
