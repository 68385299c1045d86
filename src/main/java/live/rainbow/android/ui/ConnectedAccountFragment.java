/*
 * Lists the user's linked sign-in accounts and lets each one be connected or disconnected. The
 * list reloads from the server on every onResume and after each successful connect or disconnect,
 * and it reuses one AccountAdapter whose row callbacks arrive through AccountListener. An
 * unconnected account starts the matching ThirdPartyPresenter sign-in. onActivityResult hands
 * results to the presenter, and onThirdPartySucceed posts the returned tokens to the server. A
 * connected account asks for confirmation and then posts a disconnect by type name. The phone row
 * opens phone or password screens in HostActivity instead.
 */
package live.rainbow.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.dradetro.reusable.ui.RecyclerViewFragment;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.adapter.AccountAdapter;
import live.rainbow.android.model.Account;
import live.rainbow.android.model.AccountModel;
import live.rainbow.android.model.Response;
import live.rainbow.android.model.User;
import live.rainbow.android.mvp.ThirdPartyPresenter;
import live.rainbow.android.mvp.ThirdPartyView;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.HostActivity;

public class ConnectedAccountFragment extends RecyclerViewFragment<ThirdPartyPresenter> implements AccountAdapter.AccountListener, ThirdPartyView {

    private AccountAdapter adapter;
    /**
     * This list only seeds the adapter. Fetched lists go to adapter.updateList and are not added
     * here.
     */
    private List<Account> accountList = new ArrayList<>();

    @Override
    protected void setupRecyclerView() {
        setTitle(getString(R.string.connected_account));
        setLinearLayoutManager();
        adapter = new AccountAdapter(accountList);
        adapter.setAccountListener(this);
        setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here refreshes the list on return from HostActivity screens or a sign-in
        // activity.
        getAccount();
    }

    public void getAccount() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.ACCOUNT_LIST));
        ParamBuilder params = ParamBuilder.prepare();
        postFormBuilder.params(params.build()).build()
                .execute(new ResponseListener<AccountModel>(AccountModel.class) {
                    @Override
                    public void onComplete(AccountModel model) {
                        // The answer can arrive after the fragment has left its activity.
                        // Returning early avoids calling getString and the views at that point.
                        if (!isAdded()) return;
                        hideProgress();
                        // On an empty answer the adapter keeps its previous rows while the empty
                        // view shows.
                        if (model.getList().isEmpty()) {
                            showEmpty(getString(R.string.empty_data));
                        } else {
                            adapter.updateList(model.getList());
                            hideEmpty();
                        }
                    }
                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        hideProgress();
                        showEmpty(message);
                    }
                });
    }

    /**
     * thirdParty is sent as the type parameter and is also used in the progress and success texts.
     */
    private void disconnect(final String thirdParty) {
        // Nothing is sent until the positive button is pressed.
        DialogHelper.showDialog(getContext(), "", getString(R.string.sure_to_disconnect), getString(R.string.yes), new DialogHelper.ClickListener() {
            @Override
            public void onPositiveClicked() {
                PostFormBuilder postFormBuilder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.DISCONNECT_THIRD_PARTY));
                ParamBuilder params = ParamBuilder.prepare();
                params.addParam("type", thirdParty);
                postFormBuilder.params(params.build()).build()
                        .execute(new ResponseListener<Response>(Response.class) {
                            @Override
                            public void onStart() {
                                DialogHelper.showProgress(getContext(), getString(R.string.disconnecting) + " " + thirdParty);
                            }
                            @Override
                            public void onComplete(Response model) {
                                // Progress is hidden before the isAdded check, so the dialog
                                // closes even when the fragment has already gone.
                                DialogHelper.hideProgress();
                                // getString needs an attached fragment, so an answer after
                                // leaving is dropped.
                                if (!isAdded()) return;
                                Tip.show(thirdParty + " " + getString(R.string.disconnected));
                                // Reloading from the server makes the row show its new
                                // disconnected state.
                                getAccount();
                            }
                            @Override
                            public void onError(String message) {
                                DialogHelper.hideProgress();
                                super.onError(message);
                                Tip.show(message);
                            }
                        });
            }
        });
    }

    /**
     * Every third-party handler follows the same pattern: an unconnected account starts the
     * presenter's sign-in, and a connected one asks to disconnect under that service's type name.
     */
    @Override
    public void onFacebook(boolean isConnected) {
        if (!isConnected) {
            presenter.facebookLogIn();
        } else {
            disconnect("Facebook");
        }
    }

    @Override
    public void onKakaoTalk(boolean isConnected) {
        if (!isConnected) {
            presenter.kakaoLogIn();
        } else {
            disconnect("KaKaoTalk");
        }
    }

    @Override
    public void onLine(boolean isConnected) {
        if (!isConnected) {
            presenter.lineLogIn();
        } else {
            disconnect("Line");
        }
    }

    @Override
    public void onTwitter(boolean isConnected) {
        if (!isConnected) {
            presenter.twitterLogIn();
        } else {
            disconnect("Twitter");
        }
    }

    @Override
    public void onWeChat(boolean isConnected) {
        if (!isConnected) {
            presenter.weChatLogin();
        } else {
            disconnect("WeChat");
        }
    }

    @Override
    public void onGoogle(boolean isConnected) {
        if (!isConnected) {
            presenter.googleLogIn();
        } else {
            disconnect("Google+");
        }
    }

    @Override
    public void onPhone(boolean isConnected) {
        // The phone row is inverted. When connected it offers a choice of change phone or change
        // password; when not, it opens the phone screen directly in CHANGE_PHONE mode.
        if (isConnected) {
            showPhoneOptions();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(FragmentRegister.ID, FragmentRegister.PHONE);
            bundle.putInt(PhoneFragment.TYPE, PhoneFragment.CHANGE_PHONE);
            HostActivity.start(getContext(), bundle);
        }
    }

    private void showPhoneOptions() {
        String[] options = new String[]{
                getString(R.string.change_phone),
                getString(R.string.change_password)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into options, so 0 is change_phone and any other value opens
                // the password screen.
                if (which == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(FragmentRegister.ID, FragmentRegister.PHONE);
                    bundle.putInt(PhoneFragment.TYPE, PhoneFragment.CHANGE_PHONE);
                    HostActivity.start(getContext(), bundle);
                } else {
                    // The password screen is started by its id alone, without the bundle the phone
                    // screen uses.
                    HostActivity.start(getContext(), FragmentRegister.PASSWORD);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // There is no super call. Every result goes to the presenter, which started the sign-in
        // flows.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onThirdPartySucceed(final String thirdParty, final String token, String secret, final String userName, final String userId, final String userAvatar, final int userGender) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.THIRD_PARTY_CONNECT, true));
        ParamBuilder params = ParamBuilder.prepare();
        // Posts the sign-in results as form fields: the token and secret as auth_key and
        // auth_key_secret, the account's user id as openid, and the name, avatar and gender as
        // profile fields.
        params.addParam("auth_key", token);
        params.addParam("auth_key_secret", secret);
        params.addParam("openid", userId);
        params.addParam("type", thirdParty);
        params.addParam("username", userName);
        params.addParam("avatar", userAvatar);
        params.addParam("sex", userGender);
        postFormBuilder.params(params.build(true)).build()
                .execute(new ResponseListener<User>(User.class) {
                    @Override
                    public void onStart() {
                        DialogHelper.showProgress(getContext(), getString(R.string.connecting));
                    }
                    @Override
                    public void onComplete(User response) {
                        // As with disconnect, progress closes before the attachment check.
                        DialogHelper.hideProgress();
                        // getString needs an attached fragment, so an answer after leaving is
                        // dropped.
                        if (!isAdded()) return;
                        Tip.show(thirdParty + " " + getString(R.string.connected));
                        // Reloading shows the newly connected account in its row.
                        getAccount();
                    }
                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        DialogHelper.hideProgress();
                        Tip.show(message);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears down.
        presenter.cleanUp();
        super.onDestroy();
    }

    @Override
    public ThirdPartyPresenter getPresenter() {
        return new ThirdPartyPresenter(this);
    }
}
