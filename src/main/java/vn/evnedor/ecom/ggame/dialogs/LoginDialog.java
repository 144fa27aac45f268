/*
 * Login form dialog that validates input locally and hands the outcome to a LoginListener. Login
 * passes the username and the MD5 hex of the password, while register and the Facebook button
 * forward plain notifications. No network work happens here; the listener decides what each action
 * does. Invalid input shows a warning dialog instead of calling the listener.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Validator;
import vn.evnedor.ecom.ggame.instances.ValidationType;

/**
 * Show Login dialog.
 * 
 * 
 */
@SuppressLint("NewApi")
public class LoginDialog extends DialogFragment implements View.OnClickListener {

    private EditText userNameInput, passwordInput;
    private Button registerButton, loginButton;
    private LinearLayout facebookButton;
    private Dialog warningDialog;

    /**
     * Optional; while it is null, every button click is silently ignored.
     */
    private LoginListener loginListener;

    public LoginDialog() {
    }

    /**
     * Both checks always run. Either failure sets cancel, and the warning is shown once.
     */
    private void attemptLogin() {
        String userName = userNameInput.getText().toString();
        String password = passwordInput.getText().toString();
        boolean cancel = false;

        if (!Validator.validate(userName, ValidationType.USERNAME))
            cancel = true;

        if (!Validator.validate(password, ValidationType.PASS))
            cancel = true;
        
        if(cancel == true) {
            warningDialog.show();
        } else {
            if (loginListener != null) {
                // The fields are read again here rather than reusing the locals; the password
                // leaves the dialog only as its MD5 hex.
                loginListener.onLogin(
                        userNameInput.getText().toString(),
                        GameApi.md5Hex(passwordInput.getText().toString())
                );
            }
        }

    }

    /**
     * Notifies the listener after click "Register" button
     */
    private void register() {
        if (loginListener != null) {
            loginListener.onRegister();
        }
    }

    private void loginWithFacebook() {
        if (loginListener != null) {
            loginListener.onLoginWithFacebook();
        }
    }

    /**
     * Must be called before the user clicks; the listener lives only in this instance.
     */
    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                attemptLogin();
                break;
            case R.id.register:
                register();
                break;
            case R.id.login_face:
                loginWithFacebook();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_User);
        // Built once in onCreate because attemptLogin may show it many times. It has no buttons,
        // so the user closes it with back or by tapping outside.
        warningDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.user_title_warning_unavailable))
                .setMessage(getString(R.string.user_msg_warning_unavailable_login)).create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_user_login, container, false);

        View titleText = v.findViewById(R.id.title);
        LinearLayout.LayoutParams lp =
            (LinearLayout.LayoutParams) titleText.getLayoutParams();
        // 5/6 of the screen width, matching the other user dialogs.
        lp.width = GameApi.getScreenWidth(getActivity()) * 5 / 6;
        titleText.setLayoutParams(lp);

        userNameInput = (EditText) v.findViewById(R.id.user_name);
        passwordInput = (EditText) v.findViewById(R.id.pass);

        registerButton = (Button) v.findViewById(R.id.register);
        loginButton = (Button) v.findViewById(R.id.login);
        // The Facebook control is a LinearLayout rather than a Button, but it shares the same
        // click handler, which tells the controls apart by id.
        facebookButton = (LinearLayout) v.findViewById(R.id.login_face);

        facebookButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        return v;
    }

}
