/*
 * Forwards SDK callbacks to the owner: b() calls facebookLoginForRequest, a(Throwable) and
 * a(String) clear pendingAction so nothing resumes, and the rest do nothing.
 */
package vn.evnedor.ecom.ggame.fragments;

class LoginCallback implements com.c.a.a.c.c_2 {
  final GameInfoFragment owner;

  LoginCallback(GameInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a() {

  }

  @Override
  public void b() {
    owner.facebookLoginForRequest();
  }

  @Override
  public void a(Throwable e) {
    owner.pendingAction = null;
  }

  @Override
  public void a(String url) {
    owner.pendingAction = null;
  }

  @Override
  public void a(com.c.a.a.b_2 response) {

  }
}
