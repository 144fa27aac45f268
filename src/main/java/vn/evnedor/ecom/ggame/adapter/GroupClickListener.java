/*
 * Opens DetailGroupGameActivity with the whole category bundled as "arg_group_game".
 * GroupGameAdapter sets it on the title of rows whose sub-item count is neither one nor two; the
 * other branches clear it.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Intent;
import android.view.View;

import vn.evnedor.ecom.ggame.DetailGroupGameActivity;
import vn.evnedor.ecom.ggame.instances.GameCategory;

class GroupClickListener implements View.OnClickListener {
    final GroupGameAdapter adapter;
    final GameCategory item;

    GroupClickListener(GroupGameAdapter groupGameAdapter, GameCategory gameCategory) {
        this.adapter = groupGameAdapter;
        this.item = gameCategory;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, DetailGroupGameActivity.class);
        intent.putExtra("arg_group_game", this.item.toBundle());
        this.adapter.context.startActivity(intent);
    }
}
