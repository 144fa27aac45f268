package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.CategoryAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.InventoryItem;

class LoadCategoriesTask extends AsyncTask<Void, Void, List<InventoryItem>> {
	
	final CategoryListFragment fragment;
	
	LoadCategoriesTask(CategoryListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected List<InventoryItem> doInBackground(Void... params) {
		// Runs on a background thread, so the fragment's views must not be touched here.
		return GameApi.getCategories(fragment.getActivity());
	}
	
	@Override
	protected void onPostExecute(List<InventoryItem> categories) {
		super.onPostExecute(categories);
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		// An empty list still gets a new adapter. Only null switches to the empty-data message.
		if(categories != null) {
			fragment.setListAdapter(new CategoryAdapter(fragment.getActivity(), categories));
		} else {
			// If loading failed, indicate that data is empty
			fragment.setEmptyText(fragment.getString(R.string.empty_data));
		}
	}
}
