/*
 * Event with no fields; subscribers tell it apart by type alone.
 */
package nj.njah.ljy.common.eventbus;

public class BusWXPay {
}
