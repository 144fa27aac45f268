/*
 * Third link of the chain. a() shows the owner's progress and each other callback hides it.
 * a(Throwable) and a(String) also clear pendingAction, while a received user starts a
 * LoginFlowTask. The owner is reached through two parent links.
 */
package vn.evnedor.ecom.ggame.fragments;

class LoginFlowRequestCallback extends com.c.a.a.c.e {
  final LoginFlowCallback parent;

  LoginFlowRequestCallback(LoginFlowCallback parent) {
    this.parent = parent;
  }

  @Override
  public void a() {
    parent.parent.owner.showProgress();
  }

  @Override
  public void a(Throwable e) {
    parent.parent.owner.hideProgress();
    parent.parent.owner.pendingAction = null;
  }

  @Override
  public void a(String url) {
    parent.parent.owner.hideProgress();
    parent.parent.owner.pendingAction = null;
  }

  @Override
  public void a(com.c.a.a.b.s user) {
    parent.parent.owner.hideProgress();
    new LoginFlowTask(this).execute(user);
  }
}
