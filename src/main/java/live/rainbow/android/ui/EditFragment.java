/*
 * Lets the user change their profile name, bio, gender and avatar, and sends the changes to the
 * server only on save. render fills the views from the stored user. Each dialog writes a pending
 * value into a field and shows it at once. The avatar path picks an image through EasyImage,
 * compresses it with Luban and keeps the result in imageFile. saveProfile posts only the values
 * that were set, copies the server's answer into the stored user and closes the screen. Storage
 * and camera permissions are asked for when the view is created.
 */
package live.rainbow.android.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dradetro.reusable.ui.BaseFragment;
import com.dradetro.reusable.utils.DialogHelper;
import com.dradetro.reusable.utils.ImageUtils;
import com.dradetro.reusable.utils.PermissionUtils;
import com.dradetro.reusable.utils.Tip;
import com.dradetro.reusable.widget.EditTextDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.data.ImageCropper;
import live.rainbow.android.model.InfoHolder;
import live.rainbow.android.model.User;
import live.rainbow.android.network.ParamBuilder;
import live.rainbow.android.network.ResponseListener;
import live.rainbow.android.network.UrlFactory;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * edit user information
 */
public class EditFragment extends BaseFragment {

  @Bind(R.id.name) TextView nameTV;
  @Bind(R.id.gender) TextView genderTV;
  @Bind(R.id.bio) TextView bioTV;
  @Bind(R.id.avatar) CircleImageView avatarIV;

  /**
   * Both stay null until their dialog returns text, and saveProfile treats null or empty as no
   * change.
   */
  private String name,bio;
  /**
   * 0 means not chosen; chooseGender sets 1 for male or 2 for female, the codes setGenderText
   * reads.
   */
  private int gender;
  /**
   * Null until a compression delivers a file; saveProfile uploads it only when it is set.
   */
  private File imageFile;
  /**
   * Held so onDestroyView can end a compression that is still running.
   */
  private Subscription compression;

  @Override public int getContentView() {
    return R.layout.fragment_edit;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setTitle(getString(R.string.edit));
    // Views are filled before the permission request, so the profile shows whatever the user
    // answers.
    render();
    requestPermission();
  }

  private void requestPermission(){
    // Both permissions are requested together when either one still needs asking.
    if (PermissionUtils.shouldRequestPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            || PermissionUtils.shouldRequestPermission(getContext(), Manifest.permission.CAMERA)) {
    PermissionUtils.requestPermissionFromFragment(this,
            new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA },
            new PermissionUtils.PermissionCallback() {
              @Override public void permissionGranted() {
              }

              @Override public void permissionDenied() {
                // Each time the user denies and then confirms this dialog, requestPermission runs
                // again, so the cycle can repeat.
                DialogHelper.showDialog(getContext(), "", getString(R.string.permission_camera), new DialogHelper.ClickListener() {
                  @Override public void onPositiveClicked() {
                    requestPermission();
                  }
                });
              }
            });
    }
  }

  private void render() {
    User user = Disk.getUser();
    // The avatar is loaded at the small crop size, with avatar_empty as the placeholder image.
    ImageUtils.loadImage(getContext(), ImageCropper.small(user.getAvatar()), R.drawable.avatar_empty, avatarIV);
    nameTV.setText(user.getUsername());
    setGenderText(user.getSex());
    bioTV.setText(user.getBio());
  }

  /**
   * Any code other than 1 or 2, including 0, shows as unknown.
   */
  private void setGenderText(int genderCode) {
    if (genderCode == 1) {
      genderTV.setText(getString(R.string.male));
    } else if (genderCode == 2) {
      genderTV.setText(getString(R.string.female));
    } else {
      genderTV.setText(getString(R.string.unknown));
    }
  }

  @OnClick({
      R.id.avatar_item, R.id.name_item, R.id.gender_item, R.id.bio_item, R.id.save
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.avatar_item:
        chooseAvatar();
        break;

      case R.id.name_item:
        enterName();
        break;

      case R.id.gender_item:
        chooseGender();
        break;

      case R.id.bio_item:
        enterBio();
        break;

      case R.id.save:
        saveProfile();
        break;

      default:
        break;
    }
  }

  /**
   * With no pending change the save sends nothing. For example, if only female was picked, gender
   * is 2, name, bio and imageFile are null, and the request carries just sex=2.
   */
  private void saveProfile() {
    if (TextUtils.isEmpty(name)
        && TextUtils.isEmpty(bio)
        && gender == 0
        && imageFile == null) {
      Tip.show(getString(R.string.nothing_changed));
      return;
    }

    ParamBuilder paramBuilder = ParamBuilder.prepare();
    // Empty text counts as no change, so a name cannot be cleared to empty; the same holds for
    // bio.
    if (!TextUtils.isEmpty(name)){
      paramBuilder.addParam("username", name);
    }
    if (!TextUtils.isEmpty(bio)) {
      paramBuilder.addParam("bio", bio);
    }
    if (gender != 0) {
      paramBuilder.addParam("sex", gender);
    }

    PostFormBuilder formBuilder = OkHttpUtils.post().url(UrlFactory.build(UrlFactory.EDIT_PROFILE));
    formBuilder.params(paramBuilder.build(true));
    if (imageFile != null) {
      // ".png" is appended to the compressed file's own name, so "a.jpg" is uploaded as
      // "a.jpg.png".
      formBuilder.addFile("avatar", imageFile.getName() + ".png", imageFile);
    }
    formBuilder.build().execute(new ResponseListener<InfoHolder>(InfoHolder.class) {
      @Override
      public void onStart() {
        DialogHelper.showProgress(getContext(), getString(R.string.saving_profile));
      }

      @Override
      public void onComplete(InfoHolder response) {
        // The stored user takes the server's four values rather than the pending fields, then is
        // written back before the screen closes.
        DialogHelper.hideProgress();
        User user = Disk.getUser();
        user.setAvatar(response.getAvatar());
        user.setUsername(response.getUsername());
        user.setSex(response.getSex());
        user.setBio(response.getBio());
        Disk.putUser(user);
        finish();
      }

      @Override public void onError(String error) {
        // The base handler runs first, then the progress dialog is hidden and the error is shown.
        super.onError(error);
        DialogHelper.hideProgress();
        Tip.show(error);
      }
    });
  }

  private void chooseGender() {
    // List position maps to the gender code: position 0 gives 1 (male) and position 1 gives 2
    // (female).
    final String items[] = { getString(R.string.male), getString(R.string.female) };
    AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
    ab.setItems(items, new DialogInterface.OnClickListener() {
      /**
       * items用来设定AlertDialog显示的列表内容，这是一个String类型的数组。
       * 这里将之前定义好的items数组传递给了setItems()。
       */
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
          gender = 1;
        } else if (which == 1) {
          gender = 2;
        }
        // The view is refreshed from the field after the pick.
        setGenderText(gender);
      }
    });
    ab.show();
  }

  private void enterName() {
    EditTextDialog dialog = new EditTextDialog(getContext());
    dialog.setTitle("Enter your name:");
    dialog.setEditTextHint("name");
    dialog.setTextListener(new EditTextDialog.TextListener() {
      @Override public void onTextReady(String text) {
        // The text is kept as given, even when empty, so the view can show empty while save skips
        // it.
        name = text;
        nameTV.setText(name);
      }
    });
    dialog.show();
  }

  private void enterBio() {
    EditTextDialog dialog = new EditTextDialog(getContext());
    dialog.setTitle("Enter your bio:");
    dialog.setEditTextHint("bio");
    dialog.setTextListener(new EditTextDialog.TextListener() {
      @Override public void onTextReady(String text) {
        bio = text;
        bioTV.setText(bio);
      }
    });
    dialog.show();
  }

  /**
   * Camera and gallery both use request code 0; the result comes back through onActivityResult.
   */
  private void chooseAvatar() {
    final String items[] = {getString(R.string.take_photo), getString(R.string.select_gallery)};

    AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
    ab.setItems(items, new DialogInterface.OnClickListener() {
      /**
       * items用来设定AlertDialog显示的列表内容，这是一个String类型的数组。
       * 这里将之前定义好的items数组传递给了setItems()。
       */
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
          EasyImage.openCamera(EditFragment.this, 0);
        } else {
          EasyImage.openGallery(EditFragment.this, 0);
        }
      }
    });
    ab.show();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every activity result is passed to EasyImage, which calls back on error, on a picked image
    // or on cancel.
    EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(),
        new EasyImage.Callbacks() {
          @Override public void onImagePickerError(Exception e, EasyImage.ImageSource source,
              int type) {
            Tip.showShort(e.getMessage());
          }

          @Override public void onImagePicked(final File file, EasyImage.ImageSource source,
              int type) {
            Tip.showShort(getString(R.string.compressing));
            // Compression starts 200 ms after the pick instead of at once.
            postDelayed(new Runnable() {
              @Override public void run() {
                compressFile(file);
              }
            }, 200);
          }

          @Override public void onCanceled(EasyImage.ImageSource source, int type) {
            Tip.showShort(getString(R.string.you_canceled));
          }
        });
  }

  /**
   * Compression runs on the io scheduler and results arrive on the main thread. imageFile is set
   * only in onNext, and the preview only in onCompleted. On error only a tip shows, so imageFile
   * keeps any earlier picked image.
   */
  private void compressFile(File file) {
    compression = Luban.get(getContext())
        .load(file)
        .asObservable()
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<File>() {
          @Override public void onCompleted() {
            // Runs after onNext, so imageFile holds the compressed file that the preview loads.
            Picasso.with(getContext()).load(imageFile).into(avatarIV);
          }

          @Override public void onError(Throwable e) {
            Tip.showShort(e.getMessage());
          }

          @Override public void onNext(File file) {
            imageFile = file;
          }
        });
  }

  @Override public void onDestroyView() {
    // A compression still running would fill views that are gone, so it ends with them.
    if (compression != null) compression.unsubscribe();
    // The base teardown runs after the subscription is ended.
    super.onDestroyView();
  }
}
