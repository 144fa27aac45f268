/*
 * Receives LoginDialog's actions; onLogin gets the username and the MD5 hex of the password.
 */
package vn.evnedor.ecom.ggame.dialogs;

public interface LoginListener {
    public void onLogin(String username, String password);

    public void onLoginWithFacebook();

    public void onRegister();
}
