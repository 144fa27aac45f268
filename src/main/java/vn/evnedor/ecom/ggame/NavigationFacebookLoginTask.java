/*
 * Logs in on the server with a profile object through GameApi.loginFacebookWithSdk, with the
 * drawer fragment's loadingDialog shown meanwhile. Unlike NavigationLoginTask it never inspects
 * the result, and refreshUserPanel redraws the panel from whatever state the login left.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import com.c.a.a.b.s;

import vn.evnedor.ecom.ggame.instances.GameApi;

class NavigationFacebookLoginTask extends AsyncTask<s, Void, String> {
    final NavigationDrawerFragment fragment;

    NavigationFacebookLoginTask(final NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(s... params) {
        // getActivity is null once the fragment is detached. Only params[0] is used.
        return GameApi.loginFacebookWithSdk(fragment.getActivity(), null, params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Both dialogs close whatever the result, then drawerLayout.closeDrawers runs.
        fragment.loadingDialog.dismiss();
        // loginDialog is used without a null check, so it must exist when this task finishes.
        fragment.loginDialog.dismiss();
        fragment.drawerLayout.closeDrawers();
        fragment.refreshUserPanel();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingDialog.show();
    }
}
