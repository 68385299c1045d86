package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

public interface ThirdPartyView extends BaseView {
    /**
     * @param gen male:1, female:2
     */
    void onThirdPartySucceed(String particular, String token, String secret, String name, String id, String avatar, int gen);
}
