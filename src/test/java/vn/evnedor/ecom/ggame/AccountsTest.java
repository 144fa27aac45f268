/*
 * Drives the main screen under Robolectric the way a user would: it opens the drawer's account
 * items, fills in dialog forms and clicks. It then checks both the user that UserStore holds and
 * the drawer's texts and visibility. Server-side results are checked by calling GameApi directly,
 * for example by logging in with a new password. Dialogs are fragments found by tag, and steps
 * that end in background work wait on a condition instead of a fixed delay.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.UserStore;

/** The accounts screens, each from the drawer of the main screen, against the server stand-in. */
public class AccountsTest extends PortalTestBase {
	private MainActivity activity;
	private View drawer;

	private void startMain() {
		// setup() runs the activity up to resumed, so the drawer fragment already has its view.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		drawer = activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
	}

	/** Clicks a view of the drawer or of a shown dialog, then waits for the dialog with the tag. */
	private View click(View parent, int id, final String tag) throws Exception {
		parent.findViewById(id).performClick();
		// Waits for both the fragment and its view, because the dialog appears through a
		// transaction that completes later.
		waitUntil(() -> dialog(tag) != null && dialog(tag).getView() != null);
		return dialog(tag).getView();
	}

	private DialogFragment dialog(String tag) {
		// Dialogs live in the platform fragment manager, while the drawer lives in the support
		// one.
		return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
	}

	private static void type(View form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	private static String message(AlertDialog alert) {
		return shadowOf(alert).getMessage().toString();
	}

	private UserInfo stored() {
		// Uses a new UserStore on each call, so reads reflect what the app last saved. The logout
		// test expects null here.
		return new UserStore(app).getUser();
	}

	/** A new account on the server, signed in as the app stores it. */
	private UserInfo registered(String userName, String password) {
		// The password goes to the server as its md5Hex, the same form the app stores. Registering
		// also signs the app in, so later tests find this user stored and shown.
		GameApi.registerUser(app, null, "Fresh Name", userName, GameApi.md5Hex(password), "fresh@example.com", "0987654321");
		return stored();
	}

	private void showsTheUser(String name) {
		// The signed-in drawer shows the name and the account functions and hides the login
		// section; logOut checks the reverse.
		assertEquals(name, ((TextView) drawer.findViewById(R.id.tvFullName)).getText().toString());
		assertEquals(View.VISIBLE, drawer.findViewById(R.id.layout_function).getVisibility());
		assertEquals(View.GONE, drawer.findViewById(R.id.layout_login).getVisibility());
	}

	@Test
	public void logInWithUserNameAndPassword() throws Exception {
		startMain();
		View form = click(drawer, R.id.login, "login");
		type(form, R.id.user_name, "tester");
		type(form, R.id.pass, "secret1");
		form.findViewById(R.id.login).performClick();
		// Done once a user is stored and the login dialog has closed.
		waitUntil(() -> stored() != null && dialog("login") == null);

		assertEquals("tester", stored().getUsername());
		// The stored password is the md5Hex of the typed one, not the plain text.
		assertEquals(GameApi.md5Hex("secret1"), stored().getPassword());
		showsTheUser("Test User");
	}

	@Test
	public void registerANewAccount() throws Exception {
		startMain();
		// The register form is opened from inside the login dialog.
		View form = click(click(drawer, R.id.login, "login"), R.id.register, "register");
		fillRegisterForm(form, "New Player", "newplayer", "secret2", "new@example.com", "0911222333");
		form.findViewById(R.id.register).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Create this account?", message(confirm));
		// Registration asks for confirmation, and the account is created only after the positive
		// button.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> stored() != null && dialog("register") == null);

		assertEquals("newplayer", stored().getUsername());
		assertEquals("new@example.com", stored().getEmail());
		showsTheUser("New Player");
		// Logging in with the new credentials shows that the server really holds the account.
		assertNotNull(GameApi.loginUser(app, null, "newplayer", GameApi.md5Hex("secret2")));
	}

	@Test
	public void signInWithTheSocialAccount() throws Exception {
		startMain();
		click(drawer, R.id.login, "login").findViewById(R.id.login_face).performClick();
		waitUntil(() -> stored() != null && dialog("login") == null);

		assertEquals("100000000000001", stored().getFacebookId());
		assertEquals("test.user@example.com", stored().getEmail());
		showsTheUser("Test User");
	}

	@Test
	public void logOut() throws Exception {
		// Signing in comes before startMain, so the activity starts already signed in.
		signIn();
		startMain();
		showsTheUser("Test User");
		drawer.findViewById(R.id.logout).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to log out?", message(confirm));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the work posted by the logout finishes before the assertions.
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(stored());
		assertEquals("", ((TextView) drawer.findViewById(R.id.tvFullName)).getText().toString());
		assertEquals(View.VISIBLE, drawer.findViewById(R.id.layout_login).getVisibility());
		assertEquals(View.GONE, drawer.findViewById(R.id.layout_function).getVisibility());
	}

	@Test
	public void viewUserInfoWithTheServersScore() throws Exception {
		signIn();
		// A local score of 7 is saved, yet the dialog must end up showing the server's 100.
		new UserStore(app).setScore(7);
		startMain();
		final View info = click(drawer, R.id.user_info, "user-info");
		assertEquals("Test User", ((TextView) info.findViewById(R.id.your_name)).getText().toString());
		assertEquals("tester@example.com", ((TextView) info.findViewById(R.id.email)).getText().toString());
		assertEquals("0123456789", ((TextView) info.findViewById(R.id.phone)).getText().toString());
		// The score is waited for because it changes after the dialog has opened.
		waitUntil(() -> ((TextView) info.findViewById(R.id.score)).getText().toString().equals("100 points"));
	}

	@Test
	public void editTheProfile() throws Exception {
		registered("editplayer", "secret3");
		startMain();
		// The edit form is opened from the info dialog's cancel button.
		View form = click(click(drawer, R.id.user_info, "user-info"), R.id.cancel, "edit-user");
		assertEquals("Fresh Name", ((TextView) form.findViewById(R.id.your_name)).getText().toString());
		type(form, R.id.your_name, "Edited Name");
		type(form, R.id.email, "edited@example.com");
		type(form, R.id.phone, "0900111222");
		// Saving needs the current password, as the refusal test below shows.
		type(form, R.id.pass, "secret3");
		form.findViewById(R.id.update).performClick();
		waitUntil(() -> dialog("edit-user") == null);

		assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
		assertEquals("Edited Name", stored().getFullName());
		assertEquals("edited@example.com", stored().getEmail());
		assertEquals("0900111222", stored().getPhone());
		// Logs in again before re-reading the stored name, so the check covers what the server
		// returns and not only the local save.
		GameApi.loginUser(app, null, "editplayer", GameApi.md5Hex("secret3"));
		assertEquals("Edited Name", stored().getFullName());
	}

	@Test
	public void changeThePassword() throws Exception {
		registered("passplayer", "secret4");
		startMain();
		// Three dialogs deep: info, then edit, then change password.
		View form = click(click(click(drawer, R.id.user_info, "user-info"), R.id.cancel, "edit-user"),
				R.id.change_pass, "change-password");
		type(form, R.id.pass, "secret4");
		type(form, R.id.new_pass, "secret5");
		type(form, R.id.re_newpass, "secret5");
		form.findViewById(R.id.update).performClick();
		waitUntil(() -> dialog("change-password") == null);

		assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
		assertEquals(GameApi.md5Hex("secret5"), stored().getPassword());
		// On the server the old password is refused afterwards and the new one accepted.
		assertNull(GameApi.loginUser(app, null, "passplayer", GameApi.md5Hex("secret4")));
		assertNotNull(GameApi.loginUser(app, null, "passplayer", GameApi.md5Hex("secret5")));
	}

	@Test
	public void wrongPasswordTakenNameAndInvalidFieldsAreRefused() throws Exception {
		startMain();
		View login = click(drawer, R.id.login, "login");
		type(login, R.id.user_name, "tester");
		type(login, R.id.pass, "wrong12");
		login.findViewById(R.id.login).performClick();
		// A wrong password leads to an alert with the server's refusal, and nothing is stored.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Wrong user name or password.".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
		assertNull(stored());

		type(login, R.id.user_name, "ab");
		login.findViewById(R.id.login).performClick();
		// A two-letter name is refused right after the click, with no waiting, so the form's own
		// checks catch it.
		assertEquals(app.getString(R.string.user_msg_warning_unavailable_login), message(ShadowAlertDialog.getLatestAlertDialog()));
		assertNull(stored());

		View form = click(login, R.id.register, "register");
		// The e-mail is malformed and the user name tester is already taken. The first refusal
		// comes from the form's checks.
		fillRegisterForm(form, "Someone", "tester", "secret6", "not-an-email", "0911222333");
		form.findViewById(R.id.register).performClick();
		assertEquals(app.getString(R.string.user_msg_warning_unavailable_register), message(ShadowAlertDialog.getLatestAlertDialog()));

		type(form, R.id.email, "someone@example.com");
		form.findViewById(R.id.register).performClick();
		// With a valid e-mail the confirmation appears. Confirming reaches the server, which
		// refuses the taken name.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "The account could not be created.".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
		assertNull(stored());
		// The register dialog stays open after a refusal, so the user can correct the form.
		assertNotNull(dialog("register"));
	}

	@Test
	public void profileAndPasswordChangesNeedTheCurrentPassword() throws Exception {
		// The registered user is kept so its password can be compared at the end.
		UserInfo user = registered("wrongplayer", "secret7");
		startMain();
		View edit = click(click(drawer, R.id.user_info, "user-info"), R.id.cancel, "edit-user");
		type(edit, R.id.your_name, "Other Name");
		type(edit, R.id.pass, "wrong77");
		edit.findViewById(R.id.update).performClick();
		// A wrong current password on the edit form gives the general check message, and the name
		// stays unchanged.
		assertEquals("Please check your name, e-mail, phone and password.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("Fresh Name", stored().getFullName());

		View change = click(edit, R.id.change_pass, "change-password");
		type(change, R.id.pass, "wrong77");
		type(change, R.id.new_pass, "secret8");
		type(change, R.id.re_newpass, "secret8");
		change.findViewById(R.id.update).performClick();
		// The password change names the wrong password itself. The stored password and the server
		// login both keep the old one.
		assertEquals("The password is wrong.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(user.getPassword(), stored().getPassword());
		assertNotNull(GameApi.loginUser(app, null, "wrongplayer", GameApi.md5Hex("secret7")));
	}
}
