package pl.aprilapps.easyphotopicker;

// Replacement for EasyImage (not on Maven Central): the members the app calls. It starts the
// system camera or picker, and copies the picked image to a file. The camera writes to a file://
// Uri, so a device that blocks file Uris (targetSdk 24+) would need a FileProvider.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /** Request codes; the low byte carries the caller's type. */
    private static final int REQ_CAMERA = 0x3400;
    private static final int REQ_GALLERY = 0x3500;

    /**
     * Kept only in a static field, so a process killed while the camera is open loses the file and
     * the result becomes an error; EasyImage itself keeps the photo's location in shared
     * preferences.
     */
    private static File cameraFile;

    public static void openCamera(Fragment fragment, int type) {
        try {
            cameraFile = newFile(fragment.getContext());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        fragment.startActivityForResult(intent, REQ_CAMERA | (type & 0xff));
    }

    public static void openGallery(Fragment fragment, int type) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_GALLERY | (type & 0xff));
    }

    /**
     * Ignores request codes that are not EasyImage's.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        int type = requestCode & 0xff;
        ImageSource source;
        if ((requestCode & ~0xff) == REQ_CAMERA) {
            source = ImageSource.CAMERA;
        } else if ((requestCode & ~0xff) == REQ_GALLERY) {
            source = ImageSource.GALLERY;
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            File file;
            if (source == ImageSource.CAMERA) {
                file = cameraFile;
                if (file == null || file.length() == 0) {
                    throw new IOException("The camera saved no photo");
                }
            } else {
                if (data == null || data.getData() == null) {
                    throw new IOException("The picker returned no image");
                }
                file = newFile(activity);
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                }
            }
            callbacks.onImagePicked(file, source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static File newFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return File.createTempFile("image", ".jpg", dir);
    }
}
