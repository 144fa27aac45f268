/*
 * Wraps a progress dialog that is built on first use and shown or hidden on request, and keeps a
 * Refreshable listener in a protected field.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

public class ProgressFragment extends Fragment {
	
	private ProgressDialog progressDialog;
	protected Refreshable listener;
	
	private void createDialog(){
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("Thinking...");
		progressDialog.setMessage("Doing the action...");
	}

	public void setListener(Refreshable listener) {
		this.listener = listener;
	}

	public void showProgress(){
		// The dialog is built on first show, so getActivity must return an activity by then.
		if(progressDialog == null) createDialog();
		progressDialog.show();
	}
	
	public void hideProgress(){
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
}
