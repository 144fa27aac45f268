/*
 * Lists five content kinds: game, news, event, giftcode and communication.
 */
package vn.evnedor.ecom.ggame.instances;

public enum ContentType {
    GAME,
    NEWS,
    EVENT,
    GIFTCODE,
    COMMUNICATION
}
