/*
 * Builds a header with one game grid and three tab buttons that switch it between the most viewed,
 * newest and hottest lists. The owner calls setGameLists and then createHeaderView, which inflates
 * the layout, wires the buttons to onClick and shows the most viewed list. Each tab switch builds
 * a fresh GameNewsAdapter over the stored list and records the tab in currentTab. onItemClick
 * reads currentTab to pick the adapter a tapped position belongs to, then opens
 * GameDetailActivity. The title area and the more button ask the hosting MainActivity for fragment
 * 1.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GameDetailActivity;
import vn.evnedor.ecom.ggame.MainActivity;
import vn.evnedor.ecom.ggame.adapter.GameNewsAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NotifyType;
import vn.evnedor.ecom.ggame.view.OnItemClickListener;
import vn.evnedor.ecom.ggame.view.TwoWayAdapterView;
import vn.evnedor.ecom.ggame.view.TwoWayGridView;

/**
 *   Header with the most viewed, newest and hottest games
 */
class HomeNewsView extends View implements View.OnClickListener, OnItemClickListener {
	final TabbedNewsFragment fragment;
	private Button newestButton;
	private Button hottestButton;
	private TwoWayGridView gameGrid;
	private Context context;
	/**
	 * Which list the grid shows: 0 most viewed (also the fallback branch in onItemClick), 1
	 * newest, 2 hottest. It must change together with the grid's adapter, or a tap would be looked
	 * up in the wrong list.
	 */
	private int currentTab = 0;
	private GameNewsAdapter newestAdapter;
	private GameNewsAdapter hottestAdapter;
	private List<GameInfo> newestGames;
	private List<GameInfo> hottestGames;
	private Button viewMostButton;
	private GameNewsAdapter mostViewedAdapter;
	private List<GameInfo> mostViewedGames;
	private Button moreButton;
	private RelativeLayout titleLayout;
	
	public HomeNewsView(TabbedNewsFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		this.context = context;
	}
	
	/**
	 * Bind the views
	 * @param view
	 */
	final void bindViews(View view) {
		if(view != null) {
			viewMostButton = (Button)view.findViewById(R.id.view_most);
			newestButton = (Button)view.findViewById(R.id.newest);
			hottestButton = (Button)view.findViewById(R.id.hotest);
			titleLayout = (RelativeLayout)view.findViewById(R.id.layout_title);
			moreButton = (Button)view.findViewById(R.id.button_more);
			
			//finding game GridView
			gameGrid = (TwoWayGridView)view.findViewById(R.id.list_game);
			
			//setup event listener
			titleLayout.setOnClickListener(this);
			moreButton.setOnClickListener(this);
			moreButton.setOnClickListener(this);
			viewMostButton.setOnClickListener(this);
			hottestButton.setOnClickListener(this);
			newestButton.setOnClickListener(this);
			
			currentTab = 0;
			showDefaultList();
		}
	}
	
	/**
	 * Display the most viewed list by default
	 */
	private void showDefaultList() {
		showMostViewed();
	}
	
	/**
	 * Shows a list of games viewed most
	 */
	private void showMostViewed() {
		currentTab = 0;
		
		// The adapter wraps whatever list setGameLists stored last. Lists set after
		// createHeaderView appear only once a tab is chosen again, because a new adapter is made
		// on every switch.
		mostViewedAdapter = new GameNewsAdapter(context, mostViewedGames);
		gameGrid.setAdapter(mostViewedAdapter);
        gameGrid.setOnItemClickListener(this);
	}
	
	/**
	 * Shows the newest games
	 */
	private void showNewest() {
		currentTab = 1;
		newestAdapter = new GameNewsAdapter(context, newestGames);
		gameGrid.setAdapter(newestAdapter);
        gameGrid.setOnItemClickListener(this);
	}
	
	/**
	 * Shows the hottest games
	 */
	private void showHottest() {
		currentTab = 2;
		hottestAdapter = new GameNewsAdapter(context, hottestGames);
		gameGrid.setAdapter(hottestAdapter);
        gameGrid.setOnItemClickListener(this);
	}
	
	@SuppressLint("InflateParams")
	public View createHeaderView()
	{
		View view = null;
		try {
			// Inflated without a parent, so the caller decides where the header goes. Any
			// exception is swallowed: a failed inflation returns null, and a failure while binding
			// still returns the inflated view with some parts possibly unbound.
			view = LayoutInflater.from(this.context).inflate(R.layout.home_custom_news_game_header, null);
			bindViews(view);			
		}catch(Exception e) { }
		return view;
	}
	
	/**
	 * Set list
	 */
	public void setGameLists(List<GameInfo> mostViewedGames, List<GameInfo> newestGames, List<GameInfo> hottestsGames) {
		// Only stores the references. Nothing on screen changes until the next createHeaderView or
		// tab switch.
		this.mostViewedGames = mostViewedGames;
		this.newestGames = newestGames;
		this.hottestGames = hottestsGames;
	}

	@Override
	public void onItemClick(TwoWayAdapterView<?> parent, View view, int position,
			long id) {
		// The position is resolved against the current tab's adapter. For example, currentTab 2
		// with position 3 opens the fourth game of hottestAdapter.
		switch (currentTab) {
		case 1:
			//newly launched game
			if(this.newestAdapter != null) {
				GameInfo item = (GameInfo) this.newestAdapter.getItem(position);
				
			    Intent intent = new Intent(this.context, GameDetailActivity.class);
			    // The game reaches GameDetailActivity as the bundle from toBundle under the key
			    // arg_game. The three branches differ only in the adapter they read.
			    intent.putExtra("arg_game", item.toBundle());
			    this.context.startActivity(intent);
				
				GameApi.startTask(this.context, NotifyType.GAME, item.getId());
			}
			break;
		case 2:
			//hot game
			if(this.hottestAdapter != null) {
				GameInfo item = (GameInfo) this.hottestAdapter.getItem(position);
				
			    Intent intent = new Intent(this.context, GameDetailActivity.class);
			    intent.putExtra("arg_game", item.toBundle());
			    this.context.startActivity(intent);
				GameApi.startTask(this.context, NotifyType.GAME, item.getId());	
			}
			break;
		default:
			//most viewed game
			if(this.mostViewedAdapter != null) {
				GameInfo item = (GameInfo) this.mostViewedAdapter.getItem(position);
				Intent intent = new Intent(this.context, GameDetailActivity.class);
			    intent.putExtra("arg_game", item.toBundle());
				this.context.startActivity(intent);
				
				GameApi.startTask(this.context, NotifyType.GAME, item.getId());
			}
			break;
		}
		
	}

	@Override
	public void onClick(View event) {
		switch (event.getId()) {
			case R.id.layout_title:
				((MainActivity)this.fragment.getActivity()).showFragment(1);
				break;
			case R.id.button_more:
				((MainActivity)this.fragment.getActivity()).showFragment(1);
				break;
			case R.id.view_most:
				showMostViewed();
				break;
			case R.id.newest:
				showNewest();
				break;
			case R.id.hotest:
				showHottest();
				break;
			default:
				break;
		}
	}
}
