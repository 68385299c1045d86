/*
 * Carries no data; its type alone signals that the live-room menu should show.
 */
package live.rainbow.android.data.event;

/**
 * 显示直播界面的菜单
 */
public class ShowMenuEvent {

    public ShowMenuEvent(){

    }

}
