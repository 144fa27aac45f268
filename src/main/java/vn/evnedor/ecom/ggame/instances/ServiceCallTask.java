/*
 * Runs GameApi.updateContent for a NotifyType and a request id on a background thread and passes
 * its return value on as the task result.
 */
package vn.evnedor.ecom.ggame.instances;

import android.content.Context;
import android.os.AsyncTask;

final class ServiceCallTask extends AsyncTask<Void, Void, Void> {
    final Context context;
    final NotifyType request;
    final int requestId;

    ServiceCallTask(Context context, NotifyType request, int requestId) {
	this.context = context;
	this.request = request;
	this.requestId = requestId;
    }

    protected Void fetch(Void... params) {
	return GameApi.updateContent(context, request, requestId);
    }

    @Override
    protected Void doInBackground(Void... params) {
	return fetch(params);
    }
}
