/*
 * Shows the diamond balance and recharge options and starts payments. Each resume posts to the
 * recharge list endpoint and fills the MOL point and WeChat lists and the balance text. An
 * agreement checkbox enables the payment views and gates the google_wallet click. WeChat payments
 * fetch signed order data and pass a PayReq to the IWXAPI registered in onViewCreated. The Alipay
 * path runs PayTask on a new thread and posts the result map to mHandler for display on the main
 * thread. The fragment is on the event bus from onCreate to onDestroy to receive
 * ScrollToBottomEvent.
 */
package live.rainbow.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import live.rainbow.android.R;
import live.rainbow.android.data.event.ScrollToBottomEvent;
import live.rainbow.android.model.AlipayModel;
import live.rainbow.android.model.AlipayPayResultModel;
import live.rainbow.android.model.DiamondModel;
import live.rainbow.android.model.WeChatPayModel;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.HostActivity;
import live.rainbow.android.ui.view.AgreementTextView;
import live.rainbow.android.ui.view.MolPointView;
import live.rainbow.android.ui.view.MolView;
import live.rainbow.android.ui.view.WeChatPayView;

public class PurchaseDiamondFragment extends BaseFragment {

    /**
     * Set as msg.what on the Alipay result message; mHandler does not read it.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.agreementTV)
    AgreementTextView agreementTV;
    @Bind(R.id.agreementCB)
    CheckBox agreementCB;
    @Bind(R.id.molPointView)
    MolPointView molPointView;
    @Bind(R.id.weChatPayView)
    WeChatPayView weChatPayView;
    @Bind(R.id.molView)
    MolView molView;

    @Bind(R.id.head_exchange_diamonds_tv)
    TextView mDiamondsTV;

    /**
     * Mirrors agreementCB through its listener; onClick reads it to allow or refuse google_wallet.
     */
    private boolean checked = true;

    /**
     * Created in onViewCreated, so a WeChat payment response is handled only after the view has
     * been created.
     */
    private IWXAPI api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregisterBus in onDestroy so onEvent receives bus events for the fragment's
        // whole lifetime.
        registerBus();
    }

    @Override
    public void onDestroy() {
        unregisterBus();
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_exchange_account;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.Account));

        // Created with a null app id and then registered with the id from the wechat_pay string
        // resource before any PayReq is sent.
        api = WXAPIFactory.createWXAPI(getContext(), null);
        api.registerApp(getString(R.string.wechat_pay));

        setupAgreement();

        // WeChat Pay is hidden in the Google build
        if("google".equals("google")){
            // Both sides of the test above are the same literal, so this runs on every view
            // creation and the WeChat list is never shown.
            weChatPayView.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the agreement text with a linked, highlighted part and ties the checkbox to enabling
     * the three payment views.
     */
    private void setupAgreement() {
        String s = "I agree with Rainbow Live's User Payment Policy";
        String toHighLight = "Rainbow Live's User Payment Policy";
        String url = "http://api.app-service.example/law/User_Payment_Policy.html";

        agreementTV.setup(s, toHighLight, url);
        // Unchecking disables all three payment views and sets checked to false, so taps on them
        // and on google_wallet are refused until the box is checked again.
        agreementCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checked = isChecked;
            molPointView.setEnabled(isChecked);
            molView.setEnabled(isChecked);
            weChatPayView.setEnabled(isChecked);
        });
        // Set after the listener is attached. If the layout left the box unchecked, the listener
        // runs and enables the views; if it was already checked, no change event fires and the
        // views keep their default state.
        agreementCB.setChecked(true);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from the payment screen reloads the balance and
        // price lists.
        getData();
        super.onResume();
    }

    private void getData() {
        showProgress();
        OkHttpUtils
                .post()
                .url(UrlFactory.build("Rechargeapi/get_recharge"))
                .params(ParamBuilder.prepare().build())
                .build()
                .execute(new ResponseListener<DiamondModel>(DiamondModel.class) {
                    @Override
                    public void onComplete(DiamondModel response) {
                        // Returns before touching views when the fragment is no longer attached or
                        // the body is null.
                        if (!isAdded() || response == null)
                            return;

                        hideProgress();

                        // Each list gets its currency symbol for display: "$" for the MOL point
                        // prices and "¥" for the WeChat prices.
                        molPointView.setupRecyclerView(response.getStandard(), "$");
                        weChatPayView.setupRecyclerView(response.getWxStandard(), "¥");
                        // A tap on a WeChat price item starts a WeChat payment for that item's
                        // amount.
                        weChatPayView.setPayListener(bean -> {
                            payByWechatPay(bean);
                        });
                        mDiamondsTV.setText(response.getDiamond());
                    }

                    @Override
                    public void onError(String error) {
                        hideProgress();
                        Tip.show(error);
                    }
                });
    }

    @OnClick({R.id.google_wallet})
    public void onClick(View view) {
        if (checked) {
            HostActivity.start(getContext(), 123);
        } else {
            Tip.show("You must agree our Payment Policy");
        }
    }

    /**
     * Posts the chosen amount to the Alipay recharge endpoint. On success, payV2 blocks until the
     * Alipay flow returns, so it runs on a new thread, and its result map is sent to mHandler.
     */
    private void payByAlipay(DiamondModel.StandardEntity bean) {
        OkHttpUtils
                .post()
                .url(UrlFactory.build("Rechargeapi/recharge_ali"))
                .params(ParamBuilder.prepare()
                        .addParam("money", bean.getMoney())
                        .build(true))
                .build()
                .execute(new ResponseListener<AlipayModel>(AlipayModel.class, false) {
                    @Override
                    public void onComplete(AlipayModel response) {
                        final Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                // The second argument asks PayTask to show its loading indicator
                                // while the Alipay flow starts.
                                Map<String, String> result = alipay.payV2(response.getPay_info(), true);

                                // The result map travels in msg.obj; handleMessage casts it back
                                // to Map<String, String>.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    public void onError(String error) {}
                });
    }

    /**
     * Posts the chosen amount to the WeChat recharge endpoint, copies the returned signed order
     * fields into a PayReq, and hands it to the WeChat app through api. The payment outcome is not
     * handled in this method.
     */
    private void payByWechatPay(DiamondModel.StandardEntity bean) {
        OkHttpUtils
                .post()
                .url(UrlFactory.build("Rechargeapi/recharge_wx"))
                .params(ParamBuilder.prepare()
                        .addParam("money", bean.getMoney())
                        .build(true))
                .build()
                .execute(new ResponseListener<WeChatPayModel>(WeChatPayModel.class, false) {
                    @Override
                    public void onStart() {
                        // Shown before the request; both onComplete and onError hide it.
                        DialogHelper.showProgress(getContext(), getString(R.string.jump_to_wechat_pay));
                    }

                    @Override
                    public void onComplete(WeChatPayModel response) {
                        PayReq request = new PayReq();
                        request.appId = response.getPay_info().getAppid();
                        request.partnerId = response.getPay_info().getPartnerid();
                        request.prepayId = response.getPay_info().getPrepayid();
                        request.nonceStr = response.getPay_info().getNoncestr();
                        request.timeStamp = response.getPay_info().getTimestamp();
                        request.packageValue = response.getPay_info().getPackageX();
                        request.sign = response.getPay_info().getSign();
                        // extData carries the same timestamp as timeStamp.
                        request.extData = response.getPay_info().getTimestamp();
                        api.sendReq(request);

                        // Hidden only after sendReq returns, so the dialog covers the hand-off to
                        // WeChat.
                        DialogHelper.hideProgress();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        DialogHelper.hideProgress();
                        Tip.show(error);
                    }
                });
    }

    /**
     * Created along with the fragment, so it handles messages on the main thread, where Tip and
     * getString are used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AlipayPayResultModel aliPayResult = new AlipayPayResultModel((Map<String, String>) msg.obj);
            String resultStatus = aliPayResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Tip.show(getString(R.string.pay_result_success));
            } else {
                // Every status other than the success code, failures included, gets the cancel
                // message.
                Tip.show(getString(R.string.pay_result_cancle));
            }
        }
    };

    /**
     * Scrolls to the height of the first child, which puts the bottom of the content in view.
     */
    public void onEvent(ScrollToBottomEvent event) {
        scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
    }
}
