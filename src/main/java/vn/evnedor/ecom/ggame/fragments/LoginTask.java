/*
 * Logs a user in off the UI thread with the stored url and password while the owner's loading
 * dialog shows. A non-null result counts as success: the login dialog closes, the owner's pending
 * action runs (install or open, update, comment, error report, or update report), and
 * pendingAction is cleared. A null result shows an error alert with an OK button.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

class LoginTask extends AsyncTask<Void, Void, String> {
  final GameInfoFragment owner;
  /**
   * Passed unchanged to GameApi.loginUser as its third argument.
   */
  final String url;
  final String password;

  LoginTask(GameInfoFragment owner, String url, String password) {
    super();
    this.owner = owner;
    this.url = url;
    this.password = password;
  }

  @Override
  protected String doInBackground(Void... params) {
    return GameApi.loginUser(owner.getActivity(), null, url, password);
  }

  @SuppressLint("NewApi")
  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    // Dismissed before the activity check, so the loading dialog closes even when nothing more is
    // shown.
    owner.loadingDialog.dismiss();

    // A fragment that left its screen during the login has no activity: nothing more is shown.
    if (owner.getActivity() == null) {
      return;
    }
    // The pending action only continues when a login dialog exists. Otherwise a successful login
    // does nothing more.
    if (result != null) {
      if (owner.loginDialog != null) {
        owner.loginDialog.dismiss();
        // Only the first matching action runs; if none matches, pendingAction is still cleared
        // below.
        if (owner.downloadAction.equals(owner.pendingAction)) {
          owner.handleInstallOpen();
        } else if (owner.updateAction.equals(owner.pendingAction)) {
          owner.updateGame();
        } else if (owner.commentAction.equals(owner.pendingAction)) {
          owner.sendComment();
        } else if (owner.errorAction.equals(owner.pendingAction)) {
          owner.reportGameError();
        } else if (owner.reportUpdateAction.equals(owner.pendingAction)) {
          owner.reportGameUpdate();
        }
        owner.pendingAction = null;
      }
    } else {
      // The title and message come from string resources; the OK button only closes the alert.
      AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
      builder.setPositiveButton(owner.getString(android.R.string.ok), null);
      builder.setTitle(owner.getString(R.string.user_title_error));
      builder.setMessage(owner.getString(R.string.user_login_fail));
      AlertDialog dialog = builder.create();
      dialog.show();
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    owner.loadingDialog.show();
  }
}
