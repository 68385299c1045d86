/*
 * Carries no data; its type alone signals that the live-room menu should hide.
 */
package live.rainbow.android.data.event;

/**
 * 隐藏直播界面的菜单
 */
public class HideMenuEvent {

    public HideMenuEvent(){

    }

}
