/*
 * Shows the turn-card game intro with a play count and a start button, and runs login,
 * registration and game start around it. Starting needs a stored user: without one, the
 * login-required dialog leads to LoginDialog, which can switch to RegisterDialog, and a successful
 * registration returns to startGame. PlayCountTask, StartGameTask and RegisterTask receive this
 * fragment and use its package-private dialogs and text view. So onActivityCreated must have built
 * the dialogs before any of those tasks reports back.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.dialogs.LoginDialog;
import vn.evnedor.ecom.ggame.dialogs.LoginListener;
import vn.evnedor.ecom.ggame.dialogs.RegisterCallback;
import vn.evnedor.ecom.ggame.dialogs.RegisterDialog;
import vn.evnedor.ecom.ggame.games.turncard.TurnCardGame;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.instances.UserStore;
import com.c.a.a.b.s;

public class TurnCardIntroFragment extends ProgressFragment implements View.OnClickListener, LoginListener, RegisterCallback
{
    private View rootView = null;
    private ImageButton startButton;
    /**
     * Shared by StartGameTask and RegisterTask, which show it in onPreExecute and dismiss it in
     * onPostExecute.
     */
    ProgressDialog loadingDialog;
    private Dialog loginRequiredDialog;
    Dialog updateWarningDialog;
    Dialog loginFailDialog;
    Dialog registerFailDialog;
    TextView playCountText;
    RegisterDialog registerDialog;
    LoginDialog loginDialog;
	
	public static TurnCardIntroFragment createDialog() 
	{
    	return new TurnCardIntroFragment();
    }
	
	/**
	 * Logs in with the received token
	 * @param fbToken
	 */
	@SuppressLint("NewApi")
	void sendRequest(s fbToken) {
		// Last step of the token flow, reached from SessionCallback once a token arrives. The
		// login itself runs in TurnCardFacebookLoginTask.
		TurnCardFacebookLoginTask loginTask = new TurnCardFacebookLoginTask(TurnCardIntroFragment.this);
		loginTask.execute(fbToken);
	}
	
	/**
	 * Starts the game if a user is logged in
	 */
	final void startGame() {
		UserStore store = new UserStore(getActivity());
		// With no stored user, the dialog's OK button opens LoginDialog through
		// TurnCardLoginListener.
		if(store.getUser() == null) {
			//Show messages Need to Login to play game
			this.loginRequiredDialog.show();
		} else {
			//check connectivity
			if(NetworkUtils.isConnected(getActivity())) {
				new StartGameTask(TurnCardIntroFragment.this).execute();
			} else {
				// Offline, the game opens at once, without the play check that StartGameTask makes
				// when online.
				Intent gameIntent = new Intent(getActivity(), TurnCardGame.class);
				startActivity(gameIntent);
			}
		}
	}
	
	/* Registers the login callback */
	private void registerListener() 
	{
		// First step of the token flow. The LoadCallback's b() then registers SessionCallback
		// through registerSessionListener.
		com.c.a.a.f.a().a(new LoadCallback(TurnCardIntroFragment.this));
    }
	
	/**
	 * Registers the callback that receives the login result
	 */
	final void registerSessionListener() 
	{
		com.c.a.a.f.a().a(new SessionCallback(TurnCardIntroFragment.this));
	}
	
    /*implements LoginListener*/
	@Override
	public void onLogin(String username, String password) {
		TurnCardLoginTask login = new TurnCardLoginTask(TurnCardIntroFragment.this, username, password);
		login.execute();
	}

    /* implements RegisterCallback */
	@Override
	public void onRegister(String fullName, String userName, String password, String email, String phone) {		
		// RegisterTask dismisses registerDialog and calls startGame on success, or shows
		// registerFailDialog on failure.
		new RegisterTask(TurnCardIntroFragment.this, fullName, userName, password, email, phone).execute();
	}

    /* implements LoginListener */
	@Override
	public void onLoginWithFacebook() {
		// The social button starts the token login flow.
		registerListener();		
	}
	
	@Override
	public void onRegister() {
		// The login dialog is closed before the register dialog opens, so only one of them is on
		// screen.
		loginDialog.dismiss();
		registerDialog.show(this.getActivity().getFragmentManager(), "register");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Every dialog is rebuilt each time this runs because each needs getActivity or getString,
		// so a recreated activity gets fresh dialogs.
		registerDialog = new RegisterDialog();
		registerDialog.setListener(this);
		
		loginDialog = new LoginDialog();
		loginDialog.setLoginListener(this);
		
		loadingDialog = new ProgressDialog(getActivity());		
		loadingDialog.setMessage(getString(R.string.loading));
		loginRequiredDialog = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.user_title_confirm))
				.setMessage(getString(R.string.required_login_msg))
				.setPositiveButton(getString(android.R.string.ok), new TurnCardLoginListener(TurnCardIntroFragment.this)).create();
		//create warning dialog
		updateWarningDialog = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.user_title_update_warning))
				.setMessage(getString(R.string.dont_enough))
				.setPositiveButton(getString(android.R.string.ok), null)
				.create();
		//create login failed dialog
		loginFailDialog = new AlertDialog.Builder(getActivity())				
				.setPositiveButton(getString(android.R.string.ok), null)
				.setTitle(getString(R.string.user_title_error))
				.setMessage(getString(R.string.user_login_fail))
				.create();
		//create register failed dialog
		registerFailDialog = new AlertDialog.Builder(getActivity())			
				.setPositiveButton(getString(android.R.string.ok), null)
				.setTitle(getString(R.string.user_title_error))
				.setMessage(getString(R.string.user_register_fail))
				.create();
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) {
		case R.id.start_game:
			startGame();
			break;

		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        // The root view is inflated once and reused; later calls first detach it from its old
        // parent, since a view can have only one parent. As a result, the play count is loaded
        // only on the first inflation.
        if (rootView == null) 
        {
        	rootView = inflater.inflate(R.layout.turncard_intro, container, false);
			startButton = (ImageButton) rootView.findViewById(R.id.start_game);
			startButton.setOnClickListener(this);
			playCountText = (TextView) rootView.findViewById(R.id.number_play);
			new PlayCountTask(TurnCardIntroFragment.this).execute();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
	}
}
