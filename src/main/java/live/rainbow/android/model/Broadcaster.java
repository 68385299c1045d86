/*
 * Holds one broadcaster's live session on top of InfoHolder's fields: stream URL, live id, cover,
 * coin count, share text, following count and a raw publish_json string. All of these except
 * live_id are kept as strings.
 */
package live.rainbow.android.model;

public class Broadcaster extends InfoHolder {

  private String publish_json;
  private String following_num;
  private String live_url;
  private int live_id;
  private String cover;
  private String coin;
  private String share_content;

  /**
   * getCoins and setCoin both work on the single coin field despite their different endings.
   */
  public String getCoins() {
    return coin;
  }

  public void setCoin(String coins) {
    this.coin = coins;
  }

  public String getShareContent() {
    return share_content;
  }

  public void setShare_content(String share_content) {
    this.share_content = share_content;
  }

  /**
   * The image accessors read and write cover.
   */
  public String getImage() {
    return cover;
  }

  public void setImage(String image) {
    this.cover = image;
  }

  /**
   * The live id accessors read and write live_id.
   */
  public int getLiveId() {
    return live_id;
  }

  public void setLiveId(int live_id) {
    this.live_id = live_id;
  }

  public String getLive_url() {
    return live_url;
  }

  public void setLive_url(String live_url) {
    this.live_url = live_url;
  }

  public String getPublish_json() {
    return publish_json;
  }

  public void setPublish_json(String publish_json) {
    this.publish_json = publish_json;
  }

  public String getFollowing_num() {
    return following_num;
  }

  public void setFollowing_num(String following_num) {
    this.following_num = following_num;
  }

  /**
   * Prints only the fields declared in this class and leaves out coin; inherited fields do not
   * appear.
   */
  @Override
  public String toString() {
    return "Broadcaster{" +
            "publish_json='" + publish_json + '\'' +
            ", following_num='" + following_num + '\'' +
            ", live_url='" + live_url + '\'' +
            ", live_id=" + live_id +
            ", cover='" + cover + '\'' +
            ", share_content='" + share_content + '\'' +
            '}';
  }
}
