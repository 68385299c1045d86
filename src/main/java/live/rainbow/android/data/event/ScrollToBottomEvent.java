/*
 * Carries no data; its type alone asks for the message list to scroll to its bottom.
 */
package live.rainbow.android.data.event;

/**
 * 消息列表滚动到底部
 */
public class ScrollToBottomEvent {

    public ScrollToBottomEvent(){

    }
}
