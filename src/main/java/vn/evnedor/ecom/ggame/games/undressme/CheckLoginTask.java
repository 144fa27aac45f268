/*
 * Checks play eligibility off the UI thread. onPreExecute shows the game's progress dialog, and
 * doInBackground asks GameApi using the game's application context. onPostExecute closes the
 * dialog, then either starts a game or shows notEnoughDialog.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class CheckLoginTask extends AsyncTask<Void, Void, Boolean> {

    final UndressMeGame game;

    CheckLoginTask(UndressMeGame game) {
        this.game = game;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return GameApi.checkGamePlayValid(game.getApplicationContext(), 0x1);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        game.progressDialog.dismiss();

        if (result) {
            game.startGame();
        } else {
            game.notEnoughDialog.show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        game.progressDialog.show();
    }

}
