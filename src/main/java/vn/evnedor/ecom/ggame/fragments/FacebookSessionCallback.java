/*
 * Facebook session status callback bound to a GameInfoFragment; it ignores every state change and
 * never uses the owner.
 */
package vn.evnedor.ecom.ggame.fragments;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
  final GameInfoFragment owner;

  FacebookSessionCallback(GameInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void call(Session session, SessionState state, Exception exception) {
    // Session state changes need no handling here.
  }
}
