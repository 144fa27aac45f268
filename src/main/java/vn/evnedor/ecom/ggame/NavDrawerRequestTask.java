package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class NavDrawerRequestTask extends AsyncTask<Void, Void, String> {
    final NavigationDrawerFragment fragment;
    final String extra;
    final String text;

    /**
     * The constructor takes text before extra, and login receives them in that same order.
     */
    NavDrawerRequestTask(final NavigationDrawerFragment fragment, final String text, final String extra) {
        this.fragment = fragment;
        this.text = text;
        this.extra = extra;
    }

    @Override
    protected String doInBackground(Void... params) {
        return GameApi.loginUser(fragment.getActivity(), null, text, extra);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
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
