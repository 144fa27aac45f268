/*
 * Passes a category's first game to GroupGameAdapter.openVideo, which starts VideoTrialActivity
 * only when that game's extra is non-empty.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

import vn.evnedor.ecom.ggame.instances.GameCategory;

class VideoClickListener implements View.OnClickListener {
    final GroupGameAdapter adapter;
    final GameCategory item;

    VideoClickListener(GroupGameAdapter groupGameAdapter, GameCategory gameCategory) {
        this.adapter = groupGameAdapter;
        this.item = gameCategory;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openVideo(this.item.getSubItems().get(0));
    }
}
