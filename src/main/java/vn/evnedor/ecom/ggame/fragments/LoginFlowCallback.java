/*
 * Second link of the login-flow chain. b() passes a new LoginFlowRequestCallback to
 * com.c.a.a.f.a().a(...), and a(Throwable) and a(String) clear the owner's pendingAction, reached
 * through the parent LoginFlowListener.
 */
package vn.evnedor.ecom.ggame.fragments;

class LoginFlowCallback implements com.c.a.a.c.c_2 {
  final LoginFlowListener parent;

  LoginFlowCallback(LoginFlowListener parent) {
    this.parent = parent;
  }

  @Override
  public void a() {

  }

  @Override
  public void b() {
    com.c.a.a.f.a().a(new LoginFlowRequestCallback(this));
  }

  @Override
  public void a(Throwable e) {
    parent.owner.pendingAction = null;
  }

  @Override
  public void a(String url) {
    parent.owner.pendingAction = null;
  }

  @Override
  public void a(com.c.a.a.b_2 response) {

  }
}
