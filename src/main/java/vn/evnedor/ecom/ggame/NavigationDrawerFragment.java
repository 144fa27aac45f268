/*
 * Runs the app's side navigation drawer. It inflates and caches the menu view, and shows either a
 * login panel or the stored user's name and avatar. Taps on menu entries become dialogs,
 * activities or section changes reported to the NavigationSectionListener. Login, registration,
 * Facebook sign-in and status refreshes are handed to task and callback objects that receive this
 * fragment, while the error, loading and logout dialogs are built once in onCreate and reused. The
 * host activity must be a MainActivity and must call setUp with the drawer's fragment id and
 * DrawerLayout before any entry that closes the drawer is tapped.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.dialogs.InfoDialog;
import vn.evnedor.ecom.ggame.dialogs.LoginDialog;
import vn.evnedor.ecom.ggame.dialogs.LoginListener;
import vn.evnedor.ecom.ggame.dialogs.RegisterCallback;
import vn.evnedor.ecom.ggame.dialogs.RegisterDialog;
import vn.evnedor.ecom.ggame.dialogs.UserInfoDialog;
import vn.evnedor.ecom.ggame.fragments.ProgressFragment;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.view.RoundedImageView;

public class NavigationDrawerFragment extends ProgressFragment implements View.OnClickListener, LoginListener, RegisterCallback {
    /**
     * Package-private, like the toggle and the dialog fields below, so other classes in this
     * package can reach it. It stays null until setUp runs.
     */
    DrawerLayout drawerLayout;
    /**
     * The view whose open state isDrawerOpen checks; it is looked up in the activity by the id
     * passed to setUp.
     */
    private View drawerView;

    ActionBarDrawerToggle drawerToggle;
    /**
     * Inflated once and kept, so later onCreateView calls return the same view and the widget
     * fields below stay bound to it.
     */
    private View menuView;
    private RoundedImageView avatarImage;
    private Button loginButton;
    private Button logoutButton;
    private LinearLayout loginLayout;
    private LinearLayout functionLayout;
    private Button userInfoButton;
    private TextView fullNameText;
    private LinearLayout gameStoreLayout;
    private LinearLayout gameGiftLayout;
    private LinearLayout appManagerLayout;
    private LinearLayout updateLayout;
    private LinearLayout shareLayout;
    private LinearLayout infoAppLayout;
    private LinearLayout homePageLayout;
    private CheckBox notifyCheckBox;
    private LinearLayout notifyLayout;

    /**
     * Created in onCreate; its positive button hands the logout to LogoutClickListener, and its
     * negative button only dismisses.
     */
    private Dialog logoutDialog;
    Dialog loginErrorDialog;
    Dialog registerErrorDialog;
    LoginDialog loginDialog;
    RegisterDialog registerDialog;
    ProgressDialog loadingDialog;
    private TextView newVersionText;
    private Reloadable updateListener;
    private NavigationSectionListener navigationListener;

    /**
     * Facebook SDK lifecycle helper; it receives activity results so the Facebook session flow can
     * complete.
     */
    private UiLifecycleHelper sessionHelper;

    @SuppressLint("NewApi")
    final void loginWithProfile(com.c.a.a.b.s request) {
        NavigationFacebookLoginTask task = new NavigationFacebookLoginTask(this);
        task.execute(request);
    }

    /**
     * Rebuilds the header from the stored user, if there is one, and syncs the notification
     * checkbox and new-version label with AppPreferences. A new UserStore is read on every call,
     * so the panel always reflects the latest saved account.
     */
    final void refreshUserPanel() {
        UserStore accountManager = new UserStore(this.getActivity());
        UserInfo user = accountManager.getUser();

        if (user != null) {
            // show user avatar and user name
            if (user.getFullName() == null || user.getFullName().length() <= 0) {
                fullNameText.setText(user.getUsername());
                String face = String.format("https://graph.facebook.com/%s/picture?type=large",
                        user.getFacebookId());
                com.squareup.picasso.Picasso.with(getActivity()).load(face).into(avatarImage);
            } else {
                fullNameText.setText(user.getFullName());
                com.squareup.picasso.Picasso.with(getActivity()).load(user.getAvatarUrl()).into(avatarImage);
            }
            functionLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

        } else {
            // With no user, the header is blanked, the launcher icon is shown as avatar, and only
            // the login panel is visible.
            fullNameText.setText("");
            com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.ic_launcher).into(avatarImage);
            functionLayout.setVisibility(View.GONE);
            // show log in button
            loginLayout.setVisibility(View.VISIBLE);
        }

        AppPreferences settings = new AppPreferences(getActivity());
        notifyCheckBox.setChecked(settings.isNotifyEnabled());

        // The label is shown only while the preferences flag a newer version.
        newVersionText.setVisibility(settings.isNewVersion() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shares the Play Store link of this package as plain text with the app's share string as
     * subject, then closes the drawer. It needs setUp to have run, since drawerLayout is used.
     */
    private void shareApp()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                + getActivity().getPackageName());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
        drawerLayout.closeDrawers();
    }

    /**
     * Passes a NavigationLoginCallback bound to this fragment to com.c.a.a.f.a(); this is the path
     * taken when the login dialog reports a Facebook login.
     */
    private void fetchCurrentUser() {
        NavigationLoginCallback callback = new NavigationLoginCallback(this);
        com.c.a.a.f.a().a(callback);
    }

    /**
     * Same hand-off as fetchCurrentUser, but with a NavigationProfileListener.
     */
    final void refreshAppState() {
        NavigationProfileListener updateRequest = new NavigationProfileListener(this);
        com.c.a.a.f.a().a(updateRequest);
    }

    /**
     * Same hand-off again, this time with a NavigationCallback.
     */
    final void fetchStatus() {
        NavigationCallback statusUpdateRequest = new NavigationCallback(this);
        com.c.a.a.f.a().a(statusUpdateRequest);
    }

    /**
     * Binds the fragment to the activity's drawer. The toolbar comes from casting the host to
     * MainActivity, so any other host throws ClassCastException.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        this.drawerToggle = new DrawerToggle(this, this.getActivity(),
                this.drawerLayout, ((MainActivity) this.getActivity()).getToolbar(),
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Posting defers NavigationRefreshRunnable until the drawer's message queue reaches it,
        // after the current layout work, instead of running it inside setUp.
        this.drawerLayout.post(new NavigationRefreshRunnable(this));
        // The toggle is also the drawer listener, so the toolbar icon follows open and close
        // events.
        this.drawerLayout.setDrawerListener(this.drawerToggle);
    }

    @Override
    public void onLogin(String userName, String password) {
        // Credentials from the login dialog go to a NavigationLoginTask that runs asynchronously;
        // this method returns at once.
        NavigationLoginTask task = new NavigationLoginTask(this, userName, password);
        task.execute();
    }

    @Override
    public void onRegister(String fullName, String userName, String password,
                           String email, String phone) {
        // All five fields from the register dialog are passed unchanged to the task.
        NavigationRegisterTask registerRequestTask = new NavigationRegisterTask(this, fullName, userName,
                password, email, phone);
        registerRequestTask.execute();
    }

    public void setUpdateListener(Reloadable listener) {
        updateListener = listener;
    }

    public void setNavigationListener(NavigationSectionListener listener) {
        navigationListener = listener;
    }

    /**
     * Returns false before setUp, when drawerLayout is still null, rather than failing.
     */
    public boolean isDrawerOpen() {
        boolean isLeftMenuOpen = false;
        if (drawerLayout != null) {
            isLeftMenuOpen = drawerLayout.isDrawerOpen(drawerView);
        }

        return isLeftMenuOpen;
    }

    @Override
    public void onLoginWithFacebook() {
        fetchCurrentUser();
    }

    @SuppressLint("NewApi")
    @Override
    public void onRegister() {
        loginDialog.dismiss();
        registerDialog = new RegisterDialog();
        registerDialog.show(getActivity().getFragmentManager(), "register");
        registerDialog.setListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Runs after onCreateView has bound the widgets, so the panel fields used by
        // refreshUserPanel are set by now.
        refreshUserPanel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Facebook session finish a login started from this
        // fragment; without it the session callback would not fire.
        sessionHelper.onActivityResult(requestCode, resultCode, data, null);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The avatar id and the login button both open a fresh login dialog that reports back
            // to this fragment.
            case R.id.avatar:
            case R.id.login:
                loginDialog = new LoginDialog();
                loginDialog.show(getActivity().getFragmentManager(), "login");
                loginDialog.setLoginListener(this);
                break;

            case R.id.user_info:
                UserStore accountManager = new UserStore(getActivity());
                UserInfo user = accountManager.getUser();
                // With no stored user nothing happens and the drawer stays open.
                if (user != null) {
                    UserInfoDialog newFragment = new UserInfoDialog();

                    newFragment.show(getActivity().getFragmentManager(), "user-info");
                    drawerLayout.closeDrawers();
                }
                break;

            case R.id.logout:
                logoutDialog.show();
                drawerLayout.closeDrawers();
                break;

            case R.id.home_page:
                drawerLayout.closeDrawers();
                // Section indices: 0 for home, 1 for the game store, 2 for game gifts; the drawer
                // closes first. These entries require setNavigationListener to have been called.
                navigationListener.onSectionSelected(0);
                break;

            case R.id.game_store:
                drawerLayout.closeDrawers();
                navigationListener.onSectionSelected(1);
                break;

            case R.id.game_gift:
                drawerLayout.closeDrawers();
                navigationListener.onSectionSelected(2);
                break;

            case R.id.app_manager:
                // Opens UpdateAppActivity and leaves the drawer as it is.
                Intent i = new Intent(getActivity(), UpdateAppActivity.class);
                getActivity().startActivity(i);
                break;

            case R.id.share:
                shareApp();
                break;

            case R.id.info_app:
                InfoDialog infoDialog = new InfoDialog();
                // This one uses the support fragment manager, while the login, register and
                // user-info dialogs use the platform fragment manager.
                infoDialog.show(getActivity().getSupportFragmentManager(), "infoapplication");
                drawerLayout.closeDrawers();
                break;

            case R.id.update:
                drawerLayout.closeDrawers();
                // The reload is skipped when no Reloadable has been registered through
                // setUpdateListener.
                if (updateListener != null) {
                    updateListener.reload();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must be told about configuration changes, or its icon state can fall out of
        // step with the drawer.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created before the dialogs. It needs the activity, so this fragment must
        // be attached when onCreate runs.
        sessionHelper = new UiLifecycleHelper(getActivity(), new NavigationSessionCallback(this));

        loginErrorDialog = (new AlertDialog.Builder(getActivity()))
                .setPositiveButton(getString(android.R.string.ok), null)
                .setTitle(getString(R.string.user_title_error))
                .setMessage(getString(R.string.user_login_fail))
                .create();

        registerErrorDialog = (new AlertDialog.Builder(getActivity()))
                .setPositiveButton(getString(android.R.string.ok), null)
                .setTitle(getString(R.string.user_title_error))
                .setMessage(getString(R.string.user_register_fail))
                .create();

        // Built here but shown elsewhere; only its title is set.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setTitle(getString(R.string.loading));

        logoutDialog = (new AlertDialog.Builder(getActivity()))
                .setTitle(getString(R.string.user_logout))
                .setMessage(getString(R.string.user_logout_msg))
                .setPositiveButton(getString(android.R.string.ok), new LogoutClickListener(this))
                .setNegativeButton(getString(R.string.user_cancel), null).create();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation every widget is looked up and wired to this fragment as click
        // listener, and the checkbox gets NotificationToggleListener for changes.
        if (menuView == null) {

            menuView = inflater.inflate(
                    R.layout.custom_left_menu, container, false);

            avatarImage = (RoundedImageView) menuView.findViewById(R.id.info_user_avatar);

            loginButton = (Button) menuView.findViewById(R.id.login);
            loginButton.setOnClickListener(this);

            functionLayout = (LinearLayout) menuView.findViewById(R.id.layout_function);

            userInfoButton = (Button) menuView.findViewById(R.id.user_info);
            userInfoButton.setOnClickListener(this);
            logoutButton = (Button) menuView.findViewById(R.id.logout);
            logoutButton.setOnClickListener(this);

            loginLayout = (LinearLayout)menuView.findViewById(R.id.layout_login);
            fullNameText = (TextView) menuView.findViewById(R.id.tvFullName);

            homePageLayout = (LinearLayout) menuView.findViewById(R.id.home_page);
            homePageLayout.setOnClickListener(this);

            gameStoreLayout = (LinearLayout) menuView.findViewById(R.id.game_store);
            gameStoreLayout.setOnClickListener(this);

            gameGiftLayout = (LinearLayout) menuView.findViewById(R.id.game_gift);
            gameGiftLayout.setOnClickListener(this);

            appManagerLayout = (LinearLayout)menuView.findViewById(R.id.app_manager);
            appManagerLayout.setOnClickListener(this);

            notifyLayout = (LinearLayout)menuView.findViewById(R.id.layout_notify);
            notifyLayout.setOnClickListener(this);

            updateLayout = (LinearLayout)menuView.findViewById(R.id.update);
            updateLayout.setOnClickListener(this);

            shareLayout = (LinearLayout)menuView.findViewById(R.id.share);
            shareLayout.setOnClickListener(this);

            infoAppLayout = (LinearLayout)menuView.findViewById(R.id.info_app);
            infoAppLayout.setOnClickListener(this);

            newVersionText = (TextView) menuView.findViewById(R.id.new_version);

            notifyCheckBox = (CheckBox) menuView.findViewById(R.id.notify);
            notifyCheckBox.setOnCheckedChangeListener(new NotificationToggleListener(this));

            // Making the menu focusable lets it take focus, including in touch mode.
            menuView.setFocusable(true);
            menuView.setFocusableInTouchMode(true);
        } else if (menuView.getParent() != null) {
            // the cached view is reused, so detach it from its previous parent first
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }

        return menuView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the toolbar's drawer-icon tap; any other item falls through to the
        // default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
