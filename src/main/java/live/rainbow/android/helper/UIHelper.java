/*
 * Small view helpers for profile screens: gender icon, current-user check, follow icon and label,
 * and a blurred background image. loadBackground checks its arguments and loads through Picasso.
 */
package live.rainbow.android.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import live.rainbow.android.R;
import live.rainbow.android.data.Disk;
import live.rainbow.android.data.ImageCropper;

public class UIHelper {

    public static void setGender(ImageView imageView, int gender) {
        if (imageView != null) {
            // 1 shows the male icon and 2 the female icon; any other value leaves the current
            // image as it is.
            if (gender == 1) {
                imageView.setImageResource(R.drawable.ic_male);
            }
            if (gender == 2) {
                imageView.setImageResource(R.drawable.ic_female);
            }
        }
    }

    public static boolean isCurrentUser(int userId) {
        // Compares against the user saved through Disk, so a stored user must exist.
        int currentId = Disk.getUser().getUser_id();
        return currentId == userId;
    }

    /**
     * Gives the same result as RelationHelper.updateFollowItem but with no null checks, so all
     * four arguments must be non-null.
     */
    public static void setupFollowItem(Context context, boolean hasFollow, ImageView followIcon, TextView followTV) {
        if (hasFollow) {
            followIcon.setImageResource(R.drawable.ic_has_follow);
            followTV.setText(context.getString(R.string.following));
        } else {
            followIcon.setImageResource(R.drawable.selector_user_follow);
            followTV.setText(context.getString(R.string.follow));
        }
    }


    /**
     * An empty url, a null context or a null view is logged and the load skipped. Otherwise the
     * small variant of the url from ImageCropper is loaded asynchronously and blurred with radius
     * 15 and sampling 2.
     */
    public static void loadBackground(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            Logger.e("URL is empty");
            return;
        }
        if (context == null) {
            Logger.e("Context is null");
            return;
        }
        if (imageView == null) {
            Logger.e("Image view is null");
            return;
        }
        Picasso.with(context).load(ImageCropper.small(url)).transform(new BlurTransformation(context, 15, 2)).into(imageView);
    }
}
