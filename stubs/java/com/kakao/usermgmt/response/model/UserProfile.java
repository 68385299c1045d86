/*
 * Holds only id, nickname and image path; toString omits the path.
 */
package com.kakao.usermgmt.response.model;

// Stand-in for the Kakao SDK's user API (see com.kakao.usermgmt.UserManagement).

public class UserProfile {

    private final long id;
    private final String nickname;
    private final String profileImagePath;

    public UserProfile(long id, String nickname, String profileImagePath) {
        this.id = id;
        this.nickname = nickname;
        this.profileImagePath = profileImagePath;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    @Override
    public String toString() {
        return "UserProfile{id=" + id + ", nickname='" + nickname + "'}";
    }
}
