package vn.evnedor.ecom.ggame.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.CategoryDetailActivity;
import vn.evnedor.ecom.ggame.instances.InventoryItem;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

/**
 * Fragment show the list of categories. 
 */
public class CategoryListFragment extends ListFragment {

	/**
	 * The category travels as a bundle under "arg_category".
	 */
	private void openCategory(InventoryItem category) {
		Intent intent = new Intent(getActivity(), CategoryDetailActivity.class);
		intent.putExtra("arg_category", category.toBundle());
		startActivity(intent);
	}
	
	public static CategoryListFragment newInstance() {
		return new CategoryListFragment();
	}
	
	private void loadCategories() {
		// With no connection no task starts. Instead, a null adapter and the no-network message
		// are passed in.
		if (NetworkUtils.isConnected(getActivity())) {
			// If data connection enable, just load as usual
			new LoadCategoriesTask(this).execute();
		} else {
			// if not, just stop loading and prompt to enable data connection.
			setListAdapter((ListAdapter) null);
			setEmptyText(getString(R.string.no_network_connection_toast));
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		ListAdapter adapter = getListAdapter();
		// The cast requires every adapter item to be an InventoryItem.
		InventoryItem category = (InventoryItem) adapter.getItem(position);
		openCategory(category);
	}
	
	/** Indicate that category is loaded or not */
	private boolean loaded;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Load categories just for the first time.
		if (!loaded) {
			loaded = true;
			loadCategories();
		}
	}
	
}
