/*
 * Handles taps in a row's horizontal TwoWayGridView. It looks up the tapped game in the
 * RelationAdapter the grid was given and opens GameDetailActivity with that game's bundle as
 * "arg_game". It then calls GameApi.startTask with NotifyType.GAME and the game's id.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import vn.evnedor.ecom.ggame.GameDetailActivity;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NotifyType;
import vn.evnedor.ecom.ggame.view.OnItemClickListener;
import vn.evnedor.ecom.ggame.view.TwoWayAdapterView;

class GroupGameItemClickListener implements OnItemClickListener {
    final GroupGameAdapter adapter;
    final RelationAdapter relationAdapter;

    GroupGameItemClickListener(GroupGameAdapter groupGameAdapter, RelationAdapter relationAdapter) {
        this.adapter = groupGameAdapter;
        this.relationAdapter = relationAdapter;
    }

    @Override
    public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int index, long id) {
        // The index is resolved against the same RelationAdapter instance the grid shows, so the
        // tapped cell and the game match.
        GameInfo game = (GameInfo) this.relationAdapter.getItem(index);

        Intent intent = new Intent(this.adapter.context, GameDetailActivity.class);
        Bundle extra = game.toBundle();
        intent.putExtra("arg_game", extra);
        this.adapter.context.startActivity(intent);

        GameApi.startTask(this.adapter.context, NotifyType.GAME, game.getId());
    }
}
