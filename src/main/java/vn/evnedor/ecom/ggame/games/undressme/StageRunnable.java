/*
 * Swaps in the picture and beer images for a stage on the UI thread. Stages are 1-based, so stage
 * 3 reads index 2 of both arrays.
 */
package vn.evnedor.ecom.ggame.games.undressme;

class StageRunnable implements Runnable {

    final int stage;
    final UndressMeGame game;

    StageRunnable(UndressMeGame game, int stage) {
        this.game = game;
        this.stage = stage;
    }

    @Override
    public void run() {
        game.pictureView.setImageResource(game.pictureResIds[stage - 1]);
        game.beerView.setImageResource(game.beerResIds[stage - 1]);
    }

}
