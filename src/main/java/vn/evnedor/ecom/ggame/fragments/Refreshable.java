/*
 * Declares a single refresh hook that takes no arguments.
 */
package vn.evnedor.ecom.ggame.fragments;

public interface Refreshable {
	public void refresh();
}
