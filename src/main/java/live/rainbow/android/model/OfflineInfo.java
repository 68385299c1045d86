/*
 * Holds details of an ended session on top of InfoHolder, with fallbacks so that display code
 * always gets an image and a duration to show.
 */
package live.rainbow.android.model;

import android.text.TextUtils;

public class OfflineInfo extends InfoHolder {
    private String duration;
    private String cover;
    private String following_num;
    private boolean is_banned;

    public String getImage() {
        // A null or empty cover falls back to the inherited avatar.
        return TextUtils.isEmpty(cover) ? this.getAvatar() : cover;
    }

    public void setImage(String image) {
        this.cover = image;
    }

    public String getDuration() {
        // A null or empty duration is reported as "0:00:00"; the field itself keeps its value.
        return TextUtils.isEmpty(duration) ? "0:00:00" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    public boolean wasBanned() {
        return is_banned;
    }

    public void setIs_banned(boolean is_banned) {
        this.is_banned = is_banned;
    }

    public String getFollowing_num() {
        return following_num;
    }

    public void setFollowing_num(String following_num) {
        this.following_num = following_num;
    }
}
