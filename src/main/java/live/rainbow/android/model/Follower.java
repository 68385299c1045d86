/*
 * An InfoHolder with nothing added, used as a type of its own.
 */
package live.rainbow.android.model;

public class Follower extends InfoHolder {
}
