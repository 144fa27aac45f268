/*
 * Intro screen of the UndressMe game, built like TurnCardIntroFragment: a play count, a start
 * button, and login and registration dialogs created in onActivityCreated. Unlike that fragment,
 * startGame makes no connectivity check and hands every start by a stored user to
 * UndressMeCheckTask. Login, registration, play count and token steps run through the UndressMe
 * task and listener classes, which each receive this fragment. The dialogs and playCountText are
 * package-private, so other classes in this package can reach them.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import vn.evnedor.ecom.ggame.instances.UserStore;
import com.c.a.a.b.s;

public class UndressMeIntroFragment extends ProgressFragment implements View.OnClickListener, LoginListener, RegisterCallback 
{
    private View rootView = null;
    private ImageButton startButton;
    /**
     * Created in onActivityCreated, so it is null before that runs.
     */
    ProgressDialog loadingDialog;
    private Dialog loginRequiredDialog;
    Dialog updateWarningDialog;
    Dialog loginFailDialog;
    Dialog registerFailDialog;
    TextView playCountText;
    RegisterDialog registerDialog;
    LoginDialog loginDialog;
	
	public static UndressMeIntroFragment createDialog() {
    	return new UndressMeIntroFragment();
    }
	
	@SuppressLint("NewApi")
	void sendRequest(s fbToken) {
		// Token login runs through UndressMeFacebookLoginTask.
		UndressMeFacebookLoginTask loginTask = new UndressMeFacebookLoginTask(UndressMeIntroFragment.this);
		loginTask.execute(fbToken);
	}
	
	/**
	 * Requires onActivityCreated to have run, because the login-required dialog is built there.
	 */
	final void startGame() {
		UserStore store = new UserStore(getActivity());
		if(store.getUser() == null) {
			//display message: need to log in to play game
			this.loginRequiredDialog.show();
		} else {
			// With a stored user, the start always goes through UndressMeCheckTask, whether or not
			// the device is online.
			new UndressMeCheckTask(UndressMeIntroFragment.this).execute();
		}
	}
	
	private void registerListener() {        
		// First step of the token flow, started by onLoginWithFacebook.
		com.c.a.a.f.a().a(new RequestListener(UndressMeIntroFragment.this));
    }
	
	final void registerSessionListener() {
        // Passes a new RequestResultListener to the same registration call that registerListener
        // uses.
        com.c.a.a.f.a().a(new RequestResultListener(UndressMeIntroFragment.this));
    }

    /*implements LoginListener*/
	@Override
	public void onLogin(String username, String password) {
		// User name and password login runs through UndressMeLoginTask.
		new UndressMeLoginTask(UndressMeIntroFragment.this, username, password).execute();
	}
	
    /* implements RegisterCallback */
	@Override
	public void onRegister(String fullName, String userName, String password, String email, String phone) {		
		// Form registration runs through UndressMeRegisterTask.
		new UndressMeRegisterTask(UndressMeIntroFragment.this, fullName, userName, password, email, phone).execute();
	}
	
    /* implements LoginListener */
	@Override
	public void onLoginWithFacebook() {
		// The social button starts the token login flow.
		registerListener();		
	}
	
	@Override
	public void onRegister() {
		// The login dialog is closed first, so only the register dialog is on screen.
		loginDialog.dismiss();
		registerDialog.show(this.getActivity().getFragmentManager(), "register");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Every dialog is created anew each time this runs because each needs getActivity or
		// getString, so a recreated activity gets fresh ones.
		registerDialog = new RegisterDialog();
		registerDialog.setListener(this);
		loginDialog = new LoginDialog();
		loginDialog.setLoginListener(this);
		
		loadingDialog = new ProgressDialog(getActivity());		
		loadingDialog.setMessage(getString(R.string.loading));
		loginRequiredDialog = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.user_title_confirm))
				.setMessage(getString(R.string.required_login_msg))
				.setPositiveButton(getString(android.R.string.ok), new UndressMeLoginListener(UndressMeIntroFragment.this)).create();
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.start_game:
			startGame();
			break;

		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused; a later call detaches the kept view from its old parent, since
        // a view can have only one parent. The play count is loaded only on the first inflation.
        if (rootView == null) {
        	rootView = inflater.inflate(R.layout.undressme_intro, container, false);
			startButton = (ImageButton) rootView.findViewById(R.id.start_game);
			startButton.setOnClickListener(this);
			playCountText = (TextView) rootView.findViewById(R.id.number_play);
			new UndressMePlayCountTask(UndressMeIntroFragment.this).execute();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
	}
}
