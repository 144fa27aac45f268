/*
 * Shows the detail page for one game and drives its install, open, update, download, rating,
 * comment and share actions. onActivityCreated reads the GameInfo passed through newInstance and
 * starts a GameDetailLoadTask. multiText then takes a loaded DownloadInfo, fills the views, stores
 * it in game and calls updateActionButtons. updateActionButtons chooses the action panel from
 * installed packages, downloaded files and download records, and may start a ProgressPollerThread
 * that polls the record named by downloadId. Actions that need a user show a LoginDialog first and
 * store the action in pendingAction. onPause stops the poller, and onResume rebuilds the panels
 * from fresh installed-app data.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LikeView;
import com.phamvuong.view.ContentLayoutHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.CaptureDetailActivity;
import vn.evnedor.ecom.ggame.CommentRegisterTask;
import vn.evnedor.ecom.ggame.ListCommentActivity;
import vn.evnedor.ecom.ggame.ReplyCommentActivity;
import vn.evnedor.ecom.ggame.VideoTrialActivity;
import vn.evnedor.ecom.ggame.adapter.CaptureAdapter;
import vn.evnedor.ecom.ggame.adapter.CommentActionListener;
import vn.evnedor.ecom.ggame.adapter.CommentAdapter;
import vn.evnedor.ecom.ggame.adapter.RelationAdapter;
import vn.evnedor.ecom.ggame.dialogs.LoginDialog;
import vn.evnedor.ecom.ggame.dialogs.RegisterCallback;
import vn.evnedor.ecom.ggame.dialogs.RegisterDialog;
import vn.evnedor.ecom.ggame.dialogs.LoginListener;
import vn.evnedor.ecom.ggame.dialogs.RateGameDialog;
import vn.evnedor.ecom.ggame.dialogs.SendNotifyDialog;
import vn.evnedor.ecom.ggame.dialogs.SendUpdateDialog;
import vn.evnedor.ecom.ggame.instances.ContentType;
import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.FileSizeUtils;
import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.InstalledApps;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.instances.Toaster;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.service.downloads.DownloadDatabase;
import vn.evnedor.ecom.ggame.service.downloads.DownloadQuery;
import vn.evnedor.ecom.ggame.view.ListViewHeightUtil;
import vn.evnedor.ecom.ggame.view.OnItemClickListener;
import vn.evnedor.ecom.ggame.view.RoundedImageView;
import vn.evnedor.ecom.ggame.view.TwoWayAdapterView;
import vn.evnedor.ecom.ggame.view.TwoWayGridView;

public class GameInfoFragment extends ProgressFragment implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener, CommentActionListener,
		LoginListener, RegisterCallback, OnItemClickListener {

	/**
	 * Detailed record for the shown game, null until multiText stores it. updateActionButtons, the
	 * rating panel and every download, install and delete path read it.
	 */
	DownloadInfo game = null;

	ProgressDialog loadingDialog = null;
	private LikeView likeView;
	private UiLifecycleHelper uiHelper;

	/**
	 * Tags for actions that can be interrupted by a login prompt. Each login branch stores one of
	 * them in pendingAction before showing the dialog.
	 */
	String downloadAction = "DOWNLOAD";
	String updateAction = "UPDATE";
	String commentAction = "COMMENT";
	String errorAction = "REPORT_ERROR";
	String reportUpdateAction = "REPORT_UPDATE";
	/**
	 * Starts as downloadAction. handleInstallOpen, updateGame, reportGameError, reportGameUpdate
	 * and the comment click overwrite it whenever they must show a login first.
	 */
	String pendingAction = downloadAction;

	private Button installOpenButton;

	private Button uninstallButton;
	private Button moreDescriptionButton;
	private ImageButton fanpageButton;
	private ImageButton homeButton;
	LinearLayout downloadProgressLayout;
	TextView downloadProgressText;
	TextView downloadPercentText;
	ProgressBar downloadProgressBar;
	/**
	 * The progress poller for the current download. Before a new one is started, the old one is
	 * told to stop with setRunning(false), so only the newest thread keeps its running flag.
	 */
	ProgressPollerThread downloadThread;
	/**
	 * Turns the rating time in updateRatingPanel into a day/month/year label.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Set by onPause and cleared by onResume. onResume refreshes the panels only after a real
	 * pause and only once game is loaded.
	 */
	private boolean paused = false;

	/**
	 * Row id of the tracked download record, or -1 for none. It is set by the lookups in
	 * updateActionButtons and by each start-download call, and it is cleared by
	 * resetDownloadState. cancelDownload and resumeDownload do nothing while it is -1.
	 */
	long downloadId = -1;

	/**
	 * "0.##" keeps at most two decimals and drops trailing zeros, so 51.2 prints as "51.2", 102.0
	 * as "102" and 1.234 as "1.23".
	 */
	private DecimalFormat twoDecimalFormat = new DecimalFormat("0.##");
	private DecimalFormat oneDecimalFormat = new DecimalFormat("0.#");

	// Download data
	private DownloadDatabase downloadRecords;

	/**
	 * Compared against 100 * 1024 * 1024 = 104,857,600 bytes before a zip download over a mobile
	 * connection. Only a value above that asks for confirmation.
	 */
	long fileSize = 0L;

	private LinearLayout neverRateLayout;
	private LinearLayout haveRatedLayout;
	private LinearLayout rateGroup;
	private LinearLayout rateLayout;

	private RatingBar averageRatingBar;

	private TextView starCountText;
	private TextView rateCountText;
	private TextView averageRateText;
	private TextView downloadCountText;

	/**
	 * userRatingBar takes a new rating and fires onRatingChanged. oldRatingBar only shows the
	 * rating already saved in game.
	 */
	private RatingBar userRatingBar,oldRatingBar;
	private RoundedImageView userAvatar,ratedAvatar;
	private TextView userNameText,ratedUserNameText;
	private TextView ratedDurationText;
	private TextView versionText;
	private TextView sizeText;
	private LinearLayout versionLayout;

	private ProgressBar rate5Bar;

	private ProgressBar rate4Bar;

	private ProgressBar rate3Bar;

	private ProgressBar rate2Bar;

	private ProgressBar rate1Bar;

	ScrollView scrollView;
	private TwoWayGridView captureGrid;
	private ImageView bannerImage;
	private TextView developerText;
	private TextView descriptionText;
	private TextView nameText;
	private ImageView iconImage;
	private ImageView videoTrialButton;
	private RelativeLayout actionLayout;
	LinearLayout buttonLayout;
	private LinearLayout updateLayout;
	private Button updateButton;
	ImageView cancelDownloadButton;
	ImageView resumeDownloadButton;

	LinearLayout loadingLayout;
	LinearLayout checkLayout;
	TextView checkText;
	private Button checkButton;

	LoginDialog loginDialog;
	RegisterDialog registerDialog;
	/**
	 * Summary passed in through the arguments bundle. It supplies the id, name, alias and icon,
	 * while game holds the loaded details.
	 */
	GameInfo gameInfo;

	TwoWayGridView relationGrid;
	RelationAdapter relationAdapter;
	private CaptureAdapter captureAdapter;

	/**
	 * Stores the callback that notifyListener forwards selected games to.
	 */
	public void setListener(GameItemListener listener) {
		this.gameItemListener = listener;
	}

	private ImageView sharePosterButton;
	private ImageView emailPosterButton;
	private GameItemListener gameItemListener;
	private TextView gameErrorText;
	private TextView gameUpdateText;

	EditText commentInput;
	private Button sendCommentButton;
	ListView commentList;
	CommentAdapter commentAdapter;
	Button moreCommentButton;
	/**
	 * Posts for the comment section.
	 */
	List<ForumPost> comments = new ArrayList<ForumPost>();
	private GameDetailLoadTask gameLoadTask;

	/**
	 * Builds the root view in onCreateView. refreshLayout asks it to refresh after panel
	 * visibility changes.
	 */
	private ContentLayoutHelper pageLayout;
	private RelatedGamesLoadTask relatedGamesTask;

	/**
	 * Makes onActivityCreated run initData only once per fragment instance, even when the cached
	 * rootView is attached again.
	 */
	private boolean initialized;
	CircularProgressBar loadingProgress;

	/**
	 * Kept across onCreateView calls so views and listeners are built only once.
	 */
	private View rootView;

	/**
	 * Stores the game as a nested bundle under "current_game", which initData reads back with
	 * GameInfo.fromBundle.
	 */
	public static GameInfoFragment newInstance(GameInfo current) {
		GameInfoFragment fragment = new GameInfoFragment();
		Bundle args = new Bundle();
		args.putBundle("current_game", current.toBundle());
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Reads the download record for id and turns its data_game and status columns into UI updates.
	 * View changes go through runOnUiThread so they happen on the main thread whichever thread
	 * calls this. An id of -1 does nothing.
	 */
	void updateDownloadProgress(long id) {
		if (id != -1L) {
			DownloadQuery query = new DownloadQuery();
			query.setFilterById(id);
			Cursor cursor = downloadRecords.query(query);
			// An empty result leaves the UI as it is. Only the first row is read, because the
			// query filters on a single id.
			if (cursor != null && cursor.moveToFirst()) {
				int status = cursor.getInt(cursor.getColumnIndex("status"));
				int dataGame = cursor.getInt(cursor.getColumnIndex("data_game"));
				String pendingId = cursor.getString(cursor.getColumnIndex("pendding_id"));
				String downloadPending = cursor.getString(cursor.getColumnIndex("download_pending"));
				long pendingDownloadId;
				// A pending id that is missing or not a number becomes 0, which means no pending
				// download.
				try {
					pendingDownloadId = Long.parseLong(pendingId);
				} catch (Exception e) {
					e.printStackTrace();
					pendingDownloadId = 0L;
				}
				// data_game 0 and 1 fall through to the status switch. A value of 2 starts the
				// unzip display. A value of 3 with a nonzero pending id moves downloadId to that
				// pending record, so later polls follow it. Any other value changes nothing.
				if (dataGame != 0 && dataGame != 1) {
					if (dataGame == 2) {
						getActivity().runOnUiThread(new UnzipStartRunnable(this));
					} else if (dataGame == 3 && pendingDownloadId != 0L) {
						downloadId = pendingDownloadId;
					}
				} else {
					// Status codes: 1 pending, 2 running, 4 paused, 8 successful, 16 failed
					switch (status) {
					// Status 1, pending: clear the progress display.
					case 1:
						getActivity().runOnUiThread(new ClearProgressRunnable(this));
						break;
					// Status 2, running. For example, 52,428,800 of 104,857,600 bytes gives
					// percent 50 and the text "51.2MB/102.4MB", because sizes are divided by
					// 1.024E06.
					case 2: {
						downloadProgressBar.setIndeterminate(false);
						int bytesSoFar = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
						int totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
						// bytesSoFar * 100L is done in long, so it does not overflow. For example,
						// 30,000,000 bytes times 100 is 3e9, which is above the int maximum.
						int percent = (int) (bytesSoFar * 100L / totalSize);
						String progressText = String.format("%sMB/%sMB",
								twoDecimalFormat.format(bytesSoFar / 1.024E06F),
								twoDecimalFormat.format(totalSize / 1.024E06F));
						getActivity().runOnUiThread(new ProgressShowRunnable(this, progressText, percent));
						break;
					}
					// Status 4, paused: the same figures as running, shown through
					// ProgressUpdateRunnable instead of ProgressShowRunnable.
					case 4: {
						downloadProgressBar.setIndeterminate(false);
						int bytesSoFar = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
						int totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
						int percent = (int) (bytesSoFar * 100L / totalSize);
						String progressText = String.format("%sMB/%sMB",
								twoDecimalFormat.format(bytesSoFar / 1.024E06F),
								twoDecimalFormat.format(totalSize / 1.024E06F));
						getActivity().runOnUiThread(new ProgressUpdateRunnable(this, progressText, percent));
						break;
					}
					// Status 8, successful: the panels reset only when download_pending is empty.
					// Otherwise the poller is left running for the pending part.
					case 8:
						if (downloadPending.equals("")) {
							resetDownloadState();
						}
						break;
					// Status 16, failed: reset the panels and forget the record id.
					case 16:
						resetDownloadState();
						downloadId = -1L;
						break;
					// Any other status value is treated like a finished download, and the panels
					// reset.
					default:
						resetDownloadState();
						break;
					}
				}
			}
			cursor.close();
		}
	}

	/**
	 * Fills the page from the loaded DownloadInfo. game is assigned before ItemListLoadTask runs
	 * and before updateActionButtons, because both read it. Sections with no data are hidden
	 * instead of left empty. The related-games task starts only if it is not running, and
	 * refreshLayout runs last.
	 */
	void multiText(DownloadInfo result) {
		nameText.setText(gameInfo.getName());
		developerText.setText(gameInfo.getDeveloper());
		com.squareup.picasso.Picasso.with(getActivity()).load(gameInfo.getIcon()).into(iconImage);
		// The like target is the same page URL that shareGame builds from the alias.
		likeView.setObjectId("http://games.example/game/" + gameInfo.getAlias() + ".html");

		game = result;
		new ItemListLoadTask(this).execute();

		// Set video trial
		if (game.getVideoUrl() != null && !game.getVideoUrl().equals("") && game.getVideoUrl()
				.contains("youtube.com")) {
			videoTrialButton.setVisibility(View.VISIBLE);
		} else {
			videoTrialButton.setVisibility(View.GONE);
		}
		updateActionButtons();
		// The version row appears only when both version and size are non-blank after trimming.
		if (result.getVersion().trim().equals("") || result.getSize().trim().equals("")) {
			versionLayout.setVisibility(View.GONE);
		} else {
			versionLayout.setVisibility(View.VISIBLE);
			versionText.setText(result.getVersion());
			sizeText.setText(result.getSize());
		}

		// The count field shows the formatted file size when either a store URL or an APK URL
		// exists. Otherwise it shows "0".
		if ((result.getStoreUrl() != null && result.getStoreUrl().length() > 0)
				|| (result.getApkUrl() != null && result.getApkUrl().trim()
						.length() > 0)) {
			downloadCountText.setText(FileSizeUtils.format(result
					.getFileSize()));
		} else {
			downloadCountText.setText(String.valueOf(0));
		}
		// The URLs are stored as view tags. The home and fanpage clicks open the tag value.
		homeButton.setTag(result.getHomeUrl());
		fanpageButton.setTag(result.getFanpageUrl());
		descriptionText.setText(result.getDescription());

		if (result.getBannerUrl() != null
				&& result.getBannerUrl().length() > 0) {
			com.squareup.picasso.Picasso.with(getActivity()).load(result.getBannerUrl()).into(bannerImage);
		} else {
			bannerImage.setVisibility(View.GONE);
		}

		// Hide button layout if not enough information (in result data)
		if ((result.getStoreUrl() == null || result.getStoreUrl().length() <= 0)
				&& (result.getApkUrl() == null || result.getApkUrl().length() <= 0)) {
			actionLayout.setVisibility(View.GONE);
		}

		// Load captures
		if (result.getCaptures() != null && result.getCaptures().size() > 0) {
			captureAdapter = new CaptureAdapter(getActivity(),
					result.getCaptures());
			captureGrid.setAdapter(captureAdapter);
		} else {
			captureGrid.setVisibility(View.GONE);
		}

		// Create rating star
		if (result.getRatingStats() != null
				&& result.getRatingStats().getTotalCount() > 0) {
			rateLayout.setVisibility(View.VISIBLE);
			// All five bars share the total as their maximum, so each fill is that star's share.
			// For example, with 20 ratings and 8 five-star ratings, the five-star bar is 40% full.
			int total = result.getRatingStats().getTotalCount();
			rate5Bar.setMax(total);
			rate4Bar.setMax(total);
			rate3Bar.setMax(total);
			rate2Bar.setMax(total);
			rate1Bar.setMax(total);
			rate5Bar.setProgress(result.getRatingStats().getFiveStarCount());
			rate4Bar.setProgress(result.getRatingStats().getFourStarCount());
			rate3Bar.setProgress(result.getRatingStats().getThreeStarCount());
			rate2Bar.setProgress(result.getRatingStats().getTwoStarCount());
			rate1Bar.setProgress(result.getRatingStats().getOneStarCount());
			starCountText.setText(String.valueOf(result.getRatingStats()
					.getAverageRating()));
			rateCountText.setText(String.valueOf(result.getRatingStats()
					.getTotalCount()));
			averageRatingBar.setRating(result.getRatingStats().getAverageRating());
			averageRateText.setText(String.valueOf(result.getRatingStats().getAverageRating()));
		} else {
			rateLayout.setVisibility(View.GONE);
		}

		// Add user avatar
		UserInfo owner = new UserStore(getActivity()).getUser();
		if (owner != null) {
			String imageUrl = null;
			if (owner.getFacebookId() != null && owner.getFacebookId().length() > 0) {
				imageUrl = String.format("https://graph.facebook.com/%s/picture?type=large",
						owner.getFacebookId());
			} else {
				imageUrl = owner.getAvatarUrl();
			}

			com.squareup.picasso.Picasso.with(getActivity()).load(imageUrl).into(userAvatar);
			userNameText.setText(owner.getFullName());
		}

		// A task runs only once, so a finished one is replaced by a new one. The status check stops
		// it from starting while it is running.
		if (relatedGamesTask == null || relatedGamesTask.getStatus() == AsyncTask.Status.FINISHED) {
			relatedGamesTask = new RelatedGamesLoadTask(this);
		}
		if (relatedGamesTask != null
				&& relatedGamesTask.getStatus() != AsyncTask.Status.RUNNING) {
			relatedGamesTask.execute();
		}

		refreshLayout();
	}

	/**
	 * Does nothing until game is loaded. It passes every capture URL and the tapped index, so the
	 * detail screen can start at that image.
	 */
	private void openCaptureDetail(int index) {
		if (game != null) {
			Intent intent = new Intent(getActivity(),
					CaptureDetailActivity.class);
			intent.putExtra("TAG_IMAGE_ORIGINAL", getImageUrls(game));
			intent.putExtra("TAG_IMAGE_POSITION", index);
			startActivity(intent);
		}
	}

	/**
	 * A no-op when no listener was set through setListener.
	 */
	void notifyListener(GameInfo info) {
		if (gameItemListener != null) {
			gameItemListener.onGameSelected(info);
		}
	}

	/**
	 * Copies the capture image URLs in list order, so position i matches the grid position given
	 * to openCaptureDetail.
	 */
	private String[] getImageUrls(DownloadInfo downloadInfo) {
		String[] urls = new String[downloadInfo.getCaptures().size()];
		for (int i = 0; i < downloadInfo.getCaptures().size(); i++) {
			urls[i] = downloadInfo.getCaptures().get(i).getImageUrl();
		}
		return urls;
	}

	/**
	 * Opens the trial player only for a non-empty video URL.
	 */
	private void openVideoTrial(DownloadInfo data) {
		if (data.getVideoUrl() != null && !data.getVideoUrl().equals("")) {
			Intent intent = new Intent(getActivity(), VideoTrialActivity.class);
			intent.putExtra("arg_link_video", data.getVideoUrl());
			startActivity(intent);
		}
	}

	/**
	 * Reads the game from the arguments, then either shows the no-network panel or starts the
	 * detail load. The check button calls this method again as a retry.
	 */
	private void initData() {

		gameInfo = GameInfo.fromBundle(getArguments().getBundle("current_game"));

		// Check connection
		if (!NetworkUtils.isConnected(getActivity())) {
			// With no connection, the scroll content and the loading spinner are hidden, and the
			// check panel shows the message.
			checkLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			checkText.setText(getString(R.string.no_network_connection_toast));
			loadingLayout.setVisibility(View.GONE);
		} else {
			checkLayout.setVisibility(View.GONE);
			// A finished detail task (for example before a retry) is replaced by a new one. The
			// status check only stops it from starting while it is running.
			if (gameLoadTask == null || gameLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
				gameLoadTask = new GameDetailLoadTask(this);
			}
			if (gameLoadTask != null
					&& gameLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
				gameLoadTask.execute(gameInfo.getId());
			}

		}
	}

	/**
	 * Rebuilds the action area from scratch. First every optional panel is hidden. Then the first
	 * matching case wins: installed package, downloaded APK, tracked download, or plain download
	 * button. The order matters, because an installed game must show Open even if an old download
	 * record still exists.
	 */
	void updateActionButtons() {
		buttonLayout.setVisibility(View.VISIBLE);
		downloadProgressLayout.setVisibility(View.GONE);
		updateLayout.setVisibility(View.GONE);
		neverRateLayout.setVisibility(View.GONE);
		haveRatedLayout.setVisibility(View.GONE);

		// This block applies only when at least one package name is set. With neither, only the
		// rating check at the end runs.
		if ((game != null && game.getPackageName() != null && game
				.getPackageName().length() > 0)
				|| (game != null && game.getAltPackageName() != null && game
						.getAltPackageName().length() > 0)) {
			// Either the main or the alternate package counts as installed.
			if (GameApi.isPackageInstalled(
					getActivity(), game.getPackageName())
					|| GameApi.isPackageInstalled(
							getActivity(), game.getAltPackageName())) {
				// Package available
				installOpenButton.setVisibility(View.VISIBLE);
				uninstallButton.setVisibility(View.VISIBLE);
				// Tag 1 tells uninstallOrDelete to uninstall the package instead of deleting
				// files.
				uninstallButton.setTag(Integer.valueOf(1));
				installOpenButton.setText(getString(R.string.game_open));
				uninstallButton.setText(getString(R.string.game_uninstall));

				// Check version
				if (game.getVersionCode() > 0) {
					// The update check runs only when the server gives a positive version code. It
					// returns early, so the rating reset at the end is skipped.
					checkUpdate();
				}
				updateRatingPanel();
				return;
			} else {
				// Check apk on sdcard
				if ((game.getApkUrl() != null
						&& c.a.a.a.a_2.d(game.getApkUrl())
								.toLowerCase().equals("apk") && GameApi
							.isApkDownloaded(game.getApkUrl(),
									game.getVersionCode()))
						|| (game.getStoreUrl() != null
								&& c.a.a.a.a_2.d(game.getStoreUrl())
										.toLowerCase().equals("apk") && GameApi
									.isApkDownloaded(game.getStoreUrl(),
											game.getVersionCode()))) {
					installOpenButton.setVisibility(View.VISIBLE);
					uninstallButton.setVisibility(View.VISIBLE);
					// Tag 2 tells uninstallOrDelete to delete the local files and download
					// records.
					uninstallButton.setTag(Integer.valueOf(2));
					installOpenButton.setText(getString(R.string.game_install));
					uninstallButton.setText(getString(R.string.game_delete));
					updateRatingPanel();
				} else {
					// The first lookup is by file name among active downloads. If one exists, the
					// progress panel replaces the buttons and a new poller follows it.
					if ((game.getApkUrl() != null && game.getApkUrl().length() > 0
							&& game.getFileName() != null && game.getFileName()
							.length() > 0)
							&& GameApi.findDownloadId(
									getActivity(), game.getFileName(),
									game.getVersionCode()) != -1) {
						downloadId = GameApi.findDownloadId(
										getActivity(), game.getFileName(),
										game.getVersionCode());
						buttonLayout.setVisibility(View.GONE);
						downloadProgressLayout.setVisibility(View.VISIBLE);
						if (downloadThread != null && downloadThread.getRunning())
							downloadThread.setRunning(false);
						downloadThread = new ProgressPollerThread(this);
						downloadThread.setRunning(true);
						downloadThread.start();
					} else if ((game.getApkUrl() != null
							&& game.getApkUrl().length() > 0
							&& game.getFileName() != null && game
							.getFileName().length() > 0)
							&& GameApi.findCompletedDownloadId(
									getActivity(), game.getFileName(),
									game.getVersionCode()) != -1) {
						// The second lookup is by file name among completed downloads. It still
						// starts a poller, so the status switch in updateDownloadProgress can
						// finish the state.
						downloadId = GameApi.findCompletedDownloadId(
										getActivity(), game.getFileName(),
										game.getVersionCode());
						buttonLayout.setVisibility(View.GONE);
						downloadProgressLayout.setVisibility(View.VISIBLE);
						if (downloadThread != null && downloadThread.getRunning())
							downloadThread.setRunning(false);
						downloadThread = new ProgressPollerThread(this);
						downloadThread.setRunning(true);
						downloadThread.start();
					} else if (game.getApkUrl() != null
							&& game.getApkUrl().length() > 0
							&& GameApi.findDownloadId(getActivity(),
									game.getApkUrl(), game.getVersionCode()) != -1) {
						// The last lookup is by APK URL, for downloads started without a file
						// name.
						downloadId = GameApi.findDownloadId(
										getActivity(), game.getApkUrl(),
										game.getVersionCode());
						buttonLayout.setVisibility(View.GONE);
						downloadProgressLayout.setVisibility(View.VISIBLE);
						if (downloadThread != null && downloadThread.getRunning())
							downloadThread.setRunning(false);
						downloadThread = new ProgressPollerThread(this);
						downloadThread.setRunning(true);
						downloadThread.start();
					} else {
						uninstallButton.setVisibility(View.GONE);
						// Check user
						if ((new UserStore(getActivity())).getUser() != null) {
							// A signed-in user with direct download enabled always gets the
							// Download button. In every other case it appears only when a store
							// URL or an APK URL is non-empty, because && binds tighter than ||.
							if ((new UserStore(getActivity())).isDirectDownload()) {
								installOpenButton.setVisibility(View.VISIBLE);
								installOpenButton.setText(getString(R.string.game_download));
							} else {
								if (game.getStoreUrl() != null
										&& !game.getStoreUrl().equals("")
										|| (game.getApkUrl() != null && !game
												.getApkUrl().equals(""))) {
									installOpenButton
											.setVisibility(View.VISIBLE);
									installOpenButton
											.setText(getString(R.string.game_download));
								} else {
									installOpenButton.setVisibility(View.GONE);
								}
							}
						} else {
							if (game.getStoreUrl() != null
									&& !game.getStoreUrl().equals("")
									|| (game.getApkUrl() != null && !game
											.getApkUrl().equals(""))) {
								installOpenButton.setVisibility(View.VISIBLE);
								installOpenButton.setText(getString(R.string.game_download));
							} else {
								installOpenButton.setVisibility(View.GONE);
							}
						}
					}
					updateRatingPanel();
				}
			}
		}
		// A rating of -1 marks a game the user has not acquired. Once the buttons are rebuilt, it
		// becomes 0 with date "0", so the rating panel can show the "not rated" state.
		if (game.getRating() == -1) {
			game.setDate("0");
			game.setRating(0);
			updateRatingPanel();
		}
		refreshLayout();
	}

	/**
	 * Show rating panel
	 */
	final void updateRatingPanel() {
		if (game != null) {
			if (game.getRating() == -1) {
				haveRatedLayout.setVisibility(View.GONE);
				neverRateLayout.setVisibility(View.GONE);
			} else {

				UserInfo owner = new UserStore(getActivity()).getUser();
				if (owner != null) {
					if (game.getRating() == 0) {
						// Show "not rate"
						neverRateLayout.setVisibility(View.VISIBLE);
						haveRatedLayout.setVisibility(View.GONE);
					} else {
						// Show "already rated"
						neverRateLayout.setVisibility(View.GONE);
						haveRatedLayout.setVisibility(View.VISIBLE);

						String imageUrl = null;
						if (owner.getFacebookId() != null && owner.getFacebookId().length() > 0) {
							imageUrl = String.format(
									"https://graph.facebook.com/%s/picture?type=large",
									owner.getFacebookId());
						} else {
							imageUrl = owner.getAvatarUrl();
						}

						com.squareup.picasso.Picasso.with(getActivity()).load(imageUrl).into(ratedAvatar);
						ratedUserNameText.setText(owner.getFullName());

						// Show date time
						ratedDurationText.setText(dateFormat.format(new Date(
								Long.parseLong(game.getDate()) * 1000)));
						oldRatingBar.setRating(game.getRating());
					}
				}
			}
		}
		refreshLayout();
	}

	/**
	 * Forgets the tracked record, switches back to the button panel on the main thread, and clears
	 * the poller's running flag.
	 */
	private void resetDownloadState() {
		downloadId = -1;
		getActivity().runOnUiThread(new SwitchPanelRunnable(this));
		if (downloadThread != null && downloadThread.getRunning())
			downloadThread.setRunning(false);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void handleInstallOpen() {
		if (installOpenButton.getText().equals(getString(R.string.game_open))
				&& game != null) {
			// Open game from package name
			if (GameApi.isPackageInstalled(getActivity(),
					game.getPackageName())) {
				GameApi.openApp(getActivity(),
						game.getPackageName());
			} else if (GameApi.isPackageInstalled(
					getActivity(), game.getAltPackageName())) {
				GameApi.openApp(getActivity(),
						game.getAltPackageName());
			}
		} else if (installOpenButton.getText().equals(
				getString(R.string.game_install))) {
			// A downloaded store-URL file is preferred over the APK-URL file. When the game's file
			// name is accepted by c.a.a.a.a_2.d as "zip", exportGameFile also runs after the
			// install starts.
			if (GameApi.isApkDownloaded(game.getStoreUrl(),
					game.getVersionCode())
					&& !game.getStoreUrl().trim().equals("")) {
				GameApi.openApk(getActivity(), game.getStoreUrl(),
						game.getVersionCode());

				// If file is zip archive
				if (game.getFileName() != null
						&& c.a.a.a.a_2.d(game.getFileName())
								.toLowerCase().equals("zip")) {
					GameApi.exportGameFile(game.getFileName(),
							game.getVersionCode());
				}
			} else if (GameApi.isApkDownloaded(game.getApkUrl(),
					game.getVersionCode())
					&& !game.getApkUrl().trim().equals("")) {
				GameApi.openApk(getActivity(), game.getApkUrl(),
						game.getVersionCode());

				// If file is zip archive
				if (game.getFileName() != null
						&& c.a.a.a.a_2.d(game.getFileName())
								.toLowerCase().equals("zip")) {
					GameApi.exportGameFile(game.getFileName(),
							game.getVersionCode());
				}
			}
		} else if (installOpenButton.getText().equals(
				getString(R.string.game_download))
				&& game != null) {
			// Check for user
			if ((new UserStore(getActivity())).getUser() == null) {
				loginDialog = new LoginDialog();
				loginDialog.setLoginListener(this);
				loginDialog.show(getActivity().getFragmentManager(), "login");

				pendingAction = downloadAction;
			} else {
				// Starting a download makes the game eligible for rating, so -1 becomes 0 and the
				// panel is refreshed.
				if (game.getRating() == -1) {
					game.setDate("0");
					game.setRating(0);
					updateRatingPanel();
				}

				// Begin download
				if (game.getApkUrl() != null
						&& !game.getApkUrl().trim().equals("")) {
					// Check for download file type (apk or store)
					if (!c.a.a.a.a_2.d(game.getApkUrl())
							.toLowerCase().equals("apk")) {
						// Check for downloading store link
						if (game.getStoreUrl().contains("play.google")) {
							Uri uri = Uri.parse("market://details?id="
									+ game.getPackageName());
							Intent linkToMarket = new Intent(
									Intent.ACTION_VIEW, uri);
							try {
								startActivity(linkToMarket);
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(game.getStoreUrl())));
							}
						} else {
							if (game.getStoreUrl() != null
									&& !game.getStoreUrl()
											.trim().equals("")) {
								startActivity(new Intent(
										Intent.ACTION_VIEW, Uri
										.parse(game.getStoreUrl())));
							}
						}
					} else {
						// Direct APK downloads are allowed only when isDirectDownload is true.
						// Otherwise the user is sent to a store page or to the alternate package's
						// store listing.
						if ((new UserStore(getActivity()))
								.isDirectDownload()) {
							// Check if downloading file is zip
							if (game.getFileName() != null
									&& c.a.a.a.a_2.d(game.getFileName())
											.toLowerCase()
											.equals("zip")) {

								// Delete file on sdcard
								GameApi.deleteGameFile(
										game.getFileName(),
										game.getVersionCode());

								// Check for 2G/3G
								if (NetworkUtils
										.isMobileConnected(getActivity())) {
									// If file larger than 100MB, confirm 2G/3G
									// data transfer
									if (fileSize > 100 * 1024 * 1024) {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												getActivity());
										builder.setTitle("Thông báo");
										builder.setMessage("Dung lượng của file rất lớn. Bạn có muốn tải bằng 2G/3G không?");
										// ProgressStartClickListener starts the download only when
										// the confirming button is pressed. The other button just
										// closes the dialog.
										DialogInterface.OnClickListener confirmListener = new ProgressStartClickListener(
												this);
										builder.setNegativeButton("Có",
												confirmListener);
										builder.setPositiveButton("Không",
												null);
										builder.create().show();
									} else {
										// Start downloading
										downloadId = GameApi.startDownloadWithHash(
												getActivity(),
												game.getFileName(),
												game.getApkUrl(), gameInfo.getId(),
												game.getVersionCode());
										downloadProgressLayout
												.setVisibility(View.VISIBLE);
										buttonLayout.setVisibility(View.GONE);
										if (downloadThread != null)
											downloadThread.setRunning(false);
										downloadThread = new ProgressPollerThread(
												this);
										downloadThread.setRunning(true);
										downloadThread.start();
									}
								} else {
									// Start downloading
									downloadId = GameApi.startDownloadWithHash(
											getActivity(), game.getFileName(),
											game.getApkUrl(), gameInfo.getId(),
											game.getVersionCode());
									downloadProgressLayout
											.setVisibility(View.VISIBLE);
									buttonLayout.setVisibility(View.GONE);

									if (downloadThread != null)
										downloadThread.setRunning(false);
									downloadThread = new ProgressPollerThread(
											this);
									downloadThread.setRunning(true);
									downloadThread.start();
								}
							} else {
								// Start downloading normal
								downloadId = GameApi.startDownload(
										getActivity(), game.getApkUrl(), gameInfo.getId(),
										game.getVersionCode());
								downloadProgressLayout
										.setVisibility(View.VISIBLE);
								buttonLayout.setVisibility(View.GONE);

								if (downloadThread != null)
									downloadThread.setRunning(false);
								downloadThread = new ProgressPollerThread(this);
								downloadThread.setRunning(true);
								downloadThread.start();

							}

						} else {
							// Without direct download, the order is the Play market link for the
							// main package, then the store URL in a browser, then the Play market
							// link for the alternate package.
							if (game.getStoreUrl().contains("play.google")) {
								Uri uri = Uri.parse("market://details?id="
										+ game.getPackageName());
								Intent linkToMarket = new Intent(
										Intent.ACTION_VIEW, uri);
								try {
									startActivity(linkToMarket);
								} catch (ActivityNotFoundException e) {
									// If there is no Google Play, open browser
									// page instead
									if (game.getStoreUrl() != null
											&& !game.getStoreUrl().trim()
													.equals("")) {
										startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(game
																.getStoreUrl())));
									}
								}
							} else if (game.getStoreUrl() != null
									&& !game.getStoreUrl().trim().equals("")) {
								// Open browser page
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse(game.getStoreUrl())));
							} else if (game.getAltPackageName() != null
									&& !game.getAltPackageName().equals("")) {
								Uri uri = Uri.parse("market://details?id="
										+ game.getAltPackageName());
								Intent linkToMarket = new Intent(
										Intent.ACTION_VIEW, uri);
								try {
									startActivity(linkToMarket);
								} catch (ActivityNotFoundException e) {
									if (game.getStoreUrl() != null
											&& !game.getStoreUrl().trim()
													.equals("")) {
										startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(game
																.getStoreUrl())));
									}
								}
							}
						}
					}
				} else {
					// Check for downloading store link
					if (game.getStoreUrl().contains("play.google")) {
						Uri uri = Uri.parse("market://details?id="
								+ game.getPackageName());
						Intent linkToMarket = new Intent(Intent.ACTION_VIEW,
								uri);
						try {
							startActivity(linkToMarket);
						} catch (ActivityNotFoundException e) {
							// If there is no Google Play, open browser page
							// instead
							startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse(game.getStoreUrl())));
						}
					} else {
						// Open browser page
						if (game.getStoreUrl() != null
								&& !game.getStoreUrl().trim().equals("")) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(game.getStoreUrl())));
						}
					}
				}
			}
		}
	}

	private void facebookLogin() {
		// Passes a LoginCallback bound to this fragment to com.c.a.a.f.a().a. onLoginWithFacebook
		// calls this method.
		com.c.a.a.f.a().a(new LoginCallback(this));
	}

	final void facebookLoginForRequest() {
		// Same call as facebookLogin, but with a RequestCallback.
		com.c.a.a.f.a().a(new RequestCallback(this));
	}

	/**
	 * Sends the raw input text. The comment click calls this only after checking that the text is
	 * not blank and a user exists.
	 */
	final void sendComment() {
		new PostCommentTask(this).execute(commentInput.getText()
				.toString());
	}

	/**
	 * Uninstall current game or delete downloaded files on sdcard
	 */
	private void uninstallOrDelete() {
		if (Integer.parseInt(uninstallButton.getTag().toString()) == 1) {
			// Uninstall game by package name
			if (GameApi
					.isPackageInstalled(getActivity(),
							game.getPackageName())) {
				GameApi.uninstallPackage(getActivity(),
						game.getPackageName());
			} else if (GameApi.isPackageInstalled(
					getActivity(), game.getAltPackageName())) {
				GameApi.uninstallPackage(getActivity(),
						game.getAltPackageName());
			}
		} else {
			// Delete game APK & ZIP from sdcard
			GameApi.deleteGameFile(game.getApkUrl(),
					game.getVersionCode());

			// If file is zip
			if (game.getFileName() != null
					&& c.a.a.a.a_2.d(game.getFileName())
							.toLowerCase().equals("zip")) {
				GameApi.deleteGameFile(game.getFileName(),
						game.getVersionCode());
			}

			// Delete game downloads
			GameApi.deleteDownloadsByGame(
					getActivity(), game.getGameId());
		}

		GameApi.startSubmitTask(getActivity(),
				gameInfo.getId());

		game.setDate("0");
		game.setRating(-1);
		updateActionButtons();
	}

	/**
	 * Cancels the tracked record, removes its APK and any zip file, clears the game's download
	 * records, and rebuilds the panels. It does nothing while downloadId is -1.
	 */
	private void cancelDownload() {
		if (downloadId != -1) {
			downloadRecords.cancelDownload(downloadId);
			GameApi.deleteGameFile(game.getApkUrl(),
					game.getVersionCode());

			// If file is zip
			if (game.getFileName() != null
					&& c.a.a.a.a_2.d(game.getFileName())
							.toLowerCase().equals("zip")) {
				GameApi.deleteGameFile(game.getFileName(),
						game.getVersionCode());
			}
			GameApi.deleteDownloadsByGame(
					getActivity(), game.getGameId());
			updateActionButtons();
		}
	}

	private void resumeDownload() {
		// Resumes the tracked record. The poller's next read shows the new status.
		if (downloadId != -1) {
			downloadRecords.resumeDownload(downloadId);
		}
	}

	@SuppressLint("NewApi")
	void loadGameInfo(com.c.a.a.b.s request) {
		new FollowUpTask(this).execute(request);
	}

	/**
	 * Share game
	 */
	final void shareGame() {
		// game must be loaded, because its description is part of the share. The page URL has the
		// same form as the likeView object id.
		String gameUrl = "http://games.example/game/"
				+ gameInfo.getAlias() + ".html";

		com.c.a.a.b.f share = new com.c.a.a.b.h()
				.a(gameInfo.getName())
				.e(gameInfo.getDeveloper())
				.f(game.getDescription())
				.d(gameInfo.getIcon()).c(gameUrl).a();
		// Passes the share data and a ShareResultCallback bound to this fragment to
		// com.c.a.a.f.a().a.
		com.c.a.a.f.a().a(
				share,
				true,
				new ShareResultCallback(
						this));
	}

	/**
	 * Share game by Facebook
	 */
	private void shareOnFacebook() {
		// When com.c.a.a.f.a().c() is true the share starts at once. Otherwise a ReloadCallback
		// bound to this fragment is passed to com.c.a.a.f.a().a instead.
		if (com.c.a.a.f.a().c()) {
			shareGame();
		} else {
			ReloadCallback callback = new ReloadCallback(this);
			com.c.a.a.f.a().a(callback);
		}
	}

	/**
	 * Send email to support
	 */
	private void sendEmail() {
		// Builds a mailto URI with the game name as the subject and lets the user pick a mail app
		// through a chooser.
		Uri uri = Uri.parse("mailto:support@games.example"
				+ "?subject=" + gameInfo.getName());
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(uri);
		startActivity(Intent.createChooser(intent,
				getString(R.string.email)));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void reportGameError() {
		// Check for user
		if ((new UserStore(getActivity())).getUser() == null) {
			loginDialog = new LoginDialog();
			loginDialog.setLoginListener(this);
			loginDialog.show(getActivity().getFragmentManager(), "login");
			pendingAction = errorAction;
		} else {
			SendNotifyDialog dialog = SendNotifyDialog.newInstance(
					game.getGameId(), gameInfo.getName());
			dialog.show(getActivity().getSupportFragmentManager(), "send-game-error");
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void reportGameUpdate() {
		// Check for user
		if ((new UserStore(getActivity())).getUser() == null) {
			loginDialog = new LoginDialog();
			loginDialog.setLoginListener(this);
			loginDialog.show(getActivity().getFragmentManager(), "login");
			pendingAction = reportUpdateAction;
		} else {
			SendUpdateDialog dialog = SendUpdateDialog
					.newInstance(gameInfo.getId(), gameInfo.getName());
			dialog.show(getActivity().getSupportFragmentManager(), "send-game-update");
		}
	}

	final void refreshLayout() {
		// pageLayout is null until onCreateView builds it, so calls made before that do nothing.
		if (pageLayout != null) {
			pageLayout.refresh();
		}
	}

	/**
	 * Shows the update row when the server version code is higher than the installed one. For
	 * example, server 12 against installed 10 shows it, and 10 against 10 does not. The row is
	 * never hidden here when versions match. It stays hidden because updateActionButtons hides it
	 * before calling this method.
	 */
	private void checkUpdate() {
		if ((game != null && game.getPackageName() != null && game
				.getPackageName().length() > 0)
				|| (game != null && game.getAltPackageName() != null && game
						.getAltPackageName().length() > 0)) {
			if (GameApi.isPackageInstalled(
					getActivity(), game.getPackageName())) {
				// Compare installed version
				int installedVersion = GameApi
						.getVersionCodeOfPackage(getActivity(),
								game.getPackageName());
				if (game.getVersionCode() > installedVersion) {
					updateLayout.setVisibility(View.VISIBLE);
				}
			} else if (GameApi.isPackageInstalled(
					getActivity(), game.getAltPackageName())) {
				// Compare installed version
				int installedVersion = GameApi
						.getVersionCodeOfPackage(getActivity(),
								game.getAltPackageName());
				if (game.getVersionCode() > installedVersion) {
					updateLayout.setVisibility(View.VISIBLE);
				}
			} else {
				updateLayout.setVisibility(View.GONE);
			}
		} else {
			updateLayout.setVisibility(View.GONE);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void updateGame() {
		if (game != null) {
			if (GameApi.isApkDownloaded(game.getStoreUrl(),
					game.getVersionCode())
					&& !game.getStoreUrl().trim().equals("")) {
				GameApi.openApk(getActivity(), game.getStoreUrl(),
						game.getVersionCode());

				// If file is zip
				if (game.getFileName() != null
						&& c.a.a.a.a_2.d(game.getFileName())
								.toLowerCase().equals("zip")) {
					GameApi.exportGameFile(game.getFileName(),
							game.getVersionCode());
				}
			} else if (GameApi.isApkDownloaded(game.getApkUrl(),
					game.getVersionCode())
					&& !game.getApkUrl().trim().equals("")) {
				GameApi.openApk(getActivity(), game.getApkUrl(),
						game.getVersionCode());

				// If file is zip
				if (game.getFileName() != null
						&& c.a.a.a.a_2.d(game.getFileName())
								.toLowerCase().equals("zip")) {
					GameApi.exportGameFile(game.getFileName(),
							game.getVersionCode());
				}
			} else {
				// Check for user
				if ((new UserStore(getActivity())).getUser() == null) {
					loginDialog = new LoginDialog();
					loginDialog.setLoginListener(this);
					loginDialog
							.show(getActivity().getFragmentManager(), "login");

					pendingAction = updateAction;
				} else {
					// As in handleInstallOpen, a rating of -1 becomes 0 once a download is
					// attempted.
					if (game.getRating() == -1) {
						game.setDate("0");
						game.setRating(0);
						updateRatingPanel();
					}

					// Begin download
					if (game.getApkUrl() != null
							&& !game.getApkUrl().trim().equals("")) {
						// Check for download file type (apk or store)
						if (!c.a.a.a.a_2.d(game.getApkUrl())
								.toLowerCase().equals("apk")) {
							// Check for downloading store link
							if (game.getStoreUrl().contains("play.google")) {
								Uri uri = Uri.parse("market://details?id="
										+ game.getPackageName());
								Intent linkToMarket = new Intent(
										Intent.ACTION_VIEW, uri);
								try {
									startActivity(linkToMarket);
								} catch (ActivityNotFoundException e) {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse(game.getStoreUrl())));
								}
							} else {
								if (game.getStoreUrl() != null
										&& !game.getStoreUrl()
												.trim().equals("")) {
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri.parse(game
													.getStoreUrl())));
								}
							}
						} else {
							if ((new UserStore(getActivity())).isDirectDownload()) {

								// Check if downloading file is zip
								if (game.getFileName() != null
										&& c.a.a.a.a_2.d(game.getFileName())
												.toLowerCase()
												.equals("zip")) {

									// Delete file on sdcard
									GameApi.deleteGameFile(
											game.getFileName(),
											game.getVersionCode());

									// Check for 2G/3G
									if (NetworkUtils
											.isMobileConnected(getActivity())) {
										// If file larger than 100MB, confirm
										// 2G/3G data transfer
										if (fileSize > 100 * 1024 * 1024) {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													getActivity());
											builder.setTitle("Thông báo");
											builder.setMessage("Dung lượng của file rất lớn. Bạn có muốn tải bằng 2G/3G không?");
											DialogInterface.OnClickListener confirmListener = new ProgressRestartClickListener(
													this);
											builder.setNegativeButton("Có",
													confirmListener);
											builder.setPositiveButton(
													"Không", null);
											builder.create().show();
										} else {
											// Start downloading
											downloadId = GameApi
													.startDownloadWithHash(
															getActivity(),
															game.getFileName(),
															game.getApkUrl(), gameInfo.getId(),
															game.getVersionCode());
											downloadProgressLayout
													.setVisibility(View.VISIBLE);
											buttonLayout
													.setVisibility(View.GONE);
											if (downloadThread != null)
												downloadThread
														.setRunning(false);
											downloadThread = new ProgressPollerThread(
													this);
											downloadThread.setRunning(true);
											downloadThread.start();
										}
									} else {
										// Start downloading
										downloadId = GameApi
												.startDownloadWithHash(
														getActivity(),
														game.getFileName(),
														game.getApkUrl(), gameInfo.getId(),
														game.getVersionCode());
										downloadProgressLayout
												.setVisibility(View.VISIBLE);
										buttonLayout.setVisibility(View.GONE);

										if (downloadThread != null)
											downloadThread.setRunning(false);
										downloadThread = new ProgressPollerThread(
												this);
										downloadThread.setRunning(true);
										downloadThread.start();
									}
								} else {
									// Start downloading normal
									downloadId = GameApi.startDownload(
											getActivity(), game.getApkUrl(), gameInfo.getId(),
											game.getVersionCode());
									downloadProgressLayout
											.setVisibility(View.VISIBLE);
									buttonLayout.setVisibility(View.GONE);

									if (downloadThread != null)
										downloadThread.setRunning(false);
									downloadThread = new ProgressPollerThread(
											this);
									downloadThread.setRunning(true);
									downloadThread.start();
								}
							} else {
								if (game.getStoreUrl().contains("play.google")) {
									Uri uri = Uri.parse("market://details?id="
											+ game.getPackageName());
									Intent linkToMarket = new Intent(
											Intent.ACTION_VIEW, uri);
									try {
										startActivity(linkToMarket);
									} catch (ActivityNotFoundException e) {
										// If there is no Google Play, open
										// browser page instead
										if (game.getStoreUrl() != null
												&& !game.getStoreUrl().trim()
														.equals("")) {
											startActivity(new Intent(
													Intent.ACTION_VIEW, Uri
															.parse(game
																	.getStoreUrl())));
										}
									}
								} else if (game.getStoreUrl() != null
										&& !game.getStoreUrl().trim()
												.equals("")) {
									// Open browser page
									startActivity(new Intent(
											Intent.ACTION_VIEW, Uri
													.parse(game
															.getStoreUrl())));
								} else if (game.getAltPackageName() != null
										&& !game.getAltPackageName().equals("")) {
									Uri uri = Uri.parse("market://details?id="
											+ game.getAltPackageName());
									Intent linkToMarket = new Intent(
											Intent.ACTION_VIEW, uri);
									try {
										startActivity(linkToMarket);
									} catch (ActivityNotFoundException e) {
										if (game.getStoreUrl() != null
												&& !game.getStoreUrl().trim()
														.equals("")) {
											startActivity(new Intent(
													Intent.ACTION_VIEW, Uri
															.parse(game
																	.getStoreUrl())));
										}
									}
								}
							}
						}
					} else {
						// Check for downloading store link
						if (game.getStoreUrl().contains("play.google")) {
							Uri uri = Uri.parse("market://details?id="
									+ game.getPackageName());
							Intent linkToMarket = new Intent(
									Intent.ACTION_VIEW, uri);
							try {
								startActivity(linkToMarket);
							} catch (ActivityNotFoundException e) {
								// If there is no Google Play, open browser page
								// instead
								startActivity(new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(game.getStoreUrl())));
							}
						} else {
							// Open browser page
							if (game.getStoreUrl() != null
									&& !game.getStoreUrl().trim().equals("")) {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse(game.getStoreUrl())));
							}
						}
					}
				}
			}
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onLikeLoginRequired(int commentPosition) {
		LoginDialog dialog = new LoginDialog();
		dialog.setLoginListener(new LoginFlowListener(
				GameInfoFragment.this, dialog));
		dialog.show(getActivity().getFragmentManager(),
				"login");
	}

	@Override
	public void onLogin(String userName, String password) {
		// LoginTask gets the entered name and password.
		new LoginTask(this, userName, password).execute();
	}

	@Override
	public void onLoginRequired(ForumPost comment) {
		// Both reply callbacks open the reply screen with the same extras.
		Intent intent = new Intent(getActivity(), ReplyCommentActivity.class);
		intent.putExtra("arg_game_comment", comment.toBundle());
		intent.putExtra("arg_game_name", gameInfo.getName());
		intent.putExtra("arg_game_id", gameInfo.getId());
		intent.putExtra("arg_comment_type", ContentType.GAME.name());
		getActivity().startActivity(intent);
	}

	@Override
	public void onItemClick(TwoWayAdapterView<?> parent, View view, int position,
			long id) {
		openCaptureDetail(position);

	}

	@Override
	public void onLoginWithFacebook() {
		facebookLogin();
	}

	@Override
	public void onReply(ForumPost comment) {
		Intent intent = new Intent(getActivity(), ReplyCommentActivity.class);
		intent.putExtra("arg_game_comment", comment.toBundle());
		intent.putExtra("arg_game_name", gameInfo.getName());
		intent.putExtra("arg_game_id", gameInfo.getId());
		intent.putExtra("arg_comment_type", ContentType.GAME.name());
		getActivity().startActivity(intent);
	}

	@Override
	public void onRegister() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
		registerDialog = new RegisterDialog();
		registerDialog.setListener(this);
		registerDialog.show(getActivity().getFragmentManager(), "register");
	}

	@Override
	public void onRegister(String fullName, String userName, String password, String email,
			String phone) {
		new CommentRegisterTask(getActivity(), loadingDialog, registerDialog).execute(fullName,
				userName, password, email, phone);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (gameLoadTask != null && !gameLoadTask.isCancelled()) {
			gameLoadTask.cancel(true);
		}
		if (relatedGamesTask != null && !relatedGamesTask.isCancelled()) {
			relatedGamesTask.cancel(true);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		downloadRecords = new DownloadDatabase(getActivity()
				.getContentResolver(), getActivity().getPackageName());
		if (!initialized) {
			initialized = true;
			initData();
		}
		// Focus up scrollview
		scrollView.scrollTo(0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHelper = new UiLifecycleHelper(getActivity(),
				new FacebookSessionCallback(this));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The scroll reset also happens here, because scrollView already exists from onCreateView.
		scrollView.scrollTo(0, 0);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			pageLayout = new ContentLayoutHelper(getActivity(),
					R.layout.custom_game_info,
					R.layout.custom_game_info_footer);
			rootView = pageLayout.getView();
			scrollView = (ScrollView) rootView
					.findViewById(R.id.scrollView);

			bannerImage = (ImageView) rootView.findViewById(R.id.info_banner);

			videoTrialButton = (ImageView) rootView
					.findViewById(R.id.play_video_trial);
			videoTrialButton.setOnClickListener(this);

			nameText = (TextView) rootView.findViewById(R.id.info_name);
			developerText = (TextView) rootView
					.findViewById(R.id.info_developer);
			iconImage = (ImageView) rootView.findViewById(R.id.info_icon);

			installOpenButton = (Button) rootView
					.findViewById(R.id.install_open);
			uninstallButton = (Button) rootView
					.findViewById(R.id.uninstall_update);
			installOpenButton.setOnClickListener(this);
			uninstallButton.setOnClickListener(this);

			updateLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_update);
			// The update row starts hidden, and only checkUpdate shows it.
			updateLayout.setVisibility(View.GONE);

			updateButton = (Button) rootView
					.findViewById(R.id.update);
			updateButton.setOnClickListener(this);

			homeButton = (ImageButton) rootView
					.findViewById(R.id.img_home);
			homeButton.setOnClickListener(this);

			fanpageButton = (ImageButton) rootView
					.findViewById(R.id.img_fanpage);
			fanpageButton.setOnClickListener(this);

			actionLayout = (RelativeLayout) rootView
					.findViewById(R.id.group2);
			buttonLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_btn);

			versionLayout = (LinearLayout) rootView
					.findViewById(R.id.layoutVersion);
			versionText = (TextView) rootView
					.findViewById(R.id.tvVersion);
			sizeText =(TextView) rootView
					.findViewById(R.id.tvSize);

			// Handle click for description
			descriptionText = (TextView) rootView
					.findViewById(R.id.info_description);
			// The tag records whether the description is expanded. It starts false, meaning
			// collapsed, and onClick flips it.
			descriptionText.setTag(false);
			descriptionText.setOnClickListener(this);

			downloadCountText = (TextView) rootView
					.findViewById(R.id.number_download);

			loadingProgress = (CircularProgressBar) rootView
					.findViewById(R.id.loading);
			loadingLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_loading);
			checkLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_check);
			checkText = (TextView) rootView.findViewById(R.id.text_check);

			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);

			moreDescriptionButton = (Button) rootView
					.findViewById(R.id.des_more);
			moreDescriptionButton.setOnClickListener(this);

			captureGrid = (TwoWayGridView) rootView
					.findViewById(R.id.info_capture);
			captureGrid.setOnItemClickListener(this);
			captureGrid.setFocusable(false);

			downloadProgressLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_group2_progress_download);
			downloadProgressText = (TextView) rootView
					.findViewById(R.id.info_download_current_progress);
			downloadPercentText = (TextView) rootView
					.findViewById(R.id.info_download_current_percent);
			downloadProgressBar = (ProgressBar) rootView
					.findViewById(R.id.info_progress_download);
			// A maximum of 100 matches the percent values computed in updateDownloadProgress.
			downloadProgressBar.setMax(100);

			cancelDownloadButton = (ImageView) rootView
					.findViewById(R.id.info_cancel_download);
			cancelDownloadButton.setOnClickListener(this);

			resumeDownloadButton = (ImageView) rootView
					.findViewById(R.id.download_resume);
			resumeDownloadButton.setOnClickListener(this);

			rateGroup = (LinearLayout) rootView
					.findViewById(R.id.group_rate);
			rateLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_rate_comment);

			rate5Bar = (ProgressBar) rootView
					.findViewById(R.id.info_rate5);
			rate4Bar = (ProgressBar) rootView
					.findViewById(R.id.info_rate4);
			rate3Bar = (ProgressBar) rootView
					.findViewById(R.id.info_rate3);
			rate2Bar = (ProgressBar) rootView
					.findViewById(R.id.info_rate2);
			rate1Bar = (ProgressBar) rootView
					.findViewById(R.id.info_rate1);

			neverRateLayout = (LinearLayout) rootView
					.findViewById(R.id.group_never_rate);
			haveRatedLayout = (LinearLayout) rootView
					.findViewById(R.id.group_have_been_rate);

			userAvatar = (RoundedImageView) rootView
					.findViewById(R.id.info_user_avatar);
			userNameText = (TextView) rootView
					.findViewById(R.id.info_user_name);
			userRatingBar = (RatingBar) rootView.findViewById(R.id.info_rating);
			userRatingBar.setOnRatingBarChangeListener(this);

			ratedAvatar = (RoundedImageView) rootView
					.findViewById(R.id.info_avatar_have_been_rate);
			ratedUserNameText = (TextView) rootView
					.findViewById(R.id.info_user_name_have_been_rate);
			oldRatingBar = (RatingBar) rootView
					.findViewById(R.id.info_rating_old);
			ratedDurationText = (TextView) rootView
					.findViewById(R.id.duration_have_been_rate);

			starCountText = (TextView) rootView
					.findViewById(R.id.number_star);
			rateCountText = (TextView) rootView
					.findViewById(R.id.number_rate);

			averageRatingBar = (RatingBar) rootView
					.findViewById(R.id.average_star);

			relationGrid = (TwoWayGridView) rootView
					.findViewById(R.id.info_relation);
			relationGrid.setOnItemClickListener(new GameItemClickListener(
					GameInfoFragment.this));

			likeView = (LikeView) rootView
					.findViewById(R.id.like_poster);
			likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);

			sharePosterButton = (ImageView) rootView
					.findViewById(R.id.share_poster);
			emailPosterButton = (ImageView) rootView
					.findViewById(R.id.email_poster);
			sharePosterButton.setOnClickListener(this);
			emailPosterButton.setOnClickListener(this);

			averageRateText = (TextView) rootView
					.findViewById(R.id.info_rate_average);

			// Created once here and also used by CommentRegisterTask during registration.
			loadingDialog = new ProgressDialog(getActivity());
			loadingDialog.setTitle(getString(R.string.loading));

			gameErrorText = (TextView) rootView
					.findViewById(R.id.notify_game_error);
			gameErrorText.setOnClickListener(this);

			gameUpdateText = (TextView) rootView
					.findViewById(R.id.notify_game_update);
			gameUpdateText.setOnClickListener(this);

			commentInput = (EditText) rootView
					.findViewById(R.id.message_comment);
			sendCommentButton = (Button) rootView
					.findViewById(R.id.send_comment);
			sendCommentButton.setOnClickListener(this);

			commentList = (ListView) rootView
					.findViewById(R.id.list_comment);
			// fitListViewHeight is applied to the comment list when the view is built.
			ListViewHeightUtil.fitListViewHeight(commentList);
			moreCommentButton = (Button) rootView
					.findViewById(R.id.more_comment);
			moreCommentButton.setOnClickListener(this);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data, null);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_poster:
			shareOnFacebook();
			break;
		case R.id.email_poster:
			sendEmail();
			break;
		case R.id.send_comment:
			// A blank or whitespace-only comment only shows a toast. Without a user, the comment
			// waits behind a login and commentAction is stored.
			if (!commentInput.getText().toString().trim().equals("")) {
				// Check for user
				if ((new UserStore(getActivity())).getUser() == null) {
					loginDialog = new LoginDialog();
					loginDialog.setLoginListener(this);
					loginDialog.show(getActivity().getFragmentManager(),
							"login");

					pendingAction = commentAction;
				} else {
					sendComment();
				}
			} else {
				Toaster.showToast(getActivity(),
						getActivity().getString(R.string.please_input_content));
			}
			break;
		case R.id.more_comment:
			Intent intent = new Intent(getActivity(), ListCommentActivity.class);
			// The full comment list is keyed by the loaded game's id, so game must already be
			// loaded.
			intent.putExtra("arg_game_id", game.getGameId());
			intent.putExtra("arg_game_name", gameInfo.getName());
			intent.putExtra("comment_type", ContentType.GAME.name());
			getActivity().startActivity(intent);
			break;
		case R.id.btn_check:
			initData();
			break;
		case R.id.play_video_trial:
			openVideoTrial(game);
			break;
		case R.id.uninstall_update:
			uninstallOrDelete();
			break;
		case R.id.install_open:
			handleInstallOpen();
			break;
		case R.id.update:
			// Asks for confirmation. The OK button, in the negative slot, runs RetryClickListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle(getActivity().getString(
					R.string.notify));
			builder.setMessage(getActivity()
					.getString(R.string.notify_install_update));
			builder.setNegativeButton(
					getActivity().getString(R.string.ok),
					new RetryClickListener(
							GameInfoFragment.this));
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		case R.id.info_cancel_download:
			cancelDownload();
			break;
		case R.id.download_resume:
			resumeDownload();
			break;
		case R.id.img_home:
			if (game != null && game.getHomeUrl() != null
					&& game.getHomeUrl().length() > 0) {
				// The check uses the loaded game's URL, but the link opened is the tag that
				// multiText stored.
				GameApi.openFacebookPage(getActivity(), v.getTag()
						.toString());
			} else {
				Toaster.showToast(getActivity(),
						getString(R.string.no_home));
			}
			break;
		case R.id.img_fanpage:
			if (game != null && game.getFanpageUrl() != null
					&& game.getFanpageUrl().length() > 0) {
				GameApi.openFacebookPage(getActivity(), v.getTag()
						.toString());
			} else {
				Toaster.showToast(getActivity(),
						getString(R.string.no_fanpage));
			}
			break;
		case R.id.info_description:
		case R.id.des_more:
			// Each tap flips the tag. true expands the text to 100 lines with the "less" label,
			// and false collapses it to 3 lines with the "more" label.
			descriptionText.setTag(!Boolean.parseBoolean(descriptionText
					.getTag().toString()));
			if (!Boolean.parseBoolean(descriptionText.getTag().toString())) {
				descriptionText.setMaxLines(3);
				moreDescriptionButton
						.setText(getString(R.string.game_des_more));
			} else {
				descriptionText.setMaxLines(100);
				moreDescriptionButton
						.setText(getString(R.string.game_des_less));
			}
			break;
		case R.id.notify_game_error:
			reportGameError();
			break;
		case R.id.notify_game_update:
			reportGameUpdate();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		paused = true;
		if (downloadThread != null && downloadThread.getRunning()) {
			downloadThread.setRunning(false);
			try {
				// Thread could be sleeping
				downloadThread.interrupt();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		RateGameDialog rateDialog = RateGameDialog.newInstance(
				gameInfo.getId(), rating);
		rateDialog.setRatingListener(new GameRatingListener(this));
		rateDialog.show(getActivity().getSupportFragmentManager(),
				"rating-dialog");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (paused && game != null) {
			// Sync installedApps
			try {
				InstalledApps.load(getActivity());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			paused = false;
			updateActionButtons();
			updateRatingPanel();

			// Update relation items
			new ItemListLoadTask(this).execute();
		}
	}

}
