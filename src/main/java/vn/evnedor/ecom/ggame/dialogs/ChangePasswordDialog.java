/*
 * Dialog for changing the signed-in user's password. The stored user is read once when the dialog
 * is created; on Update the three fields are checked locally, the current password's MD5 hex is
 * compared with the stored one, and only on a match is a ChangePasswordTask started with the new
 * password. Every failure is reported through one reused warning dialog.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.instances.Validator;
import vn.evnedor.ecom.ggame.instances.ValidationType;

@SuppressLint("NewApi")
public class ChangePasswordDialog extends DialogFragment implements View.OnClickListener {
    private UserInfo account;
    private Button cancelButton;
    private EditText confirmPassEdit;
    private EditText currentPassEdit;
    private EditText newPassEdit;
    private AlertDialog warningDialog;
    private Button updateButton;
    /**
     * Created in onCreate and package-visible; nothing in this class shows it.
     */
    ProgressDialog progressDialog;

    private void submitPasswordChange() {
        String currentPassword = currentPassEdit.getText().toString();
        String newPassword = newPassEdit.getText().toString();
        String confirmPassword = confirmPassEdit.getText().toString();

        // All three fields must be non-empty, the new and confirmation values equal, and the new
        // password must pass the PASS rule; any failure gives the same message.
        if (currentPassword.length() <= 0 || newPassword.length() <= 0 || confirmPassword.length() <= 0
                || !newPassword.equals(confirmPassword) || !Validator.validate(newPassword, ValidationType.PASS)) {
            warningDialog.setMessage(getString(R.string.user_wrong_update_new_pass));
            warningDialog.show();
        } else if (GameApi.md5Hex(currentPassword).equals(account.getPassword())) {
            // Set new password
            new ChangePasswordTask(this, newPassword).execute(new Void[0]);
        } else {
        	warningDialog.setMessage(getString(R.string.user_wrong_pass));
            warningDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps on other views are ignored.
        switch (view.getId()) {
            case R.id.update:
                submitPasswordChange();
                return;
            case R.id.cancel:
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_User);
        // The account is read once here; a change made elsewhere after creation is not seen by
        // submitPasswordChange.
        account = new UserStore(getActivity()).getUser();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.loading));

        // A null positive-button listener just closes the warning, leaving the form open with its
        // text intact.
        warningDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.user_title_update_warning))
                .setPositiveButton(getString(android.R.string.ok), null).create();
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_user_change_pass, container, false);
        View title = rootView.findViewById(R.id.title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        // Widens the title to five sixths of the screen width, e.g. 1080 gives 900; multiplying
        // before dividing keeps integer division from losing precision.
        layoutParams.width = (GameApi.getScreenWidth(getActivity()) * 5) / 6;
        title.setLayoutParams(layoutParams);
        cancelButton = (Button) rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        updateButton = (Button) rootView.findViewById(R.id.update);
        updateButton.setOnClickListener(this);
        currentPassEdit = (EditText) rootView.findViewById(R.id.pass);
        newPassEdit = (EditText) rootView.findViewById(R.id.new_pass);
        confirmPassEdit = (EditText) rootView.findViewById(R.id.re_newpass);
        return rootView;
    }

}
