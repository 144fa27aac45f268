/*
 * OK handler of TurnCardIntroFragment's login-required dialog. It shows the fragment's LoginDialog
 * under the tag login, using the activity's fragment manager.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.DialogInterface;

class TurnCardLoginListener implements DialogInterface.OnClickListener {
	final TurnCardIntroFragment fragment;
	
	TurnCardLoginListener(TurnCardIntroFragment f) {
		this.fragment = f;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	this.fragment.loginDialog.show(this.fragment.getActivity().getFragmentManager(), "login");
	}
}
