/*
 * Receives sign-up data after confirmation; RegisterConfirmListener passes the password already
 * run through GameApi.md5Hex.
 */
package vn.evnedor.ecom.ggame.dialogs;

public interface RegisterCallback {
    public void onRegister(String fullName, String userName, String password, String email, String phone);
}
