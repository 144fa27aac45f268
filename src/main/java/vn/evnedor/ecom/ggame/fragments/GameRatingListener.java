/*
 * Stores a new rating and a timestamp on the owner's game, then redraws the rating panel.
 */
package vn.evnedor.ecom.ggame.fragments;

class GameRatingListener implements vn.evnedor.ecom.ggame.dialogs.RatingListener {
  final GameInfoFragment owner;

  GameRatingListener(GameInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onRated(float newRating) {
    // Rounds to a whole number: 3.5 becomes 4, 3.4 becomes 3.
    owner.game.setRating(Math.round(newRating));
    owner.game.setDate(String.valueOf(System.currentTimeMillis() / 1000L));
    owner.updateRatingPanel();
  }
}
