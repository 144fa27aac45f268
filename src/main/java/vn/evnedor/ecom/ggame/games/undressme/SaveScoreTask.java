/*
 * Uploads one score off the UI thread through GameApi, using the game's application context.
 * Nothing is returned, so neither success nor failure reaches the game.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class SaveScoreTask extends AsyncTask<Void, Void, Void> {

    final int score;
    final UndressMeGame game;

    SaveScoreTask(UndressMeGame game, int score) {
        this.game = game;
        this.score = score;
    }

    @Override
    protected Void doInBackground(Void... params) {
        GameApi.sendUndressmeScore(game.getApplicationContext(), score);
        return null;
    }

}
