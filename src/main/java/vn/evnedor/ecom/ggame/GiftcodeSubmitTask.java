/*
 * Submits five strings through GameApi.registerUser in the background, adding the activity's
 * giftcode only when pendingAction is 0. The loading dialog covers the call. A non-null reply
 * closes registerDialog and, for pendingAction 0, opens the giftcode dialog with the reply. A null
 * reply shows activity dialog 2 and leaves registerDialog open. pendingAction is read both before
 * and after the call, so it should stay fixed while the task runs.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;

class GiftcodeSubmitTask extends AsyncTask<Void, Void, String> {

    final GiftcodeDetailActivity activity;
    /**
     * These five values go to registerUser in this order, part1 first.
     */
    final String part1, part2, part3, part4, part5;

    GiftcodeSubmitTask(GiftcodeDetailActivity activity, String part1, String part2, String part3,
            String part4, String part5) {
        super();

        this.activity = activity;
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.part4 = part4;
        this.part5 = part5;
    }

    protected String submit(Void... params) {
        if (activity.pendingAction == 0) {
            return GameApi.registerUser(activity.getApplicationContext(), activity.giftcode, part1,
                    part2, part3, part4, part5);
        } else {
            return GameApi.registerUser(activity.getApplicationContext(), null, part1, part2, part3,
                    part4, part5);
        }
    }

    @SuppressLint("NewApi")
    protected void handleSubmitResult(String result) {
        super.onPostExecute(result);

        activity.loadingDialog.dismiss();
        if (result != null) {
            // registerDialog is dismissed without a null check, so it must be set whenever a
            // non-null reply arrives.
            activity.registerDialog.dismiss();

            if (activity.pendingAction == 0) {
                GiftcodeDetailActivity.showGiftcodeDialog(activity, result);
            }
        } else {
            activity.showDialog(2);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return submit(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleSubmitResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.loadingDialog.show();
    }
}
