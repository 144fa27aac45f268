/*
 * SDK callback whose b() calls the owner's shareGame; every other callback does nothing.
 */
package vn.evnedor.ecom.ggame.fragments;

class ReloadCallback implements com.c.a.a.c.c_2 {
  final GameInfoFragment owner;

  ReloadCallback(GameInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a() {
  }

  @Override
  public void b() {
    owner.shareGame();
  }

  @Override
  public void a(Throwable e) {

  }

  @Override
  public void a(String url) {

  }

  @Override
  public void a(com.c.a.a.b_2 response) {

  }
}
