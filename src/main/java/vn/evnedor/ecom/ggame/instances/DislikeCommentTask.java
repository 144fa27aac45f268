/*
 * Sends a DISLIKE_COMMENT request for one comment on a background thread, on behalf of the user
 * held in UserStore. The request carries the method name, the comment id, the user id and the
 * device screen width. If no user is stored, nothing is sent, and any failure during the request
 * is only printed.
 */
package vn.evnedor.ecom.ggame.instances;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class DislikeCommentTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final int commentId;

    DislikeCommentTask(Context context, int commentId) {
	this.context = context; 
	this.commentId = commentId;
    }

    protected Void dislikeComment(Void... params) {
	// The user is read again on the next line from the same preferences, so this null check is
	// what guards the getId call.
	if (new UserStore(context).getUser() != null) {
	    int userId = new UserStore(context).getUser().getId();
	    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    nameValuePairs.add(new BasicNameValuePair("method", ApiMethod.DISLIKE_COMMENT.name()));
	    nameValuePairs.add(new BasicNameValuePair("comment_id", String.valueOf(commentId)));
	    nameValuePairs.add(new BasicNameValuePair("uid", String.valueOf(userId)));
	    int screenWidth = GameApi.getScreenWidth(context); 
	    nameValuePairs.add(new BasicNameValuePair("width_device", String.valueOf(screenWidth)));
	    try {
		GameApi.postRequest(new ApiUrlBuilder().build("acmeapp", "4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I="), nameValuePairs);
	    } catch (Exception e) {
		e.printStackTrace();
	    }	
	}
	// Always null, so the task passes no result to onPostExecute.
	return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
	return dislikeComment(params);
    }
}
