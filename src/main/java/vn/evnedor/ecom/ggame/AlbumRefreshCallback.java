/*
 * Handler callback that reacts only to messages whose what is 1, by calling refreshAlbum on the
 * held activity.
 */
package vn.evnedor.ecom.ggame;

import android.os.Handler;
import android.os.Message;

class AlbumRefreshCallback implements Handler.Callback {

	final AlbumDetailActivity activity;
	
	AlbumRefreshCallback(AlbumDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.refreshAlbum();
			return true;
		}
		// Returning false lets the Handler go on to its own handling for any other what value.
		return false;
	}
}
