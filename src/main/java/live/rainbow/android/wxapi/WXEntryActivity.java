package live.rainbow.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import live.rainbow.android.data.event.WeChatGrantedEvent;
import live.rainbow.android.mvp.ThirdPartyPresenter;

/**
 * WeChat answers a login here. A granted login is posted as WeChatGrantedEvent; anything else is
 * dropped. The screen closes at once either way.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, ThirdPartyPresenter.WE_CHAT_APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WeChatGrantedEvent(((SendAuth.Resp) resp).code));
        }
    }
}
