/*
 * Sends the activity's giftcode and two strings from execute through GameApi.loginUser in the
 * background, with the loading dialog shown around the call. A result that is null, empty or
 * contains the text "null" yields a giftcode_empty toast. Any other result opens the giftcode
 * dialog.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

class GiftcodeLookupTask extends AsyncTask<String, Integer, String> {

    final GiftcodeDetailActivity activity;

    GiftcodeLookupTask(GiftcodeDetailActivity activity) {
        super();

        this.activity = activity;
    }

    protected String lookup(String... params) {
        // execute must be given at least two strings; params[0] and params[1] are passed in that
        // order.
        return GameApi.loginUser(activity.getApplicationContext(), activity.giftcode,
                params[0], params[1]);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);

        activity.loadingDialog.dismiss();
        if (result != null && result.length() > 0 && !result.contains("null")) {
            GiftcodeDetailActivity.showGiftcodeDialog(activity, result);
        } else {
            Toaster.showToast(activity.getApplicationContext(),
                    activity.getString(R.string.giftcode_empty));
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return lookup(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.loadingDialog.show();
    }
}
