/*
 * Collects sign-up details, checks them, and asks for confirmation before passing them to a
 * RegisterCallback. onCreate prebuilds a warning dialog and a confirm builder, and onCreateView
 * binds six inputs and two buttons to this class's onClick. Register runs submitRegistration,
 * which shows the warning when any check fails; otherwise, if a listener is set, it shows the
 * confirm box.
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

@SuppressLint("NewApi")
public class RegisterDialog extends DialogFragment implements View.OnClickListener{
	private EditText userNameInput;
	private EditText passwordInput;
	private EditText repasswordInput;
	private EditText phoneInput;
	private EditText emailInput;
	private EditText fullNameInput;
	private Button registerButton;
	private Button cancelButton;
	private Dialog warningDialog;
	private AlertDialog.Builder confirmBuilder;
	/**
	 * Package-visible so RegisterConfirmListener can reach it; set through setListener. While it
	 * is null, a valid form shows no confirm box.
	 */
	RegisterCallback listener;


	/**
	 * The form fails when the passwords differ or when Validator rejects the username, password,
	 * email or phone; the full name is never checked. Because || short-circuits, checking stops at
	 * the first failure.
	 */
	private void submitRegistration(){
		String fullName = fullNameInput.getText().toString();
		String userName = userNameInput.getText().toString();
		String password = passwordInput.getText().toString();
		String repassword = repasswordInput.getText().toString();
		String email = emailInput.getText().toString();
		String phone = phoneInput.getText().toString();
		if (!password.equals(repassword) || !Validator.validate(userName, ValidationType.USERNAME) || ! Validator.validate(password, ValidationType.PASS)
				|| !Validator.validate(email, ValidationType.EMAIL) || ! Validator.validate(phone, ValidationType.PHONE)){
			warningDialog.show();
		}
		else{
			if (listener != null){
				// The same builder is reused on every press, so each press installs a new OK
				// listener holding the current values. The create() result is dropped, and show()
				// builds a fresh dialog.
				confirmBuilder.setPositiveButton(this.getString(android.R.string.ok),
						new RegisterConfirmListener(this, fullName, userName, password, email, phone))
						.setNegativeButton(getString(android.R.string.cancel), null).create();

				confirmBuilder.show();
			}

		}

	}


	public void setListener (RegisterCallback listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.register:
				submitRegistration();
				break;
			case R.id.cancel:
				dismiss();

				break;
			default:
				break;
		}

	}
	@Override
	public void onCreate ( Bundle savedInstanceState ){
		super.onCreate ( savedInstanceState );
		setStyle ( STYLE_NORMAL, R.style.Theme_User );


		// Built once in onCreate, so the string lookups need an attached activity.
		warningDialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.user_title_warning_unavailable)).
				setMessage(getString(R.string.user_msg_warning_unavailable_register)).create();

		confirmBuilder = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.user_title_confirm))
				.setMessage(getString(R.string.user_msg_confirm));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_user_register, container, false);
		View titleText = v.findViewById(R.id.title);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titleText.getLayoutParams();

		// Integer arithmetic with the multiplication first: a 1080-pixel width gives 1080 * 5 / 6
		// = 900. Writing 5/6 first would truncate to zero.
		layoutParams.width = GameApi.getScreenWidth(getActivity()) * 5/6;

		titleText.setLayoutParams(layoutParams);
		fullNameInput = (EditText)v.findViewById(R.id.your_name);
		userNameInput = (EditText)v.findViewById(R.id.user_name);
		passwordInput = (EditText)v.findViewById(R.id.pass);
		repasswordInput = (EditText) v.findViewById(R.id.repass);
		phoneInput = (EditText)v.findViewById(R.id.phone);
		emailInput = (EditText) v.findViewById(R.id.email);
		registerButton = (Button) v.findViewById(R.id.register);
		cancelButton = (Button) v.findViewById(R.id.cancel);

		registerButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		return v;
	}

}
