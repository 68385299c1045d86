/*
 * Holds a user profile on top of InfoHolder: counters kept as strings, int flags and ids, the top
 * fans and the linked auth entries. The flags is_black and is_gag are exposed both raw and as
 * booleans. getLocation supplies "Unknown" in place of an empty location.
 */
package live.rainbow.android.model;

import android.text.TextUtils;

import java.util.List;

public class Profile extends InfoHolder {
    /**
     * auth : [{"auth_from":"skype:sample.user"},{"auth_from":"auth_phone"}]
     * following_num : 4
     * fans_num : 4
     * diamond : 5000
     */

    private String following_num;
    private String new_fans_num;
    private String new_coin;
    private String coin;
    private String view_num;
    private String fans_num;
    private String diamond;
    private String location;
    /**
     * sent, is_black, is_gag and live_id are ints; every other counter stays a string and is never
     * parsed in this class.
     */
    private int sent;
    private int is_black;
    private int is_gag;
    private int live_id;
    private List<TopFan> top_three;
    private List<AuthEntity> auth;

    public int getIs_black() {
        return is_black;
    }

    /**
     * True only for 1; 0, 2 or any other value count as not on the blacklist.
     */
    public boolean isInBlackList(){
        return is_black == 1;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    /**
     * The same rule applies to is_gag: only 1 means the user may not talk.
     */
    public boolean forbidFromTalking(){return is_gag == 1;}

    public int getIs_gag() {
        return is_gag;
    }

    public void setIs_gag(int is_gag) {
        this.is_gag = is_gag;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }



    public String getFollowing_num() {
        return following_num;
    }

    public void setFollowing_num(String following_num) {
        this.following_num = following_num;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getNew_fans_num() {
        return new_fans_num;
    }

    public void setNew_fans_num(String new_fans_num) {
        this.new_fans_num = new_fans_num;
    }

    public String getNew_coin() {
        return new_coin;
    }

    public void setNew_coin(String new_coin) {
        this.new_coin = new_coin;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getLocation() {
        // A null or empty location is reported as "Unknown" while the field keeps its value.
        return TextUtils.isEmpty(location) ? "Unknown" : location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    /**
     * Returns top_three as stored, with no trimming to three here.
     */
    public List<TopFan> getTopFans() {
        return top_three;
    }

    public void setTop_three(List<TopFan> top_three) {
        this.top_three = top_three;
    }

    public List<AuthEntity> getAuth() {
        return auth;
    }

    public void setAuth(List<AuthEntity> auth) {
        this.auth = auth;
    }

    /**
     * A short fan entry with only an id and an avatar.
     */
    public static class TopFan {

        private int user_id;
        private String avatar;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }


    }

    public static class AuthEntity {

        private String auth_from;
        /**
         * Returns auth_from unchanged.
         */
        public String authName(){
            return auth_from;
        }
        public void setAuth_from(String auth_from) {
            this.auth_from = auth_from;

        }
    }

}
