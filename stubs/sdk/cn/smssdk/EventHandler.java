/*
 * Stand-in for the SMS verification SDK's event handler (see SMSSDK): screens override afterEvent.
 */
package cn.smssdk;

public class EventHandler {

	public void afterEvent(int event, int result, Object data) {
	}
}
