/*
 * Sends the profile edits collected by EditUserDialog off the UI thread. The dialog's progress
 * spinner is shown before the request and hidden after it. On success a toast is shown and the
 * edit dialog closes; on failure the toast is shown and the dialog stays open so the user can
 * retry.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

class UpdateProfileTask extends AsyncTask<Void, Void, Boolean> {

    final EditUserDialog editDialog;
    final String newName, newEmail, newPhone;

    UpdateProfileTask(EditUserDialog editUserDialog, String name, String email, String phone) {
        editDialog = editUserDialog;
        newName = name;
        newEmail = email;
        newPhone = phone;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String newAvatar = null;
        // Only a newly picked or captured avatar is encoded; otherwise the avatar slot is sent as
        // null.
        if (editDialog.avatarChanged) {
            newAvatar = GameApi.encodeImageBase64(editDialog.avatarView);
        }
        // The password slot is null, so this request never carries a password; ChangePasswordTask
        // fills only that slot.
        return GameApi.updateUserInfo(this.editDialog.getActivity(), newAvatar, newName, newEmail, newPhone, null);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Dismissed or rotated away while sending: the detached dialog has no activity to show in.
        if (editDialog.getActivity() == null) {
            return;
        }
        editDialog.progressDialog.dismiss();
        Toaster.showToast(this.editDialog.getActivity(), this.editDialog.getString(result ? R.string.user_success_pass : R.string.user_update_fail));
        if (result) this.editDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.editDialog.progressDialog.show();
    }

}
