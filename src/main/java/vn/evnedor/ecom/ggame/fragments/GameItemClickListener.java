/*
 * Forwards a tap in the owner's two-way list to the owner: the item at the tapped index in
 * relationAdapter goes to notifyListener.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.view.View;

import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.view.OnItemClickListener;
import vn.evnedor.ecom.ggame.view.TwoWayAdapterView;

class GameItemClickListener implements OnItemClickListener {
  final GameInfoFragment owner;

  GameItemClickListener(GameInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(TwoWayAdapterView<?> parent, View view,
      int index, long id) {
    // The cast assumes relationAdapter holds GameInfo items.
    GameInfo game = (GameInfo) owner.relationAdapter.getItem(index);
    owner.notifyListener(game);
  }
}
