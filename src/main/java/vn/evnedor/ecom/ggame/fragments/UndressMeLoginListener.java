/*
 * OK handler of UndressMeIntroFragment's login-required dialog. It shows the fragment's
 * LoginDialog with the tag login through the activity's fragment manager.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.DialogInterface;

class UndressMeLoginListener implements DialogInterface.OnClickListener {
	final UndressMeIntroFragment fragment;
	
	UndressMeLoginListener(UndressMeIntroFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	this.fragment.loginDialog.show(this.fragment.getActivity().getFragmentManager(), "login");
	}
}
