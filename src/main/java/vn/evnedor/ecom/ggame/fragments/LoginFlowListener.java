package vn.evnedor.ecom.ggame.fragments;

import vn.evnedor.ecom.ggame.dialogs.LoginDialog;
import vn.evnedor.ecom.ggame.dialogs.LoginListener;

/**
 * Only the Facebook login is handled: it starts the login flow chain. Plain login and register do
 * nothing here.
 */
class LoginFlowListener implements LoginListener {
  /**
   * The login dialog is kept so the last step of the flow can dismiss it.
   */
  final LoginDialog listener;
  final GameInfoFragment owner;

  LoginFlowListener(GameInfoFragment owner, LoginDialog listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onLoginWithFacebook() {
    com.c.a.a.f.a().a(new LoginFlowCallback(this));
  }

  @Override
  public void onLogin(String username, String password) {

  }

  @Override
  public void onRegister() {

  }
}
