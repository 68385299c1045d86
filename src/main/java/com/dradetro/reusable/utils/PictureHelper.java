/*
 * Starts a camera capture or a gallery pick from an activity or fragment, then turns the result
 * into a scaled bitmap. One shared instance, reached through comeToHelp, keeps the context,
 * requested size, callback and file path of the latest request in its fields. The host's
 * onActivityResult must pass results to onPictureResult, which reads those fields, so a second
 * request made before the first result overwrites the first one's state. For a photo the file path
 * is fixed before launch; for a pick it is resolved from the returned URI.
 */
package com.dradetro.reusable.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

public class PictureHelper {
    /**
     * These codes let onPictureResult tell its own results apart from other activity results and
     * choose how to get the file path.
     */
    private static final int CODE_TAKE_PHOTO = 200;
    private static final int CODE_PICK_IMAGE = 300;

    private Context context;
    private int requiredWidth;
    private int requiredHeight;
    /**
     * For a photo this is set before the camera starts; for a pick it is set from the returned URI
     * when the result arrives.
     */
    private String filePath;
    private PictureCallback pictureCallback;

    /**
     * The single instance shared by all callers, so its fields always belong to the most recent
     * request.
     */
    private static PictureHelper helper = new PictureHelper();

    public static PictureHelper comeToHelp() {
        return helper;
    }

    /**
     * Must run before any launch, because the failure path and the later result both use the
     * callback and size stored here.
     */
    private void initData(Activity context, int requiredWidth, int requiredHeight, PictureCallback callback) {
        this.context = context;
        this.requiredWidth = requiredWidth;
        this.requiredHeight = requiredHeight;
        this.pictureCallback = callback;
    }


    public void takePhoto(Activity activity, int requiredWidth, int requiredHeight, PictureCallback callback) {
        initData(activity, requiredWidth, requiredHeight, callback);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle image capture, nothing is launched and the callback is never
        // called.
        if (takePhotoIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                // Creates the target file first so its path is known when the result comes back.
                // An IOException reports failure through the callback set just above.
                File photoFile = FileUtils.createImageFile(FileUtils.mainDirectory());
                if (photoFile != null) {
                    filePath = photoFile.getAbsolutePath();
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    activity.startActivityForResult(takePhotoIntent, CODE_TAKE_PHOTO);
                }
            } catch (IOException e) {
                pictureCallback.onPictureFailed(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Follows the same flow as the activity version, but starts from the fragment so the result
     * goes to the fragment's onActivityResult. The fragment's activity serves as the context.
     */
    public void takePhoto(Fragment fragment, int requiredWidth, int requiredHeight, PictureCallback callback) {
        initData(fragment.getActivity(), requiredWidth, requiredHeight, callback);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePhotoIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            try {
                File photoFile = FileUtils.createImageFile(FileUtils.mainDirectory());
                if (photoFile != null) {
                    filePath = photoFile.getAbsolutePath();
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    fragment.startActivityForResult(takePhotoIntent, CODE_TAKE_PHOTO);
                }
            } catch (IOException e) {
                pictureCallback.onPictureFailed(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Creates no file; onPictureResult later resolves the path from the URI the chooser returns.
     */
    public void pickImage(Activity activity, int requiredWidth, int requiredHeight, PictureCallback callback) {
        initData(activity, requiredWidth, requiredHeight, callback);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);//使用Intent.ACTION_GET_CONTENT这个Action
        activity.startActivityForResult(Intent.createChooser(intent, "请选择图库..."), CODE_PICK_IMAGE);
    }

    public void pickImage(Fragment fragment, int requiredWidth, int requiredHeight, PictureCallback callback) {
        initData(fragment.getActivity(), requiredWidth, requiredHeight, callback);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);//使用Intent.ACTION_GET_CONTENT这个Action
        fragment.startActivityForResult(Intent.createChooser(intent, "请选择图库..."), CODE_PICK_IMAGE);
    }

    /**
     * Must be forwarded from onActivityResult. Results of other requests are ignored. A non-OK
     * result, or a picked image without data, reports failure.
     */
    public void onPictureResult(int requestCode, int resultCode, Intent data) {
        Logger.d("Request " + requestCode + "; Result " + resultCode + "; Data " + data);

        if (requestCode != CODE_TAKE_PHOTO && requestCode != CODE_PICK_IMAGE) {
            return;
        }
        // The camera writes to the file given in takePhoto and may return no data.
        if (resultCode == Activity.RESULT_OK && (data != null || requestCode == CODE_TAKE_PHOTO)) {
            // For a pick, ImageUtils converts the content URI into a file path. A photo keeps the
            // path that takePhoto set.
            if (requestCode == CODE_PICK_IMAGE) {
                Uri uri = data.getData();
                filePath = ImageUtils.getPath(context, uri);
            }

            // Decodes the file scaled toward the requested width and height. A null bitmap, for
            // example from a file that cannot be decoded, reports failure instead of success.
            Bitmap bitmap = BitmapUtils.getBitmapFromPath(filePath, requiredWidth, requiredHeight);

            if (bitmap == null) {
                pictureCallback.onPictureFailed("非常抱歉，获取到的图片无效");
            } else {
                pictureCallback.onPictureSucceed(filePath, bitmap);
            }

        } else {
            pictureCallback.onPictureFailed("不好意思没有获取到图片");
        }
    }

    /**
     * Each result that passes the request-code check produces exactly one of these two calls.
     */
    public interface PictureCallback {
        void onPictureSucceed(String filePath, Bitmap bitmap);
        void onPictureFailed(String reason);
    }
}
