/*
 * Holds an audience: a following count kept as a string and a list of users. getUserList turns
 * that list into the chat library's UserInfo objects.
 */
package live.rainbow.android.model;

import android.net.Uri;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Audience {

    private String following_num;
    private List<ListEntity> list;

    public String getFollowing_num() {
        return following_num;
    }

    public void setFollowing_num(String following_num) {
        this.following_num = following_num;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * Builds a new list on each call, in the same order as list, from the user id as a decimal
     * string, the username and the avatar parsed as a Uri. list must be non-null.
     */
    public List<UserInfo> getUserList() {
        List<UserInfo> userList = new ArrayList<>();
        for (ListEntity user : list) {
            Uri uri = Uri.parse(user.getAvatar());
            UserInfo userInfo = new UserInfo(String.valueOf(user.getUser_id()), user.getUsername(), uri);
            userList.add(userInfo);
        }
        return userList;
    }

    /**
     * Adds nothing to User and serves as the element type of list.
     */
    public static class ListEntity extends User {
    }

}
