/*
 * Starts DetailGroupGameActivity with the category's bundle as "arg_group_game", just as
 * GroupClickListener does. GroupGameAdapter sets it on the more button, which is visible only on
 * rows whose sub-item count is neither one nor two.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Intent;
import android.view.View;

import vn.evnedor.ecom.ggame.DetailGroupGameActivity;
import vn.evnedor.ecom.ggame.instances.GameCategory;

class GroupMoreClickListener implements View.OnClickListener {
    final GroupGameAdapter adapter;
    final GameCategory item;

    GroupMoreClickListener(GroupGameAdapter groupGameAdapter, GameCategory gameCategory) {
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
