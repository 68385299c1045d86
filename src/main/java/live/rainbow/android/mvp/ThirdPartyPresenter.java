/*
 * Drives sign-in through six external identity providers for a view that must be a Fragment, and
 * reports the resulting identity back to that view. Each public login method records the active
 * provider in thirdParty and starts that SDK's login. The SDK callbacks then fill the shared
 * token, secret and user fields, and onThirdPartySucceed hands them all to the view. The host must
 * forward onActivityResult so the Facebook, Google, KakaoTalk and Twitter results reach their
 * SDKs, and must pass the WeChat authorization code to handleWeChatResult. cleanUp detaches the
 * KakaoTalk callback and the Google client when the screen is done.
 */
package live.rainbow.android.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import com.dradetro.reusable.mvp.BasePresenter;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Arrays;

import jp.line.android.sdk.LineSdkContext;
import jp.line.android.sdk.LineSdkContextManager;
import jp.line.android.sdk.api.ApiClient;
import jp.line.android.sdk.api.ApiRequestFuture;
import jp.line.android.sdk.api.ApiRequestFutureListener;
import jp.line.android.sdk.login.LineAuthManager;
import jp.line.android.sdk.login.LineLoginFuture;
import jp.line.android.sdk.login.LineLoginFutureListener;
import jp.line.android.sdk.model.Profile;

import live.rainbow.android.R;
import live.rainbow.android.helper.GoogleHelper;
import live.rainbow.android.network.ParamBuilder;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All providers write into the same instance fields, so thirdParty reflects the most recently
 * started login, and onActivityResult routes results by it.
 */
public class ThirdPartyPresenter extends BasePresenter<ThirdPartyView> {

    /*
     * google related
     */
    private static final int GOOGLE_SIGN_IN = 233;

    /*
     * wechat related
     */
    public static final String WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Sent with the app id and the authorization code when handleWeChatResult exchanges the code
     * for an access token.
     */
    private static final String WE_CHAT_SECRET = "YOUR_WECHAT_SECRET";

    /**
     * Provider tags stored in thirdParty and passed to the view as its first argument;
     * onActivityResult compares against FACEBOOK, KAKAOTALK and TWITTER.
     */
    private static final String GOOGLE = "google";
    private static final String FACEBOOK = "facebook";
    private static final String KAKAOTALK = "kktalk";
    private static final String LINE = "line";
    private static final String TWITTER = "twitter";
    /**
     * The base comes from the system property when it is set, else from the default. The endpoint
     * paths are appended directly, so an override needs its trailing slash: a base ending in '/'
     * gives base + sns/userinfo.
     */
    private static final String WE_CHAT_API = System.getProperty("wechat.api.base", "https://api.weixin.qq.com/");
    private static final String GET_TOKEN = WE_CHAT_API + "sns/oauth2/access_token";
    private static final String GET_USER_INFO = WE_CHAT_API + "sns/userinfo";


    private static final String WE_CHAT = "wechat";
    /**
     * Last identity gathered by whichever flow ran. secret is assigned only in the Twitter and
     * Google flows (token secret and server auth code), and userGender only in the Facebook and
     * WeChat flows, so other flows leave the previous value in place.
     */
    private String thirdParty, token, secret, userName, userId, userAvatar;
    private int userGender;
    private CallbackManager callbackManager; //Facebook
    private Session kakaoSession; //KakaoTalk
    private ISessionCallback kakaoCallback;
    private LineAuthManager lineAuthManager; //LINE
    private ApiClient lineClient;
    private GoogleApiClient googleApiClient;
    private TwitterAuthClient twitterAuthClient;
    private IWXAPI weChatApi;

    /**
     * Sets up every SDK client except WeChat's, which is created lazily. setupGoogle reads strings
     * through the fragment's activity, so the view must already be attached to its activity when
     * this runs.
     */
    public ThirdPartyPresenter(ThirdPartyView view) {
        super(view);
        setupGoogle();
        setupFacebook();
        setupKakao();
        setupLine();
        setupTwitter();
    }


    /**
     * Removes the KakaoTalk session callback added in setupKakao. googleApiClient stays null when
     * Play services were unavailable at construction, hence the check.
     */
    public void cleanUp() {
        kakaoSession.removeCallback(kakaoCallback);
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
    }

    private void setupTwitter() {
        twitterAuthClient = new TwitterAuthClient();
    }

    /**
     * Builds the Google client only when Play services are present. It asks for email, two scopes,
     * and an ID token plus a server auth code for the same server client id. enableAutoManage ties
     * the connection to the activity's lifecycle.
     */
    private void setupGoogle() {
        if (googleServiceIsAvailable()) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                    .requestScopes(new Scope("https://www.googleapis.com/auth/plus.stream.write"))
                    .requestIdToken(getActivity().getString(R.string.google_server_id))
                    .requestServerAuthCode(getActivity().getString(R.string.google_server_id))
                    .build();
            googleApiClient = new GoogleApiClient.Builder(getContext())
                    .enableAutoManage(getActivity(), new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Logger.e("Google connection failed: " + connectionResult.getErrorMessage());
                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
    }

    /**
     * Registers the read-permission callback once. On success it stores the access token, fetches
     * profile fields asynchronously, and only then asks for publish permission, so the view is
     * notified from the publish step, not from here.
     */
    private void setupFacebook() {

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                AccessToken accessToken = loginResult.getAccessToken();
                token = accessToken.getToken();
                GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // object is null when the graph request failed; in that case nothing is
                        // reported to the view.
                        if (object != null) {
                            try {
                                userId = object.getString("id");
                                userName = object.getString("name");
                                // getString throws when a key is missing, for example a profile
                                // without gender. The catch below then stops the flow before
                                // publish permission is requested.
                                userGender = genderNameToNumber(object.getString("gender"));//ranbow use 1 for male, 2 for female
                                // The avatar is derived from the id alone: id 42 gives the graph
                                // picture path for 42 with type=large.
                                userAvatar = "http://graph.facebook.com/" + userId + "/picture?type=large";
                                printUser();
                                requestFacebookPublishPermission();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // Limits the me request to the three fields read in onCompleted.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,gender");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Logger.e("Facebook canceled");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.e("Facebook error: " + error);
            }
        });
    }

    /**
     * Registers a new callback on the shared callbackManager before starting the publish login.
     * Its success is the only Facebook path that calls onThirdPartySucceed, while cancel and error
     * do nothing.
     */
    private void requestFacebookPublishPermission() {

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        onThirdPartySucceed();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });

        LoginManager.getInstance().logInWithPublishPermissions(
                getFragment(),
                Arrays.asList("publish_actions"));
    }

    /**
     * Hooks into the process-wide current Kakao session. The callback fires after kakaoLogIn opens
     * the session and onActivityResult forwards the result, then requests the user profile before
     * notifying the view. The callback reference is kept so cleanUp can remove it.
     */
    private void setupKakao() {

        kakaoSession = Session.getCurrentSession();
        kakaoSession.addCallback(kakaoCallback = new ISessionCallback() {
            @Override
            public void onSessionOpened() {
                token = kakaoSession.getAccessToken();
                UserManagement.requestMe(new MeResponseCallback() {
                    @Override
                    public void onSessionClosed(ErrorResult errorResult) {
                        Logger.e(errorResult.getErrorMessage());
                    }

                    @Override
                    public void onNotSignedUp() {
                        Logger.e("Kakao not signed up yet...");
                    }

                    @Override
                    public void onSuccess(UserProfile result) {
                        Logger.d(result.toString());
                        //提取私密数据
                        userId = String.valueOf(result.getId());
                        userName = result.getNickname();
                        userAvatar = result.getProfileImagePath();
                        printUser();
                        onThirdPartySucceed();
                    }
                });
            }

            @Override
            public void onSessionOpenFailed(KakaoException exception) {
                Logger.e(exception.getMessage());
            }
        });
    }

    /**
     * Only caches the LINE auth manager and API client from the SDK context; the login itself
     * happens in lineLogIn.
     */
    private void setupLine() {
        LineSdkContext lineSdkContext = LineSdkContextManager.getSdkContext();
        lineAuthManager = lineSdkContext.getAuthManager();
        lineClient = lineSdkContext.getApiClient();
    }

    /**
     * Checks Play services again before using googleApiClient, which setupGoogle creates only when
     * they were available.
     */
    public void googleLogIn() {

        if (googleServiceIsAvailable()) {

            thirdParty = GOOGLE;
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // Started from the fragment, so the result returns through the fragment's
            // onActivityResult, which must forward it to this presenter.
            getFragment().startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
        }
    }

    /**
     * Only starts the read-permission login; the rest runs in the callback from setupFacebook once
     * onActivityResult forwards the result.
     */
    public void facebookLogIn() {
        thirdParty = FACEBOOK;
        LoginManager.getInstance().logInWithReadPermissions(
                getFragment(),
                Arrays.asList("public_profile"));
    }

    public void kakaoLogIn() {
        thirdParty = KAKAOTALK;
        // Opens the session through the Kakao account; success arrives in the session callback
        // registered by setupKakao.
        Session.getCurrentSession().open(AuthType.KAKAO_ACCOUNT, getActivity());
    }

    public void lineLogIn() {
        thirdParty = LINE;
        // LINE reports its result through this future listener, not through onActivityResult.
        LineLoginFuture lineResult = lineAuthManager.login(getActivity());
        lineResult.addFutureListener(new LineLoginFutureListener() {
            @Override
            public void loginComplete(LineLoginFuture future) {
                // Any progress other than SUCCESS or CANCELED is treated as an error and logged
                // with its cause.
                switch (future.getProgress()) {
                    case SUCCESS:
                        Logger.d("Line login succeed");
                        token = future.getAccessToken().accessToken;
                        // The token is stored first; the view is notified only after the profile
                        // request returns.
                        lineClient.getMyProfile(new ApiRequestFutureListener<Profile>() {
                            @Override
                            public void requestComplete(ApiRequestFuture<Profile> future) {
                                Profile profile = future.getResponseObject();
                                userId = profile.mid;
                                userName = profile.displayName;
                                userAvatar = profile.pictureUrl;
                                printUser();
                                onThirdPartySucceed();
                            }
                        });
                        break;

                    case CANCELED:
                        Logger.d("Line login canceled");
                        break;

                    default:
                        Logger.d("Line login error " + future.getCause().getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Authorizes, then reads the active session's token and secret, then verifies credentials to
     * get the user's name, avatar and numeric id before notifying the view. Failures at either
     * step are only logged.
     */
    public void twitterLogIn() {
        thirdParty = TWITTER;
        twitterAuthClient.authorize(getActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = Twitter.getSessionManager().getActiveSession();
                TwitterAuthToken authToken = session.getAuthToken();
                token = authToken.token;
                secret = authToken.secret;
                Twitter.getApiClient().getAccountService().verifyCredentials(false, false).enqueue(new Callback<User>() {
                    @Override
                    public void success(Result<User> result) {
                        User user = result.data;
                        userName = user.name;
                        userAvatar = user.profileImageUrl;
                        userId = String.valueOf(user.id);
                        printUser();
                        onThirdPartySucceed();
                    }

                    @Override
                    public void failure(TwitterException e) {
                        Logger.e(e.getMessage());
                    }
                });
            }

            @Override
            public void failure(TwitterException e) {
                Logger.e(e.getMessage());
            }
        });
    }

    /*
     * WeChat related
     */

    public void weChatLogin() {
        // Only sends the authorization request; the caller must pass the returned code to
        // handleWeChatResult to continue the flow.
        thirdParty = WE_CHAT;
        // The API object is created once and reused by later calls, while the app id is registered
        // again on each call.
        if (weChatApi == null) {
            weChatApi = WXAPIFactory.createWXAPI(getContext(), "");
        }
        weChatApi.registerApp(WE_CHAT_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope that the later sns/userinfo call reads from.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        weChatApi.sendReq(req);
    }

    /**
     * First step of a two-request chain: exchanges the code, app id and secret for an access token
     * and open id, then hands both to getUserInfo. The progress dialog opened in onBefore is
     * closed by either request's error handler or by getUserInfo's response.
     */
    public void handleWeChatResult(String code) {
        Logger.d("handleWeChatResult with code: " + code);
        OkHttpUtils.get().url(GET_TOKEN).params(ParamBuilder.prepare().clear()
                .addParam("appid", WE_CHAT_APP_ID)
                .addParam("secret", WE_CHAT_SECRET)
                .addParam("code", code)
                .addParam("grant_type", "authorization_code")
                .done()).build().execute(new com.zhy.http.okhttp.callback.Callback<String>() {

            @Override
            public void onBefore(Request request, int id) {
                view.showProgressDialog(getContext().getString(R.string.loading));
            }

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read as a string in the library's parsing step and parsed as JSON in
                // onResponse.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideProgressDialog();
                Tip.show(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // getString throws when either key is missing, which ends the flow in the
                    // catch below.
                    String accessToken = obj.getString("access_token");
                    String openId = obj.getString("openid");
                    getUserInfo(accessToken, openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second WeChat request: fetches the profile for the token and open id. It has no onBefore
     * because the dialog from handleWeChatResult is still showing.
     */
    public void getUserInfo(final String accessToken, final String openId) {

        OkHttpUtils.get().url(GET_USER_INFO).params(ParamBuilder.prepare().clear()
                .addParam("access_token", accessToken)
                .addParam("openid", openId)
                .done()).build().execute(new com.zhy.http.okhttp.callback.Callback<String>() {

            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideProgressDialog();
                Tip.show(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                view.hideProgressDialog();
                Logger.d(response);
                try {
                    JSONObject userInfo = new JSONObject(response);
                    // token is assigned only once the profile response arrives, so a failed
                    // request leaves the previous token in place.
                    token = accessToken;
                    userId = userInfo.getString("openid");
                    userName = userInfo.getString("nickname");
                    // sex is taken as an integer straight from the response, while the Facebook
                    // flow maps a name through genderNameToNumber.
                    userGender = userInfo.getInt("sex");
                    userAvatar = userInfo.getString("headimgurl");
                    printUser();
                    onThirdPartySucceed();

                } catch (JSONException e) {
                    Tip.show(e.getLocalizedMessage());
                }
            }
        });

    }

    /**
     * Re-checks Play services, then on success takes the ID token as token and the server auth
     * code as secret. userAvatar is overwritten only when a photo URL exists.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {

        if (googleServiceIsAvailable()) {
            Logger.e(result.getStatus().toString());

            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    token = acct.getIdToken();
                    secret = acct.getServerAuthCode();
                    userId = acct.getId();
                    userName = acct.getDisplayName();
                    if (acct.getPhotoUrl() != null) {
                        userAvatar = acct.getPhotoUrl().toString();
                    }
                    printUser();
                    onThirdPartySucceed();
                } else {
                    Logger.e("Google account is null");
                }
            } else {
                Logger.e("Google login failed");
            }

        }
    }

    /**
     * Single exit point of every provider flow: passes the shared fields, as they stand, to the
     * view.
     */
    private void onThirdPartySucceed() {
        view.onThirdPartySucceed(thirdParty, token, secret, userName, userId, userAvatar, userGender);
    }

    /**
     * Facebook, KakaoTalk and Twitter results are routed by the provider tag, and Google's by its
     * request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FACEBOOK.equals(thirdParty)) callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN) handleGoogleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
        if (KAKAOTALK.equals(thirdParty)) kakaoSession.handleActivityResult(requestCode, resultCode, data);
        if (TWITTER.equals(thirdParty)) twitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }

    private void printUser() {
        Logger.d("{ name : " + userName + " , id : " + userId + " , gender : " + userGender + " , avatar : " + userAvatar + " }");
    }

    /**
     * For example, null or "" gives 0, "male" gives 1, and any other text, such as "female", gives
     * 2.
     */
    private int genderNameToNumber(String gender) {
        //not set:0, male:1, otherwise:2
        return TextUtils.isEmpty(gender) ? 0 : gender.equals("male") ? 1 : 2;
    }

    /**
     * Null when the fragment is not attached to an activity.
     */
    private FragmentActivity getActivity() {
        return getFragment().getActivity();
    }

    /**
     * Assumes the view is a support Fragment; any other ThirdPartyView implementation fails here
     * with a ClassCastException.
     */
    private Fragment getFragment() {
        return (Fragment) view;
    }

    /**
     * Consulted at setup, at Google login and again when the Google result arrives.
     */
    private boolean googleServiceIsAvailable() {
        return GoogleHelper.playServiceAvailable(getContext());
    }

    /**
     * Plain holder for the same seven values the view receives in onThirdPartySucceed, with a
     * getter and a setter for each.
     */
    public static class ThirdPartyProfile {

        private String thirdParty;
        private String token, secret, userName, userId, userAvatar;
        private int userGender;

        public String getThirdParty() {
            return thirdParty;
        }

        public void setThirdParty(String thirdParty) {
            this.thirdParty = thirdParty;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public int getUserGender() {
            return userGender;
        }

        public void setUserGender(int userGender) {
            this.userGender = userGender;
        }

    }

}
