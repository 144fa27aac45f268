/*
 * Runs the password change for ChangePasswordDialog off the UI thread. onPreExecute shows the
 * dialog's progressDialog, and doInBackground sends only the MD5 hex of the new password.
 * onPostExecute hides the progress, shows a success or failure toast, and closes the dialog only
 * on success.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

/**
 * Sends the change password request
 * 
 */
class ChangePasswordTask extends AsyncTask<Void, Void, Boolean> {

    final ChangePasswordDialog dialog;
    final String newPassword;

    ChangePasswordTask(ChangePasswordDialog changePassDialog, String newPassword) {
        this.dialog = changePassDialog;
        this.newPassword = newPassword;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The four nulls fill the avatar, name, email and phone slots, in the order
        // UpdateProfileTask uses, so this call carries only the hashed password.
        return GameApi.updateUserInfo(dialog.getActivity(), null,
                null, null, null,
                GameApi.md5Hex(newPassword));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Dismissed or rotated away while sending: the detached dialog has no activity to show in.
        if (dialog.getActivity() == null) {
            return;
        }
        dialog.progressDialog.dismiss();
        Toaster.showToast(
                this.dialog.getActivity(),
                this.dialog.getString(result ? R.string.user_success_pass : R.string.user_update_fail)
        );
        if (result) dialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.progressDialog.show();
    }

}
