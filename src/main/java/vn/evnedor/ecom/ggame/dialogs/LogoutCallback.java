/*
 * Callback handed to the sign-out call in UserInfoDialog.logout. It keeps the dialog reference,
 * but all four methods have empty bodies, so the call's outcome is not acted on.
 */
package vn.evnedor.ecom.ggame.dialogs;

class LogoutCallback implements com.c.a.a.c.d {
    final UserInfoDialog infoDialog;

    LogoutCallback(UserInfoDialog infoDialog) {
        this.infoDialog = infoDialog;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(String errorMessage) {

    }

    @Override
    public void a(Throwable error) {

    }
}
