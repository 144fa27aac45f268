package vn.evnedor.ecom.ggame.fragments;

/**
 * onSuccess() sets scaleReady before createDialog, so the dialog is built with it already true.
 */
class StatusListener implements com.squareup.picasso.Callback {
  final PhotoDetailFragment owner;

  StatusListener(PhotoDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onError() {

  }

  @Override
  public void onSuccess() {
    owner.scaleReady = true;
    owner.createDialog();
  }
}
