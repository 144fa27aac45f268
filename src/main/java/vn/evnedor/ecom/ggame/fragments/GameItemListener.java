/*
 * Receives a selected game through one callback.
 */
package vn.evnedor.ecom.ggame.fragments;

import vn.evnedor.ecom.ggame.instances.GameInfo;

public interface GameItemListener {
  public void onGameSelected(GameInfo game);
}
