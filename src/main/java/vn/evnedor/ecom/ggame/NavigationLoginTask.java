/*
 * Runs a name-and-password login for NavigationDrawerFragment. The fragment's loadingDialog is
 * shown while the request is pending and its loginErrorDialog on failure. On success the login
 * dialog and the drawer close and refreshUserPanel redraws the signed-in state.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class NavigationLoginTask extends AsyncTask<Void, Void, String> {
    final NavigationDrawerFragment fragment;
    final String password;
    final String userName;

    /**
     * The constructor takes userName before password, and login receives them in that same order.
     */
    NavigationLoginTask(final NavigationDrawerFragment fragment, final String userName, final String password) {
        this.fragment = fragment;
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... params) {
        // getActivity() is read on the worker thread and is null if the fragment has been detached
        // by then.
        return GameApi.loginUser(fragment.getActivity(), null, userName, password);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissed first, so both branches end with it closed.
        fragment.loadingDialog.dismiss();
        if (result != null) {
            // drawerLayout.closeDrawers runs only when loginDialog exists, so a success without the dialog
            // changes nothing visible.
            if (fragment.loginDialog != null) {
                fragment.loginDialog.dismiss();
                fragment.drawerLayout.closeDrawers();
                fragment.refreshUserPanel();
            }
        } else {
            // A null result is the only failure signal.
            fragment.loginErrorDialog.show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingDialog.show();
    }
}
