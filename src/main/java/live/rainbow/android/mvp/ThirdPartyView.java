/*
 * Callback through which the login presenter delivers a finished sign-in's provider tag,
 * credentials and profile to the screen.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

public interface ThirdPartyView extends BaseView {
    /**
     * @param userGender male:1, female:2
     */
    void onThirdPartySucceed(String thirdParty, String token, String secret, String userName, String userId, String userAvatar, int userGender);
}
