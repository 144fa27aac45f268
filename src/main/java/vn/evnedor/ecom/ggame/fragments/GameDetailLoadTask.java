package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Loads download info for the game id in params[0]. Afterwards the loading panel is always hidden,
 * then, while the fragment has its activity, either details or an empty-data message is shown.
 */
class GameDetailLoadTask extends AsyncTask<Integer, Void, DownloadInfo> {
  final GameInfoFragment owner;

  GameDetailLoadTask(GameInfoFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected DownloadInfo doInBackground(Integer... params) {
    return GameApi.getGameInfo(owner.getActivity(), params[0].intValue());
  }

  @Override
  protected void onPostExecute(DownloadInfo info) {
    super.onPostExecute(info);
    owner.loadingLayout.setVisibility(View.GONE);
    // A fragment that left its screen during the load has no activity: nothing more is shown.
    if (owner.getActivity() == null) {
      return;
    }

    if (info != null) {
      owner.scrollView.setVisibility(View.VISIBLE);
      owner.checkLayout.setVisibility(View.GONE);
      owner.multiText(info);
    } else {
      owner.scrollView.setVisibility(View.GONE);
      owner.checkLayout.setVisibility(View.VISIBLE);
      owner.checkText.setText(owner.getString(R.string.empty_data));
    }

    // Layout state is updated on both the success and the empty path.
    owner.refreshLayout();
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();

    // Panels switch to the loading state only when loadingProgress exists.
    if (owner.loadingProgress != null) {
      owner.loadingLayout.setVisibility(View.VISIBLE);
      owner.scrollView.setVisibility(View.GONE);
      owner.checkLayout.setVisibility(View.GONE);
    }
  }
}
