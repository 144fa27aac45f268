/*
 * Last link of the chain. It signs in with the given SDK user off the UI thread while the owner's
 * loading dialog shows. It then closes that dialog and the login dialog and reloads the comment
 * list.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class LoginFlowTask extends AsyncTask<com.c.a.a.b.s, Void, String> {
  final LoginFlowRequestCallback parent;

  LoginFlowTask(LoginFlowRequestCallback parent) {
    super();
    this.parent = parent;
  }

  @Override
  protected String doInBackground(com.c.a.a.b.s... params) {
    return GameApi.loginFacebookWithSdk(parent.parent.parent.owner.getActivity(),
        null,
        params[0]);
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    // The result is not inspected, so comments reload whether or not sign-in returned a value.
    parent.parent.parent.owner.loadingDialog.dismiss();
    parent.parent.parent.listener.dismiss();
    new ItemListLoadTask(parent.parent.parent.owner).execute();
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    parent.parent.parent.owner.loadingDialog.show();
  }
}
