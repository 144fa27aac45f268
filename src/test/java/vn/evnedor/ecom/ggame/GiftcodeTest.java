/*
 * Drives the giftcode screens in Robolectric against the base class's test server. The screens are
 * the list fragment hosted in a bare FragmentActivity, GiftcodeDetailActivity opened with a
 * giftcode bundle fetched through GameApi, and GiftcodeSearchActivity. Detail tests open the
 * screen through open, which keeps its controller in a shared field for the After hook. They then
 * click the get-code button and wait for the dialog fragment tagged "giftcode", "login" or
 * "register" before reading it or typing into it. Some tests change server data through GameApi
 * first, such as posting a comment or letting another user take the last code, and each detail
 * test works on a different giftcode title.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.GiftcodeListFragment;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Giftcode;
import vn.evnedor.ecom.ggame.instances.UserStore;

/** The giftcode list, detail, getting a code (signed in, from the login prompt, by registering), search. */
public class GiftcodeTest extends PortalTestBase {

	/**
	 * Controller of the detail activity the latest open call built; null until a test opens one,
	 * and simply overwritten when open runs again, so a test that opens twice must destroy the
	 * first controller itself.
	 */
	private ActivityController<GiftcodeDetailActivity> controller;

	/**
	 * Runs after every test, including those that never open a detail screen, which is why the
	 * field is checked for null.
	 */
	@After
	public void closeDetail() {
		if (controller != null) controller.destroy(); // stops the reading countdown
	}

	/** Opens the detail screen as the list does, with the giftcode's bundle. */
	private GiftcodeDetailActivity open(String title) throws Exception {
		// Looks the giftcode up by title on page 0 and takes the first match; a title with no
		// match fails the test here at get(0).
		Giftcode giftcode = GameApi.getGiftCodes(app, title, 0).get(0);
		// The extra key and the toBundle form are the same ones the list and search tests read
		// back with Giftcode.fromBundle, so the detail starts as those screens would start it.
		Intent intent = new Intent(app, GiftcodeDetailActivity.class).putExtra("arg_giftcode_detail", giftcode.toBundle());
		// setup runs create, start, resume and the visible step, so the views exist and the
		// screen's first loads have begun when this returns.
		controller = Robolectric.buildActivity(GiftcodeDetailActivity.class, intent).setup();
		return controller.get();
	}

	/**
	 * Waits in two steps: first until a fragment with the tag has been added, then until its
	 * Dialog exists and is showing, since the fragment can be found before its dialog is built;
	 * callers read views from the returned live fragment.
	 */
	private static DialogFragment dialog(GiftcodeDetailActivity activity, String tag) throws Exception {
		waitUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
		DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
		waitUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
		return dialog;
	}

	/** Waits for the code dialog and returns the code it shows. */
	private static String shownCode(GiftcodeDetailActivity activity) throws Exception {
		DialogFragment dialog = dialog(activity, "giftcode");
		// The code is read from the R.id.giftcode TextView in the dialog's own window, not in the
		// activity's views.
		return ((TextView) dialog.getDialog().findViewById(R.id.giftcode)).getText().toString();
	}

	/**
	 * Looks the field up in the dialog's window; like click below, it acts at once and waits for
	 * nothing the action starts, so callers follow with a dialog or toast wait.
	 */
	private static void type(DialogFragment dialog, int id, String text) {
		((EditText) dialog.getDialog().findViewById(id)).setText(text);
	}

	private static void click(DialogFragment dialog, int id) {
		dialog.getDialog().findViewById(id).performClick();
	}

	@Test
	public void theListShowsGiftcodesPagesOnAndOpensOne() throws Exception {
		// A plain FragmentActivity hosts the list fragment, so the list is tested on its own
		// without the main screen around it.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GiftcodeListFragment fragment = GiftcodeListFragment.newInstance();
		// commitNow attaches the fragment synchronously, so its view and the list inside it can be
		// looked up on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// The adapter counts below come from the inner ListView, so they include the pull row and
		// the pending row.
		ListView list = ((PullToRefreshListView) host.findViewById(R.id.giftcode_listview)).getRefreshableView();
		waitUntil(() -> texts(host.getWindow().getDecorView()).contains("Star Racer starter pack"));
		assertTrue(texts(host.getWindow().getDecorView()).contains("Used: 0"));
		assertEquals(1 + 15 + 1, list.getAdapter().getCount()); // the pull row, a page, the pending row

		list.setSelection(list.getAdapter().getCount() - 1); // the pending row fetches the next page
		// The second page brings three more giftcodes (15 + 3 = 18) and the pending row is still
		// there, so one more page is asked for.
		waitUntil(() -> list.getAdapter().getCount() == 1 + 18 + 1);
		list.setSelection(list.getAdapter().getCount() - 1); // an empty page ends the list
		// Only the pull row and the 18 giftcodes remain once the empty page comes back and the
		// pending row is removed.
		waitUntil(() -> list.getAdapter().getCount() == 1 + 18);
		assertTrue(texts(list).contains("Shadow Run holiday gift"));

		// Position 0 is the pull row, so position 18 is the eighteenth and last giftcode, the one
		// whose title is checked in the started intent.
		list.performItemClick(null, 18, 0);
		// Robolectric records the started intent without running it, so the test reads its target
		// class and bundle.
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(GiftcodeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Shadow Run holiday gift",
				Giftcode.fromBundle(next.getBundleExtra("arg_giftcode_detail")).getTitle());
	}

	@Test
	public void leavingTheListWhileItLoadsEndsTheLoadQuietly() throws Exception {
		System.setProperty("ggame.api", "http://127.0.0.1:1/api"); // the server does not answer: nothing to show
		try {
			ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
			host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, GiftcodeListFragment.newInstance()).commitNow();
			awaitQueuedTasks(); // the load's fetch is done
			View loading = host.get().findViewById(R.id.loading);
			// The host is torn down after the fetch was queued but before the load ends, so the
			// wait checks that a load finishing with no fragment still leaves the loading view
			// hidden.
			host.pause().stop().destroy();
			waitUntil(() -> loading.getVisibility() == View.GONE);
		} finally {
			// Restored in finally so a failed wait does not leave later tests pointed at the dead
			// port.
			System.setProperty("ggame.api", server.url());
		}
	}

	@Test
	public void theDetailShowsTheContentAndTheComments() throws Exception {
		signIn();
		// The comment is posted before the detail opens, so it is already on the first comment
		// page; giftcode comments use the article id and the "GIFTCODE" type.
		Giftcode giftcode = GameApi.getGiftCodes(app, "Sky Knights holiday gift", 0).get(0);
		assertTrue(GameApi.sendComment(app, giftcode.getArticleId(), "Thanks for the gift", 0, "GIFTCODE"));
		GiftcodeDetailActivity detail = open("Sky Knights holiday gift");
		assertEquals("Sky Knights holiday gift", detail.getTitle().toString());
		// One wait covers both the WebView's loadDataWithBaseURL call and the comment list turning
		// visible, since the test needs both.
		waitUntil(() -> shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL() != null
				&& detail.commentList.getVisibility() == View.VISIBLE);
		String html = shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL().data;
		// The page html doubles as the assertion message, so a failure prints what the WebView was
		// given.
		assertTrue(html, html.contains("Sky Knights holiday gift") && html.contains("Codes left: 3 of 3"));
		assertTrue(texts(detail.commentList).contains("Thanks for the gift"));
		assertEquals(View.VISIBLE, detail.moreCommentButton.getVisibility());
	}

	@Test
	public void aSignedInUserGetsACode() throws Exception {
		signIn();
		GiftcodeDetailActivity detail = open("Castle Guard gold chest");
		detail.findViewById(R.id.get_code).performClick();
		String code = shownCode(detail);
		// Only the prefix is fixed, so the test holds whichever of the giftcode's codes is handed
		// out; the code is the message on failure.
		assertTrue(code, code.startsWith("CAST-05-"));
	}

	@Test
	public void theSameUserAsksAgainAndGetsTheSameCode() throws Exception {
		signIn();
		GiftcodeDetailActivity first = open("Neon Kart holiday gift");
		first.findViewById(R.id.get_code).performClick();
		String code = shownCode(first);
		// Destroyed here because the next open overwrites the controller field and the After hook
		// would only destroy the second screen.
		controller.destroy();

		GiftcodeDetailActivity again = open("Neon Kart holiday gift");
		again.findViewById(R.id.get_code).performClick();
		// The same user asking twice is given the code already handed out, not a new one.
		assertEquals(code, shownCode(again));
	}

	@Test
	public void signedOutTheLoginPromptLogsInAndShowsTheCode() throws Exception {
		// No signIn: a signed-out user's get-code click brings up the login dialog fragment
		// instead of the code.
		GiftcodeDetailActivity detail = open("Gem Match starter pack");
		detail.findViewById(R.id.get_code).performClick();
		DialogFragment login = dialog(detail, "login");
		type(login, R.id.user_name, "tester");
		type(login, R.id.pass, "secret1");
		click(login, R.id.login);
		String code = shownCode(detail);
		assertTrue(code, code.startsWith("GEMM-07-"));
		// Passes whether the login dialog was removed or only hidden.
		assertFalse(login.getDialog() != null && login.getDialog().isShowing());
		// The user is read back from UserStore, so the login was saved and not only used for this
		// one request.
		assertEquals("tester", new UserStore(app).getUser().getUsername());
	}

	@Test
	public void registeringFromThePromptGivesTheNewUserACode() throws Exception {
		GiftcodeDetailActivity detail = open("Ninja Dash gold chest");
		detail.findViewById(R.id.get_code).performClick();
		// The login prompt's register button leads to the dialog fragment tagged "register".
		click(dialog(detail, "login"), R.id.register);
		DialogFragment register = dialog(detail, "register");
		fillRegisterForm(register.getView(), "New Player", "newplayer", "secret2", "new.player@example.com", "0987654321");
		click(register, R.id.register);
		// Submitting the form raises an AlertDialog; only after its positive button is pressed can
		// the code dialog appear.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		String code = shownCode(detail);
		assertTrue(code, code.startsWith("NINJ-08-"));
		assertEquals("newplayer", new UserStore(app).getUser().getUsername());
	}

	@Test
	public void whenAnotherUserTookTheLastCodeTheEmptyMessageShows() throws Exception {
		Giftcode oneCode = GameApi.getGiftCodes(app, "Word Garden gold chest", 0).get(0);
		// Registering another user through the API with this giftcode hands that user the
		// giftcode's only code, returned as the result; the password goes as its md5Hex.
		assertEquals("WORD-02-0", GameApi.registerUser(app, oneCode, "Other", "otherplayer", GameApi.md5Hex("secret3"),
				"other@example.com", "0911222333"));
		signIn();
		GiftcodeDetailActivity detail = open("Word Garden gold chest");
		detail.findViewById(R.id.get_code).performClick();
		// With no code left, a toast with the giftcode_empty string shows and no code dialog
		// fragment is ever added.
		waitUntil(() -> app.getString(R.string.giftcode_empty).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(detail.getFragmentManager().findFragmentByTag("giftcode"));
	}

	@Test
	public void theCopyButtonPutsTheCodeOnTheClipboard() throws Exception {
		signIn();
		GiftcodeDetailActivity detail = open("Rally Storm gold chest");
		detail.findViewById(R.id.get_code).performClick();
		String code = shownCode(detail);
		// Looked up again because shownCode returns only the text, not the fragment.
		DialogFragment dialog = (DialogFragment) detail.getFragmentManager().findFragmentByTag("giftcode");
		click(dialog, R.id.copy);
		// The copy goes to the system clipboard, whose primary clip's first item holds the text.
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The copy button's own label changes to the copied string after the click.
		assertEquals(app.getString(R.string.copied), ((TextView) dialog.getDialog().findViewById(R.id.copy)).getText().toString());
	}

	@Test
	public void searchListsTheTitleMatchesAndATapOpensOne() throws Exception {
		GiftcodeSearchActivity search = Robolectric.buildActivity(GiftcodeSearchActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.search_input);
		input.setText("gold chest");
		// IME_ACTION_SEARCH acts like the keyboard's search key, which starts the search.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// resultAdapter stays null until the results arrive, so the test treats its being set as
		// the search finishing.
		waitUntil(() -> search.resultAdapter != null);
		// Six giftcodes in the served data have "gold chest" in their title.
		assertEquals(6, search.resultAdapter.getAdapter().getCount());
		assertTrue(texts(search.resultList).contains("Castle Guard gold chest"));

		// Position 1 is Castle Guard, the title then checked in the started intent.
		search.resultList.performItemClick(null, 1, 0);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(GiftcodeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Castle Guard gold chest", Giftcode.fromBundle(next.getBundleExtra("arg_giftcode_detail")).getTitle());

		// the typed text also brought suggestions: picking one opens that giftcode
		AutoCompleteTextView box = (AutoCompleteTextView) input;
		// The suggestion adapter is filled separately, so the test waits until it also holds the
		// six matches.
		waitUntil(() -> box.getAdapter().getCount() == 6);
		box.showDropDown(); // what the box does once filtered, when its window has the focus
		// Idling the main looper lets the dropdown lay out its rows before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		// mPopup is the box's private ListPopupWindow, reached by reflection to get at its list of
		// suggestion rows.
		ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).getListView();
		// The first text of the third shown row is the title that suggestion offers.
		String title = texts(suggestions.getChildAt(2)).get(0);
		suggestions.performItemClick(suggestions.getChildAt(2), 2, 0);
		assertEquals(title, box.getText().toString());
		// Started intents are taken in order and the search result's was already taken above, so
		// this is the one the suggestion started.
		next = shadowOf(search).getNextStartedActivity();
		assertEquals(title, Giftcode.fromBundle(next.getBundleExtra("arg_giftcode_detail")).getTitle());
	}

	@Test
	public void aWrongPasswordOrATakenNameIsRefusedAndThePromptStays() throws Exception {
		GiftcodeDetailActivity detail = open("Iron Fist starter pack");
		detail.findViewById(R.id.get_code).performClick();
		DialogFragment login = dialog(detail, "login");
		type(login, R.id.user_name, "tester");
		// wrong12 is not the password tester signs in with in the login prompt test.
		type(login, R.id.pass, "wrong12");
		click(login, R.id.login);
		// The failure comes back as an AlertDialog with the user_login_fail message.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && app.getString(R.string.user_login_fail)
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// The login dialog stays open and no user is stored after the refused login.
		assertTrue(login.getDialog().isShowing());
		assertNull(new UserStore(app).getUser());

		click(login, R.id.register);
		DialogFragment register = dialog(detail, "register");
		// The user name tester is already taken, so this registration must be refused.
		fillRegisterForm(register.getView(), "Someone", "tester", "secret9", "someone@example.com", "0987000111");
		click(register, R.id.register);
		// The confirm button sends the registration; the refusal comes back as another alert with
		// the user_register_fail message.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> app.getString(R.string.user_register_fail)
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertTrue(register.getDialog().isShowing());
		assertNull(new UserStore(app).getUser());
		// Neither refusal ever gets as far as the code dialog.
		assertNull(detail.getFragmentManager().findFragmentByTag("giftcode"));
	}
}
