/*
 * Sends the activity's giftcode plus one string from execute through GameApi.loginFacebook in the
 * background and shows the returned code in a dialog. The loading dialog is shown before the call
 * and dismissed after it. A result that is null, empty or contains the text "null" counts as no
 * code and produces a giftcode_empty toast.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Toaster;

class GiftcodeCheckTask extends AsyncTask<String, Integer, String> {

    final GiftcodeDetailActivity activity;

    GiftcodeCheckTask(GiftcodeDetailActivity activity) {
        super();

        this.activity = activity;
    }

    protected String check(String... params) {
        // params[0] must exist, so execute needs at least one string.
        return GameApi.loginFacebook(activity.getApplicationContext(), activity.giftcode, params[0]);
    }

    protected void handleCheckResult(String result) {
        super.onPostExecute(result);

        activity.loadingDialog.dismiss();
        // Example: an empty reply and the reply "null" both fail this test and end in the toast.
        if (result != null && result.length() > 0 && !result.contains("null")) {
            GiftcodeDetailActivity.showGiftcodeDialog(activity, result);
        } else {
            Toaster.showToast(activity.getApplicationContext(),
                    activity.getString(R.string.giftcode_empty));
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return check(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleCheckResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.loadingDialog.show();
    }
}
