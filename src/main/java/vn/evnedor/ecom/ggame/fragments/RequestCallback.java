/*
 * a() shows the owner's progress and each other callback hides it. A received user then goes to
 * loadGameInfo; an error or a url clears pendingAction.
 */
package vn.evnedor.ecom.ggame.fragments;

class RequestCallback extends com.c.a.a.c.e {
  final GameInfoFragment owner;

  RequestCallback(GameInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a() {
    owner.showProgress();
  }

  @Override
  public void a(com.c.a.a.b.s user) {
    owner.hideProgress();

    owner.loadGameInfo(user);
  }

  @Override
  public void a(Throwable e) {
    owner.hideProgress();

    owner.pendingAction = null;
  }

  @Override
  public void a(String url) {
    owner.hideProgress();

    owner.pendingAction = null;
  }
}
