/*
 * a(Object) casts its result to String and hands it to the superclass's a(Object). It then shows a
 * share-success toast built from the owner's activity and string resources.
 */
package vn.evnedor.ecom.ggame.fragments;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Toaster;

class ShareResultCallback extends com.c.a.a.c.f {
  final GameInfoFragment owner;

  ShareResultCallback(GameInfoFragment owner) {
    this.owner = owner;
  }

  public void showShareSuccess(String result) {
    super.a((Object) result);
    Toaster.showToast(owner.getActivity(),
        owner.getString(R.string.share_successful));
  }

  @Override
  public void a(Object result) {
    // A non-String result throws ClassCastException at this cast.
    showShareSuccess((String) result);
  }
}
