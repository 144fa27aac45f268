/*
 * Shows a fixed web page in a JavaScript-enabled WebView, with a four-item navigation menu, a
 * spinner, an error layout with a retry button, and a refresh bar that can slide out of view.
 * GroupWebViewClient, GroupChromeClient, GroupMenuListener and GroupBackListener each hold this
 * fragment and change its package-private views directly as the page loads, fails or is navigated.
 * The view tree and the first load are made once per instance in onCreateView.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ext.SatelliteMenu;
import android.view.ext.p;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.MainActivity;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.view.ProgressWheel;

public class GroupFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
	
	/**
	 * Order matters: menu entry i uses icon i, and GroupMenuListener treats 0 to 3 as back,
	 * forward, home and reload.
	 */
	private static final int[] menuIcons = new int[] {
		R.drawable.ic_back, R.drawable.ic_forward,
		R.drawable.ic_home, R.drawable.ic_reload
	};
	
	private View rootView;
	
	WebView webView;
	CircularProgressBar progressBar;
	LinearLayout errorLayout;
	TextView errorText;
	private Button refreshButton;
	RelativeLayout refreshLayout;
	private SatelliteMenu menu;
	ProgressWheel downloadProgress;
	
	private float touchStartX;
	private float touchStartY;
	
	boolean loadFailed = false;
	
	/**
	 * Read from the layout once in setupMenu; onTouch restores the bottom one when the bar is
	 * fully shown.
	 */
	private int menuMarginLeft = 0;
	private int menuMarginBottom = 0;
	
	private boolean menuReady = false;
	private boolean dragging = false;
	
	private int scrollOffset = 0;

	/**
	 * Its body runs once per instance, though loadPage calls it on each online retry.
	 */
	private void setupMenu() {
		if (!menuReady) {
            RelativeLayout.LayoutParams menuParams =
            		(RelativeLayout.LayoutParams) menu.getLayoutParams();
            menuMarginLeft = menuParams.leftMargin;
    		menuMarginBottom = menuParams.bottomMargin;
			
			List<p> menuItems = new ArrayList<p>();
			menuItems.add(new p(0, menuIcons[0]));
			menuItems.add(new p(1, menuIcons[1]));
			menuItems.add(new p(2, menuIcons[2]));
	        menuItems.add(new p(3, menuIcons[3]));
	        menu = (SatelliteMenu) rootView.findViewById(R.id.menu);
	        menu.a(menuItems);
	        menu.setOnItemClickedListener(new GroupMenuListener(this));
	        menuReady = true;
		}
	}
	
	/**
	 * Offline, shows the no-network text and hides the spinner and refresh bar. Online, installs
	 * fresh clients, loads the start URL that GroupMenuListener also uses for index 2, then sets
	 * up the menu, so the menu gets its items only on an online load.
	 */
	private void loadPage() {
		if (!NetworkUtils.isConnected(getActivity())) {
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText(getString(R.string.no_network_connection_toast));
			progressBar.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.GONE);
			// A failed load hid the page and the spinner: a retry shows them again.
			webView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			
	        webView.setWebViewClient(new GroupWebViewClient(this));
	        webView.setWebChromeClient(new GroupChromeClient(this));
	        webView.loadUrl("https://m.facebook.com/groups/000000000000000");
	        
	        setupMenu();
        }
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_check:
			loadPage();
			break;

		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once and reused; later calls detach the tree from its old parent, so only the
		// first inflation loads the page.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_group, container, false);
	        webView = (WebView) rootView.findViewById(R.id.group_content);
	        webView.getSettings().setJavaScriptEnabled(true);
	        
	        progressBar = (CircularProgressBar) rootView.findViewById(R.id.loading); 
			errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_check);
			errorText = (TextView) rootView.findViewById(R.id.text_check);
			refreshButton = (Button) rootView.findViewById(R.id.btn_check);
			refreshLayout = (RelativeLayout) rootView.findViewById(R.id.layout_refresh);
			menu = (SatelliteMenu) rootView.findViewById(R.id.menu);
	        downloadProgress = (ProgressWheel) rootView.findViewById(R.id.download_progress);
	        downloadProgress.setProgress(0);

			refreshButton.setOnClickListener(this);
			
	        webView.setOnTouchListener(this);
	        
	        loadPage();
		} else if (rootView.getParent() != null) {
		    ((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(getActivity());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(getActivity());
	}
	
	// Slides the refresh bar and the menu with vertical drags over the web view.
	@Override
	@TargetApi(11)
	public boolean onTouch(View view, MotionEvent event) {
		if (view == webView) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// The first move of a gesture records its start; later moves are measured from it.
				if (!dragging) {
					Log.d("GroupFragment", "action down: x=" + event.getX() + " y=" + event.getY());
					touchStartX = event.getX();
					touchStartY = event.getY();
					dragging = true;
					refreshLayout.setPivotY(touchStartY);
				} else {
					// Trace with a bar 100 px high already slid to margin -60: dragging down 40
					// gives 40 - 60 = -20, dragging down 80 gives 20, which clamps to 0, and
					// dragging up 150 clamps to -100. A down drag only brings the bar back toward
					// 0.
					float distanceY = event.getY() - touchStartY;
					RelativeLayout.LayoutParams refreshParams =
							(RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
					RelativeLayout.LayoutParams menuParams =
							(RelativeLayout.LayoutParams) menu.getLayoutParams();
					int height = refreshLayout.getHeight();
					int margin = refreshParams.bottomMargin;
					if (distanceY > 0) {
						distanceY += margin;
						if (distanceY > 0) {
							distanceY = 0;
						}
					}
					if (distanceY < -height) {
						distanceY = -height;
					}
					refreshParams.setMargins(0, 0, 0, (int) distanceY);
					// At 0 the menu returns to its layout margin; otherwise its bottom margin is
					// the bar offset plus 29, so -100 puts it at -71.
					if (distanceY >= 0) {
						menuParams.setMargins(menuMarginLeft, 0, 0, menuMarginBottom);
					} else {
						menuParams.setMargins(menuMarginLeft, 0, 0, (int) distanceY + 29);
					}
					refreshLayout.setLayoutParams(refreshParams);
					menu.setLayoutParams(menuParams);
				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				dragging = false;
			}
		}
		// Returning false leaves the event to the web view, so it still scrolls and takes taps.
		return false;
	}
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time it becomes visible, a new GroupBackListener replaces the activity's handler;
        // becoming hidden leaves it in place, and before attach getActivity() is null, so nothing
        // happens.
        if (isVisibleToUser) {
        	MainActivity activity = (MainActivity) getActivity();
        	if (activity != null) {
        		activity.setBackHandler(new GroupBackListener(this, activity));
        	}
        }
    }
	
}
