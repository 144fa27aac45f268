/*
 * Posts the text in params[0] as a comment on the owner's game, off the UI thread. The input box
 * is cleared before sending. On success a toast confirms the post and ItemListLoadTask reloads the
 * comments. On failure a toast reports it, and a limit alert may follow.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.app.AlertDialog;
import android.os.AsyncTask;

import java.util.Calendar;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.ContentType;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

class PostCommentTask extends AsyncTask<String, Void, Boolean> {
  final GameInfoFragment owner;

  PostCommentTask(GameInfoFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected Boolean doInBackground(String... params) {
    // Passes 0 as the fourth argument and the GAME content type name as the fifth.
    return GameApi.sendComment(owner.getActivity(),
        owner.game.getGameId(),
        params[0].toString(), 0,
        ContentType.GAME.name());
  }

  @Override
  protected void onPostExecute(Boolean result) {
    // A fragment that left its screen during the post has no activity: nothing more is shown.
    if (owner.getActivity() == null) {
      return;
    }
    if (result) {
      Toaster
          .showToast(owner.getActivity(), owner.getString(R.string.post_finished));
      new ItemListLoadTask(owner).execute();
    } else {
      Toaster.showToast(owner.getActivity(),
          owner.getString(R.string.post_unfinished));
      AppPreferences prefs = new AppPreferences(owner.getActivity());

      // Tell the user about the limit after several comments in a short time
      if (Calendar.getInstance().getTimeInMillis()
          - prefs.getTimeSendComment() < 30000L
          && prefs.getCommented() >= 3) {
        // Reached only when the last recorded send is under 30000 ms old and the stored count is
        // at least 3. For example, a send 12 s ago with count 3 shows the alert; a send 31 s ago
        // does not.
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        builder.setTitle(owner.getActivity().getString(R.string.notify));
        builder.setMessage(owner.getActivity()
            .getString(R.string.send_comment_limit));
        builder.setNegativeButton(
            owner.getActivity().getString(R.string.ok), null);
        builder.create().show();
      }
    }

  }

  @Override
  protected void onPreExecute() {
    // Cleared before the background send, so the typed text is gone even if the post fails; params
    // already holds it.
    owner.commentInput.setText("");
    super.onPreExecute();
  }
}
