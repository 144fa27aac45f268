package vn.evnedor.ecom.ggame.fragments;

/**
 * a() sets scaleReady before createDialog, so the dialog is built with it already true.
 */
class StatusListener implements com.b.a.k {
  final PhotoDetailFragment owner;

  StatusListener(PhotoDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void b() {

  }

  @Override
  public void a() {
    owner.scaleReady = true;
    owner.createDialog();
  }
}
