package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Signs in with the SDK user in the background, then resumes the pending action: install or open,
 * the update, the comment, or a report.
 */
class FollowUpTask extends AsyncTask<com.c.a.a.b.s, Void, String> {
  final GameInfoFragment owner;

  FollowUpTask(GameInfoFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected String doInBackground(com.c.a.a.b.s... params) {
    return GameApi.loginFacebookWithSdk(owner.getActivity(), null, params[0]);
  }

  @Override
  protected void onPostExecute(String result) {
    super.onPostExecute(result);
    owner.loadingDialog.dismiss();
    // A fragment that left its screen during the sign-in has no activity: nothing more is shown.
    if (owner.getActivity() == null) {
      return;
    }
    owner.loginDialog.dismiss();

    // pendingAction is compared with equals and cleared only when it matches one of the
    // actions.
    if (owner.downloadAction.equals(owner.pendingAction)) {
      owner.handleInstallOpen();
      owner.pendingAction = null;
    } else if (owner.updateAction.equals(owner.pendingAction)) {
      owner.updateGame();
      owner.pendingAction = null;
    } else if (owner.commentAction.equals(owner.pendingAction)) {
      owner.sendComment();
      owner.pendingAction = null;
    } else if (owner.errorAction.equals(owner.pendingAction)) {
      owner.reportGameError();
      owner.pendingAction = null;
    } else if (owner.reportUpdateAction.equals(owner.pendingAction)) {
      owner.reportGameUpdate();
      owner.pendingAction = null;
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    owner.loadingDialog.show();
  }
}
