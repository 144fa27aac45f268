/*
 * Calls GameApi.loginUser in the background with the two constructor strings. On a non-null reply
 * it closes the login dialog, and when pendingAction is 0 it also shows the reply in the giftcode
 * dialog. pendingAction decides both whether the giftcode is sent and whether a dialog follows, so
 * it should not change while the task runs. A null reply leaves the login dialog open and shows
 * activity dialog 1.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class GiftcodeLoadTask extends AsyncTask<Void, Void, String> {

    final GiftcodeDetailActivity activity;
    final String text, extra;

    GiftcodeLoadTask(GiftcodeDetailActivity activity, String text, String extra) {
        super();

        this.activity = activity;
        this.text = text;
        this.extra = extra;
    }

    protected String fetch(Void... params) {
        // With pendingAction 0 the activity's giftcode is sent; any other value sends null in its
        // place.
        if (activity.pendingAction == 0) {
            return GameApi.loginUser(activity.getApplicationContext(), activity.giftcode,
                    text, extra);
        } else {
            return GameApi.loginUser(activity.getApplicationContext(), null, text, extra);
        }
    }

    @SuppressLint("NewApi")
    protected void onFetched(String result) {
        super.onPostExecute(result);

        activity.loadingDialog.dismiss();
        if (result != null) {
            // loginDialog may be null here, so it is checked before being dismissed.
            if (activity.loginDialog != null) {
                activity.loginDialog.dismiss();
            }

            if (activity.pendingAction == 0) {
                GiftcodeDetailActivity.showGiftcodeDialog(activity, result);
            }
        } else {
            activity.showDialog(1);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetch(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onFetched(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.loadingDialog.show();
    }
}
