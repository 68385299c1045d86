/*
 * Carries no data; its type alone signals that the user was kicked out of the live room.
 */
package live.rainbow.android.data.event;

/**
 * 被踢出直播间
 */
public class KickOutEvent {

    public KickOutEvent(){

    }

}
