/*
 * Holds a session summary as strings: cover image, duration, and the counts of viewers, likes, new
 * fans and new coins.
 */
package live.rainbow.android.model;

public class Achievement {
  private String cover;
  private String following_num;
  private String like_num;
  private String duration;
  private String new_coin;
  private String new_fans_num;


  /**
   * Accessors use display names while the fields keep their snake_case names: image is cover,
   * viewers is following_num, fans is new_fans_num, likes is like_num and coins is new_coin.
   */
  public String getImage() {
    return cover;
  }

  public void setImage(String image) {
    this.cover = image;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public String getViewers() {
    return following_num;
  }

  public void setViewers(String viewers) {
    this.following_num = viewers;
  }

  public String getFans() {
    return new_fans_num;
  }

  public void setFans(String fans) {
    this.new_fans_num = fans;
  }

  public String getLikes() {
    return like_num;
  }

  public void setLikes(String likes) {
    this.like_num = likes;
  }

  public String getCoins() {
    return new_coin;
  }

  public void setCoins(String coins) {
    this.new_coin = coins;
  }
}
