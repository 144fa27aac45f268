/*
 * Fetches the giftcode article's HTML with NotifyType.GIFT_CODE in the background and loads it
 * into the activity's contentWebView after HtmlUtils.fixImages processes it. A null reply leaves
 * the web view untouched. No onPreExecute is defined, so no loading indicator appears.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;

import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Giftcode;
import vn.evnedor.ecom.ggame.instances.HtmlUtils;
import vn.evnedor.ecom.ggame.instances.NotifyType;

class LoadGiftcodeHtmlTask extends AsyncTask<Void, Void, String> {

    final GiftcodeDetailActivity activity;
    final Giftcode giftcode;

    LoadGiftcodeHtmlTask(GiftcodeDetailActivity activity, Giftcode giftcode) {
        super();

        this.activity = activity;
        this.giftcode = giftcode;
    }

    protected String fetchHtml(Void... params) {
        return GameApi.getContentText(activity.getApplicationContext(),
                giftcode.getArticleId(), NotifyType.GIFT_CODE);
    }

    protected void showHtml(String html) {
        super.onPostExecute(html);

        if (html != null) {
            // With a null base URL, relative links and image paths that fixImages leaves in the
            // HTML resolve against about:blank.
            activity.contentWebView.loadDataWithBaseURL(null, HtmlUtils.fixImages(html),
                    "text/html", "UTF-8", null);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchHtml(params);
    }

    @Override
    protected void onPostExecute(String html) {
        showHtml(html);
    }
}
