/*
 * Empty body type used where a request's reply carries nothing the caller reads.
 */
package live.rainbow.android.model;

public class Response {
}
