/*
 * Positive-button handler for the registration confirm box. It keeps the form values captured when
 * Register was pressed and, on OK, hands them to RegisterDialog's listener with the password
 * replaced by GameApi.md5Hex of it.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.content.DialogInterface;

import vn.evnedor.ecom.ggame.instances.GameApi;

class RegisterConfirmListener implements DialogInterface.OnClickListener {
	final RegisterDialog dialog;
	final String fullName;
	final String userName;
	final String password;
	final String email;
	final String phone;

	RegisterConfirmListener(RegisterDialog dialog, String fullName, String userName, String password, String email, String phone) {
		this.dialog = dialog;
		this.fullName = fullName;
		this.userName = userName;
		this.password = password;
		this.email = email;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface confirmDialog, int which) {
		dialog.listener.onRegister(fullName, userName, GameApi.md5Hex(password), email, phone);
	}
}
