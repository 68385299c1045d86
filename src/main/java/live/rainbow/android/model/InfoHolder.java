package live.rainbow.android.model;

/**
 * The user fields every user-shaped answer carries. is_follow is the viewer's relation to this
 * user: 0 not following, 1 following, 2 following each other.
 */
public class InfoHolder {

    private int user_id;
    private String username;
    private String avatar;
    /**
     * 1 male, 2 female.
     */
    private int sex;
    private String bio;
    private int is_follow;
    /**
     * The requesting user's diamond balance, as plain decimal text; a live's broadcaster carries
     * it for the gift dialog.
     */
    private String money;

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Returns the raw is_follow value.
     */
    public int followStatus() {
        return is_follow;
    }

    /**
     * Following and following each other both count.
     */
    public boolean hasFollow() {
        return is_follow > 0;
    }

    public void setFollow(boolean follow) {
        this.is_follow = follow ? 1 : 0;
    }

    public void setFollowStatus(int followStatus) {
        this.is_follow = followStatus;
    }
}
