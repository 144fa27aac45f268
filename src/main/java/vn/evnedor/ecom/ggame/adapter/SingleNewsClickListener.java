/*
 * Holds the item of a one-item news row and, on click, passes it to the adapter's openDetail.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

class SingleNewsClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final GiftCodeGame news;

    SingleNewsClickListener(NewsListAdapter adapter, GiftCodeGame news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(this.news);
    }
}
