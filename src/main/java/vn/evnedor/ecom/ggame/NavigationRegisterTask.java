/*
 * Passes the six values given to the constructor to GameApi.registerUser. The fragment's
 * loadingDialog is shown from onPreExecute until onPostExecute. Success closes registerDialog and
 * the drawer and refreshes the user panel; failure shows registerErrorDialog.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Registers the user through GameApi.registerUser on a background thread.
 */
class NavigationRegisterTask extends AsyncTask<Void, Void, String> {
    final NavigationDrawerFragment fragment;
    final String fullName;
    final String userName;
    final String password;
    final String email;
    final String phone;

    NavigationRegisterTask(final NavigationDrawerFragment fragment, final String fullName, final String userName,
                         final String password, final String email, final String phone) {
        this.fragment = fragment;
        this.fullName = fullName;
        this.userName = userName;
        this.password = password;
        this.email = email;
        this.phone = phone;
    }

    @Override
    protected String doInBackground(Void... params) {
        // The arguments go in the constructor's order: fullName, userName, password, email, phone.
        return GameApi.registerUser(fragment.getActivity(), null, fullName, userName, password, email, phone);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        fragment.loadingDialog.dismiss();
        // Null from register means failure; the register dialog is left open and the error dialog
        // is shown.
        if (result != null) {
            // Unlike the login task, registerDialog is not null-checked here, so it must exist.
            fragment.registerDialog.dismiss();
            fragment.drawerLayout.closeDrawers();
            // Redraws the user panel after registration, as the login tasks do after login.
            fragment.refreshUserPanel();
        } else {
            fragment.registerErrorDialog.show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingDialog.show();
    }
}
