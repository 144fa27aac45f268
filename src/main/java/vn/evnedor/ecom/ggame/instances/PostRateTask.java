/*
 * Posts a user's rating for a game in the background. The rate is fixed at construction, and
 * execute must be given the game id first and the user id second.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class PostRateTask extends AsyncTask<Integer, Void, Void>{
    final float rate;
    PostRateTask(float rate) {
	this.rate = rate;
    }
    protected Void postRate(Integer... params) {
	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	nameValuePairs.add(new BasicNameValuePair("method", ApiMethod.POST_RATE.name()));
	// params[0] is the game id and params[1] is the user id. Passing fewer than two arguments
	// throws ArrayIndexOutOfBoundsException on the background thread.
	nameValuePairs.add(new BasicNameValuePair("game_id", String.valueOf(params[0])));
	nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(params[1])));
	nameValuePairs.add(new BasicNameValuePair("rate", String.valueOf(rate)));
	// Any failure is caught and dropped without logging, so the caller gets no sign of it.
	try {
	    GameApi.postRequest(new ApiUrlBuilder().build("acmeapp", "4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I="), nameValuePairs);
	} catch (Exception e) {

	}
	return null;	
    }

    @Override
    protected Void doInBackground(Integer... params) {
	return postRate(params);
    }
}
