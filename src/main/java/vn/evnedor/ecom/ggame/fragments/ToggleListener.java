/*
 * Callback that receives a new on or off state.
 */
package vn.evnedor.ecom.ggame.fragments;

public interface ToggleListener {
	void onToggled(boolean toggled);
}
