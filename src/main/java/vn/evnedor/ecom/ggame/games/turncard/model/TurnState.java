/*
 * Spin phases in order: speed up, hold speed, slow down, then settle on the result.
 */
package vn.evnedor.ecom.ggame.games.turncard.model;

public enum TurnState {
    START_TURNING,
    TURNING,
    END_TURNING,
    STOP
}
