/*
 * Callback that WinnerDialog invokes when its OK button is tapped.
 */
package vn.evnedor.ecom.ggame.dialogs;

public interface OnOkListener {
	public void onOkClicked();
}
