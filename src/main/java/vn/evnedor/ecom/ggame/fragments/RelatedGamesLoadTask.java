/*
 * Reads the size of a game's download and then loads its related games, both on a worker thread,
 * and then fills or hides the relations grid on the UI thread. onPreExecute shows the grid,
 * doInBackground writes the size into the fragment and returns the related list, and onPostExecute
 * sets the adapter or hides the grid before asking the fragment to redo its layout.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import vn.evnedor.ecom.ggame.adapter.RelationAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

/**
 * In the background, reads the download size and then loads related games. The grid is hidden when
 * none come back.
 */
class RelatedGamesLoadTask extends AsyncTask<Void, Void, List<GameInfo>> {
  final GameInfoFragment owner;

  RelatedGamesLoadTask(GameInfoFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected List<GameInfo> doInBackground(Void... params) {
    // Determine the download size from the main URL, or the backup URL
    if (owner.game != null) {
      // The main URL wins. The backup is tried only when the main one is null or blank, not when
      // it fails.
      if (owner.game.getFileName() != null
          && !owner.game.getFileName().trim().equals("")) {
        try {
          // A malformed address throws here and is caught below just like a network failure.
          URL _url = new URL(owner.game.getFileName());
          URLConnection connection = _url.openConnection();
          connection.connect();

          // getContentLength gives -1 when the size is unknown. If the connection throws, fileSize
          // keeps its previous value.
          owner.fileSize = connection.getContentLength();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else if (owner.game.getApkUrl() != null
          && !owner.game.getApkUrl().trim().equals("")) {
        try {
          URL _url = new URL(owner.game.getApkUrl());
          URLConnection connection = _url.openConnection();
          connection.connect();

          owner.fileSize = connection.getContentLength();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // Relations are fetched whatever happened to the size lookup, even when owner.game is null;
    // the id comes from owner.gameInfo, not owner.game.
    return GameApi.getGameRelations(owner.getActivity(), owner.gameInfo.getId());
  }

  @Override
  protected void onPostExecute(List<GameInfo> list) {
    super.onPostExecute(list);

    if (list != null && list.size() > 0) {
      // Each successful load builds a new adapter, replacing any held by the fragment.
      owner.relationAdapter = new RelationAdapter(owner.getActivity(), list);
      owner.relationGrid.setAdapter(owner.relationAdapter);
    } else {
      owner.relationGrid.setVisibility(View.GONE);
    }

    // The layout is refreshed on both paths, so the hidden grid collapses and a filled one is
    // measured.
    owner.refreshLayout();
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // The grid is shown at start; onPostExecute hides it again if no relations arrive.
    owner.relationGrid.setVisibility(View.VISIBLE);
  }
}
