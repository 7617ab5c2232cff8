/*
 * Single-method callback that receives an event and its data, both as strings.
 */
package app.events;

public interface EventCallback {
   void onEvent(String event, String data);
}
