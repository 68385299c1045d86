package live.rainbow.android.data.event;

/**
 * 显示用户信息
 */
public class ShowUserEvent {

    private int userId;

    /**
     * The chat SDK carries ids as strings; a non-numeric id makes parseInt throw.
     */
    public ShowUserEvent(String userId) {
        this.userId = Integer.parseInt(userId);
    }

    public int getUserId() {
        return userId;
    }
}
