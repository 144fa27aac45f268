package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Signs in with the SDK user in the background, then resumes the pending action: install or open,
 * the update dialog, or the comment.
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
    owner.loginDialog.dismiss();

    // pendingAction is compared with equals and cleared only when it matches one of the three
    // actions.
    if (owner.pendingAction.equals(owner.downloadAction)) {
      owner.performInstallOrOpen();
      owner.pendingAction = null;
    } else if (owner.pendingAction.equals(owner.updateAction)) {
      owner.createDialog();
      owner.pendingAction = null;
    } else if (owner.pendingAction.equals(owner.commentAction)) {
      owner.sendComment();
      owner.pendingAction = null;
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    owner.loadingDialog.show();
  }
}
