/*
 * Runs the second sign-up step: the user enters the SMS code sent to the phone number from the
 * fragment's arguments, plus a name, a password and an avatar, and the form is posted to the
 * sign-up endpoint. On view creation the resend button is disabled and a 60-second countdown
 * starts, which re-enables it when it finishes. A resend posts a new code request and restarts the
 * countdown only on success. An avatar picked from the camera or gallery arrives in
 * onActivityResult and is compressed off the main thread into imageFile, which done requires
 * before posting. A successful sign-up saves the user to Disk and opens MainActivity.
 */
package live.rainbow.android.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.InputUtils;
import com.dradetro.reusable.utils.PermissionUtils;
import com.dradetro.reusable.utils.Tip;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.helper.CountDownTimer;
import live.rainbow.android.model.Response;
import live.rainbow.android.model.User;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;
import live.rainbow.android.ui.activity.MainActivity;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class SignUpSecondFragment extends BaseFragment {

    /**
     * Argument key for the phone number; onCreate reads it, and it is sent with both the code
     * request and the sign-up.
     */
    public static final String PHONE = "phone";

    @Bind(R.id.avatar)
    CircleImageView avatarIV;
    @Bind(R.id.camera_icon)
    ImageView cameraIcon;
    @Bind(R.id.code)
    EditText codeET;
    @Bind(R.id.resend)
    TextView resendTV;
    @Bind(R.id.name)
    EditText nameET;
    @Bind(R.id.password)
    EditText passwordET;

    /**
     * Compressed avatar set by the compression subscriber's onNext; done refuses to submit while
     * it is null.
     */
    private File imageFile;
    /**
     * Handle on the running compression, kept so onDestroyView can unsubscribe it.
     */
    private Subscription compression;
    private String phone;

    /**
     * Callers pass a Bundle holding PHONE; onCreate reads getArguments() directly, so args must
     * not be null.
     */
    public static SignUpSecondFragment newInstance(Bundle args) {
        SignUpSecondFragment fragment = new SignUpSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getArguments().getString(PHONE);
        Logger.d("Phone: " + phone);
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown that disableSendButton starts, before the fragment goes away.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_sign_up_second;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.sign_up_2));
        // The code counts as already sent when this screen opens, so the resend button starts
        // disabled and the 60-second countdown begins at once.
        disableSendButton();
        requestPermission();
    }

    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Asks for both permissions together if either one still needs asking; when both are
        // already held, nothing happens.
        if (PermissionUtils.shouldRequestPermission(getContext(), permissions[0]) || PermissionUtils.shouldRequestPermission(getContext(), permissions[1])) {
            PermissionUtils.requestPermissionFromFragment(this, permissions, new PermissionUtils.PermissionCallback() {
                @Override
                public void permissionGranted() {
                }

                @Override
                public void permissionDenied() {
                    // On denial a dialog explains the need, and its positive button asks again, so
                    // the cycle repeats as long as the user keeps denying and confirming.
                    DialogHelper.showDialog(getContext(), "", getString(R.string.permission_camera), new DialogHelper.ClickListener() {
                        @Override
                        public void onPositiveClicked() {
                            requestPermission();
                        }
                    });
                }
            });
        }
    }

    private void enableSendButton() {
        resendTV.setEnabled(true);
        // Restores the active look and the resend label in place of the countdown text.
        resendTV.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_send_button));
        resendTV.setTextColor(getResources().getColor(R.color.white));
        resendTV.setText(getString(R.string.resend));
    }

    private void disableSendButton() {
        resendTV.setEnabled(false);
        resendTV.setText("Resend (60s)");
        resendTV.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_send_button_disabled));
        resendTV.setTextColor(getResources().getColor(R.color.secondary_text));
        // Every disable starts the countdown, whose onFinish calls enableSendButton, so the button
        // stays off for 60 seconds after each successful send.
        countDownTimer.start();
    }

    @OnClick({R.id.done, R.id.resend, R.id.choose_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.done:
                done();
                break;
            case R.id.resend:
                getSmsCode();
                break;
            case R.id.choose_avatar:
                chooseAvatar();
                break;
        }
    }

    private void done() {
        // The checks run in order and only the first failure is shown: code, name, password,
        // password length of at least 6, then avatar. For example, a 5-character password with an
        // empty name reports only the empty name.
        if (InputUtils.isEmpty(codeET)) {
            Tip.show(getString(R.string.empty_code));
        } else if (InputUtils.isEmpty(nameET)) {
            Tip.show(getString(R.string.empty_name));
        } else if (InputUtils.isEmpty(passwordET)) {
            Tip.show(getString(R.string.empty_password));
        } else if (InputUtils.getString(passwordET).length() < 6) {
            Tip.show(getString(R.string.hint_password));
        } else if (imageFile == null) {
            Tip.show(getString(R.string.empty_avatar));
        } else {
            String code = InputUtils.getString(codeET);
            String name = InputUtils.getString(nameET);
            String password = InputUtils.getString(passwordET);
            // Multipart POST with the four text params plus the compressed avatar under the name
            // avatar, its file name given a .png suffix.
            OkHttpUtils
                    .post()
                    .url(UrlFactory.build(UrlFactory.SIGN_UP))
                    .params(ParamBuilder.prepare()
                            .addParam("phone", phone)
                            .addParam("verification_code", code)
                            .addParam("username", name)
                            .addParam("password", password)
                            .build(true))
                    .addFile("avatar", imageFile.getName() + ".png", imageFile)
                    .build()
                    .execute(new ResponseListener<User>(User.class) {
                        @Override
                        public void onStart() {
                            DialogHelper.showProgress(getContext(), getString(R.string.signing_up));
                        }

                        @Override
                        public void onComplete(User response) {
                            DialogHelper.hideProgress();
                            // The login flag and the returned user are stored before MainActivity
                            // is started through startActivityAndClearStack.
                            Disk.setHasLogin(true);
                            Disk.putUser(response);
                            startActivityAndClearStack(MainActivity.class);
                        }

                        @Override
                        public void onError(String error) {
                            // super.onError runs the listener's own handling first, then the
                            // progress dialog is closed and the message shown.
                            super.onError(error);
                            DialogHelper.hideProgress();
                            Tip.show(error);
                        }
                    });
        }
    }

    ///////////////////////////////////
    // send sms code to phone
    ///////////////////////////////////

    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long remainMills) {
            // remainMills is in milliseconds and is truncated to whole seconds by integer
            // division, e.g. 59500 shows "Resend (59s)".
            long second = remainMills / 1000;
            resendTV.setText("Resend (" + second + "s)");
        }

        @Override
        public void onFinish() {
            enableSendButton();
        }
    };

    private void getSmsCode() {
        // Only a successful response disables the button and restarts the countdown; on error the
        // button stays enabled for another try.
        OkHttpUtils
                .post()
                .url(UrlFactory.build(UrlFactory.GET_SMS_CODE))
                .params(ParamBuilder.prepare().addParam("phone", phone).build(true))
                .build()
                .execute(new ResponseListener<Response>(Response.class) {
                    @Override
                    public void onStart() {
                        DialogHelper.showProgress(getContext(), getString(R.string.sending_code));
                    }

                    @Override
                    public void onComplete(Response response) {
                        DialogHelper.hideProgress();
                        Tip.showShort(getString(R.string.code_has_sent));
                        disableSendButton();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        DialogHelper.hideProgress();
                        Tip.showShort(error);
                    }
                });

    }

    ///////////////////////////////////
    // choose avatar
    ///////////////////////////////////

    private void chooseAvatar() {
        InputUtils.hideSoftKeyboard(getActivity());
        final String[] items = new String[]{getString(R.string.take_photo), getString(R.string.select_gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is take photo and any other index is the gallery, following the order of
                // items; the 0 passed to EasyImage is the type value its callbacks receive.
                if (which == 0) {
                    EasyImage.openCamera(SignUpSecondFragment.this, 0);
                } else {
                    EasyImage.openGallery(SignUpSecondFragment.this, 0);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to EasyImage, which answers through one of these
        // callbacks: a picked file, an error or a cancel.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource, int type) {
                Tip.showShort(e.getMessage());
            }

            @Override
            public void onImagePicked(final File file, EasyImage.ImageSource imageSource, int type) {
                Tip.showShort(getString(R.string.compressing));
                // Compression starts 200 ms after the toast is shown rather than at once.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compressFile(file);
                    }
                }, 200);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource imageSource, int type) {
                Tip.showShort(getString(R.string.you_canceled));
            }
        });
    }

    private void compressFile(File file) {
        // Luban compresses on the io scheduler and results are observed on the main thread, so the
        // subscriber may touch views. onNext records the compressed file, then onCompleted hides
        // the camera icon and loads imageFile into the avatar.
        compression = Luban.get(getContext())
                .load(file)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        cameraIcon.setVisibility(View.GONE);
                        Picasso.with(getContext()).load(imageFile).into(avatarIV);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error imageFile keeps its earlier value, null if nothing was
                        // compressed before, so done still blocks submission.
                        Tip.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(File file) {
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
        // Permission results go to PermissionUtils, the same helper that issued the request in
        // requestPermission.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
