/*
 * Fetches the user's score in the background and writes it, followed by the localized score label,
 * into UserInfoDialog's scoreText.
 */
package vn.evnedor.ecom.ggame.dialogs;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

class LoadScoreTask extends AsyncTask<Void, Void, Integer> {

    final UserInfoDialog infoDialog;


    LoadScoreTask(UserInfoDialog infoDialog) {
        this.infoDialog = infoDialog;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return GameApi.getUserScore(this.infoDialog.getActivity());
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Exceptions are swallowed. If the dialog has detached, getString throws, so a late result
        // is simply dropped.
        try{
            infoDialog.scoreText.setText(String.format("%d %s", result, this.infoDialog.getString(R.string.score)));    
        }catch(Exception e){
        }
        
    }

}
