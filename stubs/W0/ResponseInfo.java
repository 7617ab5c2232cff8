/*
 * Stand-in for the ads SDK's response info of a loaded ad.
 */
package W0;

public class ResponseInfo {
}
