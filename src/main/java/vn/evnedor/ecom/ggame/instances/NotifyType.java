/*
 * Declares a fixed set of seven constants naming kinds of notification.
 */
package vn.evnedor.ecom.ggame.instances;

public enum NotifyType {
    NEWS,
    EVENT,
    VIDEO,
    GIFT_CODE,
    GAME,
    COMMUNICATION,
    NOTIFY_CONTENT
}
