/*
 * Carries one connectivity flag, fixed at construction; NetworkReceiver posts it on the bus.
 */
package live.rainbow.android.data.event;

/**
 * 网络连接状态变化
 */
public class NetworkState {

    private boolean connected;

    public NetworkState(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
