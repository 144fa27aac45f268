package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Registers with five strings passed to GameApi.registerUser in constructor order.
 */
class NavDrawerDetailsTask extends AsyncTask<Void, Void, String> {
    final NavigationDrawerFragment fragment;
    final String arg1;
    final String arg2;
    final String arg3;
    final String arg4;
    final String arg5;

    NavDrawerDetailsTask(final NavigationDrawerFragment fragment, final String arg1, final String arg2,
                         final String arg3, final String arg4, final String arg5) {
        this.fragment = fragment;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    @Override
    protected String doInBackground(Void... params) {
        return GameApi.registerUser(fragment.getActivity(), null, arg1, arg2, arg3, arg4, arg5);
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
