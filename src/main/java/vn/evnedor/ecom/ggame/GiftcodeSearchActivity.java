/*
 * Giftcodes open from two places: the auto-complete dropdown, backed by NewsSearchAdapter with
 * Cursor rows, and resultList, which GiftcodeSearchTask runs for when the keyboard action fires.
 * Both use onItemClick, which tells them apart by the parent view and builds a Giftcode either
 * from the adapter item or from the cursor row. resultAdapter is never assigned in this class, yet
 * a tap on resultList reads it.
 */
package vn.evnedor.ecom.ggame;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.EndlessListAdapter;
import vn.evnedor.ecom.ggame.adapter.NewsSearchAdapter;
import vn.evnedor.ecom.ggame.instances.Giftcode;

/**
 * Searches giftcodes by title; a result opens GiftcodeDetailActivity. No extras.
 */
public class GiftcodeSearchActivity extends ActionBarActivity implements
		TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

	/**
	 * Package-private and not used in this class.
	 */
	View progressBar;
	EndlessListAdapter resultAdapter;
	ListView resultList;
	private EditText searchInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcode_search);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		progressBar = findViewById(R.id.loading);
		resultList = (ListView) findViewById(R.id.result_list);
		resultList.setOnItemClickListener(this);
		searchInput = (EditText) findViewById(R.id.search_input);
		// The layout view must be an AutoCompleteTextView, or the casts below throw
		// ClassCastException.
		searchInput.setOnEditorActionListener(this);
		// Giftcodes titled like the text typed are suggested; picking one opens it.
		((AutoCompleteTextView) searchInput).setAdapter(new NewsSearchAdapter(this));
		((AutoCompleteTextView) searchInput).setOnItemClickListener(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Trimmed, so whitespace-only input starts no search, though the action is still reported
		// as handled.
		String keyword = searchInput.getText().toString().trim();
		if (keyword.length() > 0) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			// The keyword goes both to the constructor and to execute.
			new GiftcodeSearchTask(this, keyword).execute(keyword);
		}
		// Returning true for every action marks it as consumed, so the editor's default handling
		// does not run.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An identity test against resultList; any other parent is the dropdown, whose items are
		// Cursor rows. For example, a tap at dropdown position 2 builds the Giftcode from cursor
		// row 2.
		Giftcode giftcode = parent == resultList ? (Giftcode) resultAdapter.getAdapter().getItem(position)
				: Giftcode.fromCursor((Cursor) parent.getItemAtPosition(position));
		Intent intent = new Intent(this, GiftcodeDetailActivity.class);
		// Same extra key that GiftcodeDetailActivity reads in onCreate.
		intent.putExtra("arg_giftcode_detail", giftcode.toBundle());
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
