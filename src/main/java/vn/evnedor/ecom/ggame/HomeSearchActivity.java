/*
 * Searches news, events and videos by a typed title and shows the results for the tab that was
 * selected when the search ran. The user taps search_bar to open the input field, types, and
 * presses the keyboard search action. search then hides the field, shows the query as the title
 * and builds a fresh adapter for tab 0, 1 or 2. selectedTab and adapter are shared state:
 * onItemClick casts adapter by selectedTab, and a(a_2) puts it back on the list only for that same
 * tab. Home closes an open search field first and finishes the activity only when the field is
 * already hidden.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.analytics.tracking.android.EasyTracker;

import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.a_2;
import it.neokree.materialtabs.c_2;

import java.util.ArrayList;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.EventListAdapter;
import vn.evnedor.ecom.ggame.adapter.NewsLoadMoreAdapter;
import vn.evnedor.ecom.ggame.adapter.PagedVideoAdapter;
import vn.evnedor.ecom.ggame.instances.GamePost;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;
import vn.evnedor.ecom.ggame.instances.NewsArticle;
import vn.evnedor.ecom.ggame.view.CustomSearchView;
import vn.evnedor.ecom.ggame.view.Edge;
import vn.evnedor.ecom.ggame.view.DrawableClickListener;

public class HomeSearchActivity extends ActionBarActivity implements
		TextWatcher, OnClickListener, OnItemClickListener,
		OnEditorActionListener, c_2, DrawableClickListener {

	private Toolbar toolbar;
	private ActionBar actionBar;
	private MaterialTabHost tabHost;

	private ListView listView;
	private String title;
	private ListAdapter adapter;
	private ProgressBar loadingBar;
	private TextView titleView;
	private ImageView searchBarButton;
	private CustomSearchView searchView;

	/**
	 * Tab index captured at the last search, 0 until one runs; it decides which adapter type
	 * adapter holds and how onItemClick casts it.
	 */
	private int selectedTab = 0;

	private void openNews(GiftCodeGame news) {
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("arg_news_detail", news.toBundle());
		startActivity(intent);
	}

	private void openVideo(NewsArticle video) {
		Intent intent = new Intent(this, VideoPlayActivity.class);
		intent.putExtra("arg_video", video.toBundle());
		startActivity(intent);
	}

	private void openEvent(GamePost event) {
		Intent intent = new Intent(this, EventDetailActivity.class);
		intent.putExtra("arg_event_detail", event.toBundle());
		startActivity(intent);
	}

	/**
	 * The tab is read before the adapter is swapped, so selectedTab and adapter always describe
	 * the same search. Each call drops the old results and starts from an empty list, passing the
	 * query to configure or setFilter with -1 and 0 as the other arguments.
	 */
	private void search(String string) {
		selectedTab = tabHost.getTabSelected();
		// Collapses the field and its keyboard so the query can take its place as the title.
		if (searchView.getVisibility() == View.VISIBLE) {
			searchView.setVisibility(View.GONE);
			hideKeyboard();
		}
		// Kept so that closeSearch can restore this text after the field is opened and closed
		// again.
		title = string;
		searchBarButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(string);
		// call to get news with title;

		switch (tabHost.getTabSelected()) {
		// A tab index outside 0 to 2 builds no adapter, so the previous adapter stays in place.
		case 0: // news
			NewsLoadMoreAdapter newsAdapter = new NewsLoadMoreAdapter(
					getApplicationContext(), new ArrayList<GiftCodeGame>());
			newsAdapter.configure(string, null, -1, 0, false);
			listView.setAdapter(newsAdapter);
			adapter = newsAdapter;
			break;
		case 1: // event
			EventListAdapter eventAdapter = new EventListAdapter(this, new
			ArrayList<GamePost>());
			eventAdapter.configure(string, null, -1, 0);
			listView.setAdapter(eventAdapter);
			adapter = eventAdapter;
			break;
		case 2: // video
			PagedVideoAdapter videoAdapter = new PagedVideoAdapter(
					getApplicationContext(), new ArrayList<NewsArticle>());
			videoAdapter.setFilter(string, -1, 0);
			listView.setAdapter(videoAdapter);
			adapter = videoAdapter;
			break;
		}
	}

	/**
	 * Adds one tab per entry in R.array.homes_search, then hides the loading bar, title and search
	 * button until a search shows them.
	 */
	@SuppressLint("InflateParams")
	private void initViews() {
		String[] tabNames = getResources().getStringArray(R.array.homes_search);
		for (int i = 0; i < tabNames.length; i++) {
			// The inflated tab_title view is only given the name; the tab added to tabHost is
			// built separately from the same name and this activity.
			TextView textView = (TextView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.tab_title, null);
			tabHost.a(tabHost.a().a(tabNames[i]).a(this));
			textView.setText(tabNames[i]);
		}

		// Default title, replaced by the first query.
		title = getString(R.string.app_name);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		loadingBar.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.content);
		listView.setOnItemClickListener(this);
		
		searchBarButton = (ImageView) findViewById(R.id.search_bar);
		searchBarButton.setOnClickListener(this);
		searchView = (CustomSearchView) findViewById(R.id.search_view);
		searchView.addTextChangedListener(this);
		searchView.setDrawableClickListener(this);
		searchView.setOnEditorActionListener(this);

		searchBarButton.setVisibility(View.GONE);
	}

	/**
	 * Gives home a two-step back: with the field open it restores the button and the stored title,
	 * otherwise it finishes the activity.
	 */
	private void closeSearch() {
		if (searchView.getVisibility() == View.VISIBLE) {
			searchView.setVisibility(View.GONE);
			searchBarButton.setVisibility(View.VISIBLE);
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
			hideKeyboard();
		} else {
			finish();
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
	}

	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Restores the results only when tab.f() equals the tab the search ran on and empties the list
	 * otherwise, so an adapter of one type is never shown under another tab. Before the first
	 * search adapter is null, and only the selection changes.
	 */
	@Override
	public void a(a_2 tab) {

		if (listView != null && adapter != null) {
			if (tab.f() == selectedTab) {
				listView.setAdapter(adapter);
			} else {
				listView.setAdapter(null);
			}
		}
		tabHost.setSelectedNavigationItem(tab.f());
	}

	/**
	 * The right drawable is the clear icon that onTextChanged sets; emptying the field fires
	 * onTextChanged with length 0, which removes the icon again.
	 */
	@Override
	public void onDrawableClick(Edge edge) {
		if (edge == Edge.RIGHT)
			searchView.setText("");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void b(a_2 tab) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void c(a_2 tab) {
	}

	/**
	 * Replaces the title and search button with an empty input field and asks for the soft
	 * keyboard.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_bar:
			searchView.setText("");
			searchView.setVisibility(View.VISIBLE);
			searchView.setFocusable(true);
			searchBarButton.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			showKeyboard();
			break;

		default:
			break;
		}
	}

	/**
	 * tabHost must be found before initViews runs, because initViews adds tabs to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_search);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
		tabHost.setTextColor(getResources().getColor(R.color.app_base_color));
		tabHost.setVisibility(View.VISIBLE);
		// Bar setup runs only when the layout has a toolbar, and it installs
		// custom_bar_search_view as the bar's custom view.
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			actionBar = getSupportActionBar();
			actionBar.setDisplayOptions(18);
			actionBar.setCustomView(R.layout.custom_bar_search_view);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		initViews();
	}

	/**
	 * Empty text returns false, so the keyboard action is not consumed; a non-empty query runs
	 * search and returns true.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (v.getText().length() > 0) {
				search(v.getText().toString());
				return true;
			}
		}
		return false;
	}

	/**
	 * The cast follows selectedTab, not the tab on screen, and the item is read from the inner
	 * adapter that each wrapper exposes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null)
			switch (selectedTab) {
			case 0:
				openNews((GiftCodeGame) ((NewsLoadMoreAdapter) adapter)
						.getNewsAdapter().getItem(position));
				break;
			case 1:
				openEvent((GamePost) ((EventListAdapter) adapter).getEventAdapter().getItem(
						position));
				break;
			case 2:
				openVideo((NewsArticle) ((PagedVideoAdapter) adapter)
						.getWrappedAdapter().getItem(position));
				break;
			}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			closeSearch();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Analytics start and stop are paired with the visible lifecycle.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Shows the clear icon only while the field has text, at the right edge that onDrawableClick
	 * checks.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			searchView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			searchView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.abc_ic_clear_mtrl_alpha, 0);
		}
	}

}
