/*
 * Positive button of UserInfoDialog's logout confirmation. For a user with a Facebook id it first
 * starts the Facebook sign-out, then clears the stored user and closes the info dialog.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.content.DialogInterface;

import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.UserStore;

class LogoutListener implements DialogInterface.OnClickListener {

    final UserInfoDialog infoDialog;

    LogoutListener(UserInfoDialog infoDialog) {
        this.infoDialog = infoDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserStore userStore = new UserStore(infoDialog.getActivity());
        
        UserInfo user = userStore.getUser();
        
        if(user.getFacebookId() != null){
            infoDialog.logout();
        }
        
        // Runs for every user, so the locally stored account is always dropped, whether or not a
        // Facebook id was present.
        new UserStore(infoDialog.getActivity()).clearUser();
        infoDialog.dismiss();
    }
}
