/*
 * Runs a giftcode keyword search in the background and installs the results in
 * GiftcodeSearchActivity's list. The string passed to execute becomes params[0] for
 * GameApi.getGiftCodes. The constructor's keyword is stored on the adapter through setQuery.
 * onPreExecute shows the progress bar. onPostExecute hides it and always replaces resultAdapter; a
 * null result still gets an adapter backed by an empty list.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import vn.evnedor.ecom.ggame.adapter.EndlessListAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Giftcode;

class GiftcodeSearchTask extends
        AsyncTask<String, Integer, List<Giftcode>> {

    final String keyword;
    final GiftcodeSearchActivity activity;

    GiftcodeSearchTask(GiftcodeSearchActivity activity, String keyword) {
        super();

        this.activity = activity;
        this.keyword = keyword;
    }

    protected List<Giftcode> search(String... params) {
        // Only params[0] is read, so execute needs at least one string.
        return GameApi.getGiftCodes(activity.getApplicationContext(), params[0],
                0);
    }

    protected void showResults(List<Giftcode> results) {
        super.onPostExecute(results);

        activity.progressBar.setVisibility(View.GONE);
        // A successful search stores 1 with the keyword. A null result stores 0 with an empty
        // list, so the list view still gets a fresh adapter rather than keeping earlier results.
        if (results != null) {
            activity.resultAdapter = new EndlessListAdapter(
                    activity.getApplicationContext(), results);
            activity.resultAdapter.setQuery(keyword, 1);
        } else {
            activity.resultAdapter = new EndlessListAdapter(
                    activity.getApplicationContext(),
                    new ArrayList<Giftcode>());
            activity.resultAdapter.setQuery(keyword, 0);
        }

        activity.resultList.setAdapter(activity.resultAdapter);
    }

    @Override
    protected List<Giftcode> doInBackground(String... params) {
        return search(params);
    }

    @Override
    protected void onPostExecute(List<Giftcode> results) {
        showResults(results);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The bar is only changed when it is GONE, so a bar that is already showing is left as it
        // is.
        if (activity.progressBar.getVisibility() == View.GONE) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
