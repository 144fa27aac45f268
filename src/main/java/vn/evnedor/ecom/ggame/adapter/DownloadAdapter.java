/*
 * Backs the download manager list: each row shows progress widgets, pause, resume and cancel
 * icons, and the game's name, developer and icon. For each row it queries the download database by
 * id to choose whether pause or resume is visible, then wires click listeners that hand actions
 * back to a DownloadListener. Game details come from a static cache shared by all instances; on a
 * miss a GameInfoTask is started with the game id from GameApi.getLocalPathData.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.DownloadItem;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.service.downloads.DownloadDatabase;
import vn.evnedor.ecom.ggame.service.downloads.DownloadQuery;

public class DownloadAdapter extends BaseAdapter {
	DownloadListener listener;
	Context context;
	DownloadItem[] games;
	/**
	 * Keyed by download id and static, so details fetched through one adapter instance are reused
	 * by later ones until clearCache runs.
	 */
	static HashMap<Long, GameInfo> infoCache = new HashMap<Long, GameInfo>();
	private DownloadDatabase downloadDatabase;

	public DownloadAdapter(Context _context, DownloadItem[] _games) {
		context = _context;
		games = _games;
		downloadDatabase = new DownloadDatabase(context.getContentResolver(),
				context.getPackageName());
	}

	public void clearCache() {
		// Keys are copied first so entries can be removed without changing the set being iterated,
		// which would throw ConcurrentModificationException.
		List<Long> deletedOne = new ArrayList<Long>(infoCache.keySet());
		for (long id : deletedOne) {
			infoCache.remove(id);
		}
	}

	/**
	 * Until a listener is set, the pause, resume and cancel icons do nothing.
	 */
	public void setListener(DownloadListener _listener) {
		listener = _listener;
	}

	public DownloadItem[] getGames() {
		return games;
	}

	@Override
	public int getCount() {
		return games.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns cached game details rather than the DownloadItem, or null if they have not been
		// fetched yet.
		if (infoCache.containsKey(games[position].getDownloadId())) {
			return infoCache.get(games[position].getDownloadId());
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.download_item, parent, false);
		}

		// A new holder per call carries this row's position, which the click listeners use to
		// index games when tapped.
		final DownloadItemHolder gridHolder = new DownloadItemHolder();

		gridHolder.nameView = (TextView) convertView
				.findViewById(R.id.download_manager_game_name);
		gridHolder.developerView = (TextView) convertView
				.findViewById(R.id.download_manager_game_dev);
		gridHolder.iconView = (ImageView) convertView
				.findViewById(R.id.download_manager_game_icon);
		gridHolder.percentView = (TextView) convertView
				.findViewById(R.id.download_manager_game_percent);
		gridHolder.currentDownloadView = (TextView) convertView
				.findViewById(R.id.download_manager_game_current_download);

		gridHolder.cancelView = (ImageView) convertView.findViewById(R.id.download_cancel);
		gridHolder.pauseView = (ImageView) convertView.findViewById(R.id.download_pause);
		gridHolder.resumeView = (ImageView) convertView.findViewById(R.id.download_resume);
		gridHolder.position = position;

		gridHolder.progressBar = (ProgressBar) convertView
				.findViewById(R.id.manager_progress_download);
		gridHolder.progressBar.setMax(100);
		gridHolder.progressBar.setIndeterminate(false);

		DownloadQuery query = new DownloadQuery();
		query.setFilterById(games[position].getDownloadId());
		// Status is read with a query filtered to this row's download id; if the cursor is null or
		// empty, icon visibility stays as the recycled view left it.
		Cursor cursor = new DownloadDatabase(context.getContentResolver(),
				context.getPackageName()).query(query);
		if (cursor != null && cursor.moveToFirst()) {
			int statusCol = cursor
					.getColumnIndex("status");
			int status = cursor.getInt(statusCol);
			// The view is tagged with its download id only when a status row was found.
			convertView.setTag(games[position].getDownloadId());
			Logger.logDebug("status: " + position + "-" + status);
			// Net effect: paused shows resume; pending, running and any other status show pause.
			switch (status) {
			case DownloadManager.STATUS_PENDING:
				gridHolder.pauseView.setVisibility(View.GONE);
				gridHolder.resumeView.setVisibility(View.VISIBLE);
				gridHolder.resumeView.setVisibility(View.GONE);
				gridHolder.pauseView.setVisibility(View.VISIBLE);
				break;
			case DownloadManager.STATUS_PAUSED:
				gridHolder.pauseView.setVisibility(View.GONE);
				gridHolder.resumeView.setVisibility(View.VISIBLE);
				break;
			case DownloadManager.STATUS_RUNNING:
				gridHolder.pauseView.setVisibility(View.VISIBLE);
				gridHolder.resumeView.setVisibility(View.GONE);
				break;
			default:
				gridHolder.resumeView.setVisibility(View.GONE);
				gridHolder.pauseView.setVisibility(View.VISIBLE);
				break;
			}
		}

		if (cursor != null) {
			// Closed on every path, including when no row matched.
			cursor.close();
		}

		gridHolder.pauseView.setOnClickListener(
				new PauseClickListener(this, gridHolder));
		gridHolder.resumeView.setOnClickListener(
				new ResumeClickListener(this, gridHolder));
		gridHolder.cancelView.setOnClickListener(
				new CancelClickListener(this, gridHolder));

		// A cache hit fills name, developer and icon at once; otherwise the task fetches them in
		// the background.
		if (infoCache.containsKey(games[position].getDownloadId())) {
			GameInfo info = infoCache.get(games[position].getDownloadId());
			gridHolder.nameView.setText(info.getName());
			gridHolder.developerView.setText(info.getDeveloper());

			com.squareup.picasso.Picasso.with(context).load(info.getIcon()).into(gridHolder.iconView);
		} else {
			int id = GameApi.getLocalPathData(context,
					games[position].getDownloadId());
			// -1 means no game id is known for this download, so no fetch starts and the row keeps
			// whatever name and icon the view already shows.
			if (id != -1) {
				new GameInfoTask(this, id, position).execute(gridHolder);
			}
		}

		return convertView;
	}

}
