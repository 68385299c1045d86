/*
 * Builds the screen for starting a live broadcast: the user sets a caption, a cover image and
 * which of three services to share to, and go posts them and opens the streaming or banned screen
 * from the reply. On view creation it asks for camera, audio and storage permissions and fetches
 * the account list, switching on each service reported as connected. Tapping an unconnected
 * service starts a presenter login whose result arrives through onActivityResult;
 * onThirdPartySucceed then registers it and refetches the accounts. The operation field routes
 * each activity result either to the image picker or to the presenter.
 */
package live.rainbow.android.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.InputUtils;
import com.dradetro.reusable.utils.PermissionUtils;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.model.Account;
import live.rainbow.android.model.AccountModel;
import live.rainbow.android.model.NewLiveModel;
import live.rainbow.android.model.User;
import live.rainbow.android.mvp.ThirdPartyPresenter;
import live.rainbow.android.mvp.ThirdPartyView;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.BandedActivity;
import live.rainbow.android.ui.activity.StreamingActivity;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * Implementing ThirdPartyView lets the presenter report a finished login through
 * onThirdPartySucceed.
 */
public class NewLiveFragment extends BaseFragment<ThirdPartyPresenter>
        implements ThirdPartyView {
    /**
     * These keys are what go joins into share_to; they differ from the service names the account
     * list reports, such as KaKaoTalk, which getConnectedAccount matches instead.
     */
    private static final String TWITTER = "twitter";
    private static final String FACEBOOK = "facebook";
    private static final String KAKAO = "kktalk";

    /**
     * Set only from the server's account list; they decide whether tapping a service toggles it or
     * starts a login.
     */
    private boolean twitterConnected;
    private boolean facebookConnected;
    private boolean kakaoConnected;


    @Bind(R.id.image) ImageView imageView;
    @Bind(R.id.caption) EditText captionET;
    @Bind(R.id.image_hint) TextView imageHintTV;
    @Bind(R.id.progress_bar) ProgressBar progressBar;
    @Bind(R.id.twitter) View twitterItem;
    @Bind(R.id.facebook) View facebookItem;
    @Bind(R.id.kakao) View kakaoItem;

    private File imageFile;
    private Subscription compression;

    /**
     * The user's current selection per service, kept equal to the item's selected state and to
     * membership in shareList by the toggle methods.
     */
    private boolean twitterIsOn;
    private boolean facebookIsOn;
    private boolean kakaoIsOn;

    /**
     * Insertion order here is the order of the joined share_to value; add and remove keep each key
     * at most once.
     */
    private List<String> shareList = new ArrayList<>();

    private static final int OPERATION_IMAGE = 666;
    private static final int OPERATION_LOG_IN = 667;
    /**
     * onActivityResult does not look at the request code, so whichever of selectImage or an
     * activate method ran last decides where the next result goes.
     */
    private int operation;


    @Override
    public int getContentView() {
        return R.layout.fragment_new_live;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.new_live));

        // Both run on every view creation; the account fetch does not wait for the permission
        // answer.
        requestPermissionFirst();
        getConnectedAccount();
    }

    private void getConnectedAccount() {
        ParamBuilder paramBuilder = ParamBuilder.prepare();

        PostFormBuilder request = OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.ACCOUNT_LIST))
                .params(paramBuilder.build());

        RequestCall call = request.build();
        call.execute(new ResponseListener<AccountModel>(AccountModel.class) {
            @Override
            public void onComplete(AccountModel accountModel) {

                List<Account> accountList = accountModel.getList();
                // With no accounts every connected flag keeps its previous value, false at first,
                // so every service tap starts a login.
                if (accountList == null || accountList.isEmpty()) {
                    return;
                }

                for (Account account : accountList) {
                    // Names other than these three are ignored, as the switch has no default.
                    switch (account.getThirdParty()) {
                        case "Twitter":
                            twitterConnected = account.connected();
                            // Toggling only when the service is off means a refetch after a new
                            // login turns that service on without switching already selected ones
                            // off.
                            if (twitterConnected && !twitterIsOn) {
                                toggleTwitter();
                            }
                            break;
                        case "Facebook":
                            facebookConnected = account.connected();
                            if (facebookConnected && !facebookIsOn) {
                                toggleFacebook();
                            }
                            break;
                        case "KaKaoTalk":
                            kakaoConnected = account.connected();
                            if (kakaoConnected && !kakaoIsOn) {
                                toggleKakao();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Only the base listener handles the failure; the connected flags keep their
                // values.
                super.onError(error);

            }
        });
    }

    public void requestPermissionFirst() {
        Context context = getContext();
        // If any one of the three permissions still needs asking, all three are requested
        // together.
        if (PermissionUtils.shouldRequestPermission(context, Manifest.permission.CAMERA)
                || PermissionUtils.shouldRequestPermission(context, Manifest.permission.RECORD_AUDIO)
                || PermissionUtils.shouldRequestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermissionFromFragment(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                        }

                        @Override
                        public void permissionDenied() {
                            // A denial shows an explanation whose positive button calls this
                            // method again, so the request can repeat as often as the user
                            // accepts.
                            DialogHelper.showDialog(getContext(), "",
                                    getString(R.string.permission_live), new DialogHelper.ClickListener() {
                                        @Override
                                        public void onPositiveClicked() {
                                            requestPermissionFirst();
                                        }
                                    });
                        }
                    });
        }
    }

    @OnClick(R.id.twitter)
    public void activateTwitter() {
        // Set even when the service only toggles, so a later activity result goes to the
        // presenter.
        operation = OPERATION_LOG_IN;
        if (twitterConnected) {
            toggleTwitter();
        } else {
            // An unconnected service is not switched on here; it turns on only after the login
            // succeeds and getConnectedAccount sees it connected.
            presenter.twitterLogIn();
        }
    }

    private void toggleTwitter() {
        // Flip first, then mirror the new state in the item's selected look and in shareList, so
        // the three never disagree.
        twitterIsOn = !twitterIsOn;
        twitterItem.setSelected(twitterIsOn);
        if (twitterIsOn) {
            addToShareList(TWITTER);
        } else {
            removeFromShareList(TWITTER);
        }
    }

    @OnClick(R.id.facebook)
    public void activateFacebook() {
        operation = OPERATION_LOG_IN;
        if (facebookConnected) {
            toggleFacebook();
        } else {
            presenter.facebookLogIn();
        }
    }

    private void toggleFacebook() {
        facebookIsOn = !facebookIsOn;
        facebookItem.setSelected(facebookIsOn);
        if (facebookIsOn) {
            addToShareList(FACEBOOK);
        } else {
            removeFromShareList(FACEBOOK);
        }
    }

    @OnClick(R.id.kakao)
    public void activateKakao() {
        operation = OPERATION_LOG_IN;
        if (kakaoConnected) {
            toggleKakao();
        } else {
            presenter.kakaoLogIn();
        }
    }

    private void toggleKakao() {
        kakaoIsOn = !kakaoIsOn;
        kakaoItem.setSelected(kakaoIsOn);
        if (kakaoIsOn) {
            addToShareList(KAKAO);
        } else {
            removeFromShareList(KAKAO);
        }
    }

    private void addToShareList(String s) {
        // The check keeps the list free of duplicates, so a repeated add leaves share_to
        // unchanged.
        if (!shareList.contains(s)) {
            shareList.add(s);
        }
    }

    private void removeFromShareList(String s) {
        // Removing a key that is absent does nothing.
        if (shareList.contains(s)) {
            shareList.remove(s);
        }
    }

    @OnClick(R.id.go)
    public void go() {
        // The caption is checked before the cover, so with both missing only the caption tip
        // shows.
        if (InputUtils.isEmpty(captionET)) {
            Tip.show(getString(R.string.empty_caption));

        } else if (imageFile == null) {
            Tip.show(getString(R.string.empty_cover));

        } else {
            ParamBuilder paramBuilder = ParamBuilder.prepare();

            StringBuilder sb = new StringBuilder();
            int shareToCount = shareList.size();
            // Joins with commas and no trailing one: [twitter, kktalk] gives twitter,kktalk, one
            // key gives just that key, and an empty list gives an empty string.
            for (int i = 0; i < shareList.size(); i++) {
                sb.append(shareList.get(i));
                if (i != shareToCount - 1) {
                    sb.append(",");
                }
            }


            // share_to is sent even when no service is selected.
            paramBuilder.addParam("share_to", sb.toString());

            PostFormBuilder request = OkHttpUtils.post()
                    .url(UrlFactory.build(UrlFactory.CREATE_LIVE))
                    .params(paramBuilder
                            .addParam("caption", InputUtils.getString(captionET))
                            .addParam("coord", Disk.getCoordinator())
                            .build());

            // The part is named cover and its file name gets .png appended, so a compressed
            // abc.jpg is sent as abc.jpg.png.
            request.addFile("cover", imageFile.getName() + ".png", imageFile);


            RequestCall call = request.build();

            call.execute(new ResponseListener<NewLiveModel>(NewLiveModel.class) {

                @Override
                public void onStart() {
                    // The progress dialog opens when the request starts and both outcomes below
                    // hide it.
                    DialogHelper.showProgress(getContext(), getString(R.string.preparing));
                }

                @Override
                public void onComplete(NewLiveModel newLiveModel) {
                    DialogHelper.hideProgress();

                    // A banned reply stores the offline info and opens the banned screen;
                    // otherwise the broadcaster data is stored before the streaming screen is
                    // started.
                    if (newLiveModel.wasBanned()) {
                        Disk.putOfflineInfo(newLiveModel.getOfflineInfo());
                        startActivity(BandedActivity.class);
                    } else {
                        Disk.putLiveModel(newLiveModel.getBroadcaster());
                        startActivity(StreamingActivity.class);
                    }
                }

                @Override
                public void onError(String error) {
                    DialogHelper.hideProgress();
                    super.onError(error);
                    Tip.show(error);
                }
            });
        }
    }


    @OnClick(R.id.image)
    public void selectImage() {
        // Set before the dialog so the picker's activity result goes to EasyImage rather than to
        // the presenter.
        operation = OPERATION_IMAGE;

        InputUtils.hideSoftKeyboard(getActivity());

        String[] items = new String[]{getString(R.string.take_photo), getString(R.string.select_gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera and item 1 the gallery, matching the items array order;
                // both pass 0 as the type handed back in the callbacks.
                if (which == 0) {
                    EasyImage.openCamera(NewLiveFragment.this, 0);
                } else {
                    EasyImage.openGallery(NewLiveFragment.this, 0);
                }
            }
        });
        builder.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two branches cannot both run, as operation holds a single value.
        if (operation == OPERATION_IMAGE) {
            Log.e("way", "11111");

            EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    Tip.showShort(e.getMessage());
                }

                @Override
                public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                    Tip.showShort(getString(R.string.compressing));
                    // Compression starts 200 ms after the tip through postDelayed rather than
                    // inside this callback.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            compressFile(file);
                        }
                    }, 200);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    Tip.showShort(getString(R.string.you_canceled));
                }
            });
        }

        if (operation == OPERATION_LOG_IN) {
            Log.e("way", "22222");
            // Login results are left to the presenter in full.
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Compresses the picked image off the main thread and shows the result. imageFile is replaced
     * only when a compressed file arrives. On error it keeps its previous value, the hint stays
     * visible and the error shows as a tip.
     */
    private void compressFile(File file) {
        // Compression runs on the io scheduler and the callbacks on the main thread, since they
        // touch views; the Subscription is kept so onDestroyView can cancel it.
        compression = Luban.get(getContext())
                .load(file)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted shows whatever imageFile holds, the file stored by onNext
                        // before it.
                        progressBar.setVisibility(View.GONE);
                        imageHintTV.setVisibility(View.GONE);
                        Picasso.with(getContext()).load(imageFile).into(imageView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Tip.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(File file) {
                        // This compressed file is what onCompleted displays and what go uploads as
                        // the cover.
                        imageFile = file;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // A compression still running would fill views that are gone, so it ends with them.
        if (compression != null) compression.unsubscribe();
        super.onDestroyView();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets PermissionUtils call the callback passed in requestPermissionFirst.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Presenter cleanup happens at fragment destruction, after onDestroyView.
        presenter.cleanUp();
        super.onDestroy();
    }

    @Override
    public ThirdPartyPresenter getPresenter() {
        // Each call builds a new presenter bound to this fragment as its view.
        return new ThirdPartyPresenter(this);
    }


    @Override
    public void onThirdPartySucceed(String type, String auth_key, String auth_key_secret, String username, String openid, String avatar, int sex) {

        // Sends the login's keys and profile to the connect endpoint; both build calls take true
        // here, unlike the other requests in this class.
        ParamBuilder paramBuilder = ParamBuilder.prepare();

        PostFormBuilder request = OkHttpUtils.post()
                .url(UrlFactory.build(UrlFactory.THIRD_PARTY_CONNECT, true))
                .params(paramBuilder
                        .addParam("auth_key", auth_key)
                        .addParam("auth_key_secret", auth_key_secret)
                        .addParam("openid", openid)
                        .addParam("type", type)
                        .addParam("username", username)
                        .addParam("avatar", avatar)
                        .addParam("sex", sex)
                        .build(true));


        RequestCall call = request.build();

        call.execute(new ResponseListener<User>(User.class) {

            @Override
            public void onStart() {
                DialogHelper.showProgress(getContext(), getString(R.string.connecting));
            }

            @Override
            public void onComplete(User model) {
                DialogHelper.hideProgress();
                // Refetching the accounts marks the new service connected and, since it is still
                // off, switches it on.
                getConnectedAccount();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                DialogHelper.hideProgress();
                Tip.show(error);
            }
        });
    }

}
