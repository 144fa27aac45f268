/*
 * Lifecycle of one item: placed, falling, caught, or missed past the bottom.
 */
package vn.evnedor.ecom.ggame.games.undressme.model;

public enum ItemState {
	START,FLIGHT,TOUCH,END
}
