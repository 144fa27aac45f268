/*
 * Shows one photo full screen from the URL in the arguments, with a bar of wallpaper, share and
 * download buttons and a caption footer that a tap on the image shows or hides. The image loads
 * once, on first activity creation, with a StatusListener given this fragment. The wallpaper,
 * download and banner actions each start a task given this fragment. Those tasks can reach
 * package-visible fields such as progressDialog, scaleImageView and scaleReady.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.dialogs.PhotoDetailDialog;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;
import vn.evnedor.ecom.ggame.view.ScaleImageView;

public class PhotoDetailFragment extends ProgressFragment implements View.OnClickListener {
	ImageView photoView;
	ScaleImageView scaleImageView;
	private View rootView;
	private boolean loaded;
	private com.c.a.a.f imageHelper;
	private LinearLayout functionLayout;
	private ImageButton wallpaperButton;
	private ImageButton shareButton;
	private ImageButton downloadButton;
	ProgressDialog progressDialog;
	private ToggleListener toggleListener;
	private TextView detailText;
	private LinearLayout detailFooter;
	/**
	 * sharePhoto starts the wallpaper task only once this is true; it starts false.
	 */
	boolean scaleReady = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built on every call, outside the loaded guard, so the dialog is tied to the activity of
		// the current attach.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.loading));
		if (!loaded) {
			loaded = true;
			// Runs once; since rootView is kept across view recreations, the image already set
			// stays in place.
			com.squareup.picasso.Picasso.with(getActivity()).load(getArguments().getString("arg_photo_detail"))
					.into(photoView, new StatusListener(this));

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:
			// Passes the album name, photo URL, album id and alias from the arguments, and shows
			// the dialog on the platform fragment manager rather than the support one.
			PhotoDetailDialog dialog = PhotoDetailDialog.newInstance(getArguments()
					.getString("arg_album_name"), getArguments().getString("arg_photo_detail"),
					getArguments().getInt("arg_album_id"), getArguments().getString("arg_album_alias"));
			dialog.show(getActivity().getFragmentManager(), "social-photos");
			break;

		case R.id.btn_download:
			downloadPhoto();
			break;

		// The wallpaper button goes through sharePhoto, which runs SetWallpaperTask.
		case R.id.btn_wallpaper:
			sharePhoto();
			break;
		// A tap on either image view, plain or scaling, shows or hides the controls.
		case R.id.image:
		case R.id.scale_imageview:
			toggleFunctions();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.imageHelper = com.c.a.a.f.a();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.imageview, container, false);
			photoView = (ImageView) rootView.findViewById(R.id.image);
			photoView.setOnClickListener(this);

			wallpaperButton = (ImageButton) rootView.findViewById(R.id.btn_wallpaper);
			shareButton = (ImageButton) rootView.findViewById(R.id.btn_share);
			downloadButton = (ImageButton) rootView.findViewById(R.id.btn_download);
			downloadButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			wallpaperButton.setOnClickListener(this);
			functionLayout = (LinearLayout) rootView.findViewById(R.id.layout_function);
			// The button bar and the footer start hidden until the first tap on the image; the
			// scaling view also starts hidden.
			functionLayout.setVisibility(View.GONE);
			scaleImageView = (ScaleImageView) rootView.findViewById(R.id.scale_imageview);
			scaleImageView.setVisibility(View.GONE);
			scaleImageView.setOnClickListener(this);
			detailText = (TextView) rootView.findViewById(R.id.text_detail);
			detailFooter = (LinearLayout) rootView.findViewById(R.id.layout_detail_footer);
			detailFooter.setVisibility(View.GONE);
			detailText.setText(getArguments().getString("arg_detail_name"));
			// keep the detail text above the navigation bar
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailText.getLayoutParams();
			params.bottomMargin = GameApi.getNavigationBarHeight(getActivity());
			detailText.setLayoutParams(params);

		} else if (rootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}

		return rootView;
	}

	final void createDialog() {
		new BannerLoadTask(this).execute(new Void[0]);
	}

	private void downloadPhoto() {
		new DownloadPhotoTask(this).execute(new Void[0]);
	}

	private void sharePhoto() {
		// Until the scaling view is ready, the user sees only a loading toast and no task starts.
		if (scaleReady && scaleImageView != null) {
			new SetWallpaperTask(this).execute(new Void[0]);
		} else {
			Toaster.showToast(getActivity(), getString(R.string.loading));
		}

	}

	private void toggleFunctions() {
		// Flips the bar, then sets the footer to match, so both show or hide together. Example: a
		// visible bar becomes GONE, the footer goes GONE and the listener is told true.
		functionLayout.setVisibility(functionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		if (functionLayout.getVisibility() == View.GONE) {
			detailFooter.setVisibility(View.GONE);
		} else {
			detailFooter.setVisibility(View.VISIBLE);
		}
		if (toggleListener != null) {
			// The listener gets true when the controls are now hidden and false when they are
			// shown.
			toggleListener.onToggled(functionLayout.getVisibility() == View.VISIBLE ? false : true);

		}
	}
	/**
	 * Passing null clears the listener, and toggles then change only the views.
	 */
	public void setToggleListener(ToggleListener listener){
		this.toggleListener = listener;
	}
}
