/*
 * Declares the class NewestFeedAdapter, which has no members.
 */
package live.rainbow.android.adapter;

public class NewestFeedAdapter {

}
