/*
 * Tests the game search screen and a category's game list. A typed query is run through the
 * editor's search action, and the result rows are read through the screen's resultAdapter and the
 * visible texts. Suggestions come from the AutoCompleteTextView's adapter and its popup list. The
 * category list is compared with the same category fetched straight through GameApi. Every path
 * ends by clicking a game and checking the GameInfo bundle in the started intent.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.InventoryItem;

/**
 * Each test builds its own activity, so no state carries over between them.
 */
public class GameSearchActivityTest extends PortalTestBase {

	@Test
	public void aSearchListsTheMatchingGamesAndOpensOne() throws Exception {
		GameSearchActivity search = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.search_view);
		ListView results = (ListView) search.findViewById(R.id.content);

		box.setText("zzz");
		// Runs the search as the keyboard's search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// No match: no game rows.
		waitUntil(() -> search.resultAdapter != null);
		assertEquals(0, search.resultAdapter.getGameAdapter().getCount());
		assertTrue(texts(results).isEmpty());

		box.setText("racer");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Result rows are numbered, so the first match reads "1. Star Racer".
		waitUntil(() -> texts(results).contains("1. Star Racer"));
		assertEquals(1, search.resultAdapter.getGameAdapter().getCount());
		results.performItemClick(results.getChildAt(0), 0, 0);
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Star Racer", GameInfo.fromBundle(intent.getBundleExtra("arg_game")).getName());
	}

	@Test
	public void typingSuggestsGamesAndPickingOneOpensIt() throws Exception {
		GameSearchActivity search = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
		AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.search_view);
		box.setText("k");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(box.enoughToFilter()); // from two characters on
		box.setText("knight");
		// Suggestions are filtered asynchronously; "knight" matches one game.
		waitUntil(() -> box.getAdapter().getCount() == 1);
		box.showDropDown(); // what the box does once filtered, when its window has the focus
		shadowOf(Looper.getMainLooper()).idle();
		// The popup is a private field of AutoCompleteTextView, so it is read by reflection to
		// reach its rows.
		ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).getListView();
		assertEquals("Sky Knights", texts(suggestions.getChildAt(0)).get(0));
		// Picking a suggestion both fills the box with the name and opens that game.
		suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
		assertEquals("Sky Knights", box.getText().toString());
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals("Sky Knights", GameInfo.fromBundle(intent.getBundleExtra("arg_game")).getName());
	}

	@Test
	public void aCategorysGameListShowsItsGamesAndOpensOne() throws Exception {
		InventoryItem racing = GameApi.getCategories(app).get(0);
		CategoryDetailListGameActivity list = Robolectric.buildActivity(CategoryDetailListGameActivity.class,
				new Intent().putExtra("arg_category", racing.toBundle())).setup().get();
		ListView games = (ListView) list.findViewById(R.id.content);
		// Fetched through the same API, so the count and the row order can be compared directly.
		List<GameInfo> expected = GameApi.getGamesByCategory(app, racing.getId(), null, null, 0);
		waitUntil(() -> texts(games).contains("1. " + expected.get(0).getName()));
		assertEquals(expected.size(), list.gameAdapter.getGameAdapter().getCount());
		// Clicks the second row, which must open the second game in the expected list.
		games.performItemClick(games.getChildAt(1), 1, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(expected.get(1).getId(), GameInfo.fromBundle(intent.getBundleExtra("arg_game")).getId());
	}
}
