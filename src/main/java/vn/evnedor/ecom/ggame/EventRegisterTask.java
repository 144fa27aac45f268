package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

/**
 * Registers the account typed in the event screen's register dialog; success closes the dialog,
 * failure shows a toast.
 */
class EventRegisterTask extends AsyncTask<Void, Void, String> {

	final EventDetailActivity activity;
	final String fullName, userName, password, email, phone;

	EventRegisterTask(EventDetailActivity activity, String fullName, String userName,
			String password, String email, String phone) {
		this.activity = activity;
		this.fullName = fullName;
		this.userName = userName;
		this.password = password;
		this.email = email;
		this.phone = phone;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return GameApi.registerUser(this.activity.getApplicationContext(), null,
				this.fullName, this.userName, this.password, this.email, this.phone);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		this.activity.progressDialog.dismiss();
		if (result != null) {
			this.activity.registerDialog.dismiss();
		} else {
			Toaster.showToast(this.activity, this.activity.getString(R.string.user_register_fail));
		}
	}
}
