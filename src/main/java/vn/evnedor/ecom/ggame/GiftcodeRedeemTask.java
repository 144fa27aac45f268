/*
 * Passes one s value from execute to GameApi.loginFacebookWithSdk, adding the activity's giftcode
 * only when pendingAction is 0. After the call it dismisses both the loading and login dialogs,
 * whatever the result. A non-null result opens the giftcode dialog, but only for pendingAction 0.
 * A null result shows nothing further.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import com.c.a.a.b.s;

import vn.evnedor.ecom.ggame.instances.GameApi;

class GiftcodeRedeemTask extends AsyncTask<s, Void, String> {

    final GiftcodeDetailActivity activity;

    GiftcodeRedeemTask(GiftcodeDetailActivity activity) {
        super();

        this.activity = activity;
    }

    protected String redeem(s... params) {
        if (activity.pendingAction == 0) {
            return GameApi.loginFacebookWithSdk(activity.getApplicationContext(),
                    activity.giftcode, params[0]);
        } else {
            return GameApi
                    .loginFacebookWithSdk(activity.getApplicationContext(), null, params[0]);
        }
    }

    protected void onRedeemed(String result) {
        super.onPostExecute(result);

        activity.loadingDialog.dismiss();
        // loginDialog is dismissed without a null check, so it must be set before this task
        // finishes.
        activity.loginDialog.dismiss();
        if (result != null) {
            if (activity.pendingAction == 0) {
                GiftcodeDetailActivity.showGiftcodeDialog(activity, result);
            }
        }
    }

    @Override
    protected String doInBackground(s... params) {
        return redeem(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onRedeemed(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        activity.loadingDialog.show();
    }
}
