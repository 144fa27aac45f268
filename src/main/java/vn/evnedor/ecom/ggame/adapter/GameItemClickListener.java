/*
 * Opens GameDetailActivity for a category's first game, with the game's bundle as the "arg_game"
 * extra. It then calls GameApi.startTask with NotifyType.GAME and that game's id. GroupGameAdapter
 * attaches it to the left game of a two-game row.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import vn.evnedor.ecom.ggame.GameDetailActivity;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameCategory;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NotifyType;

class GameItemClickListener implements View.OnClickListener {
    final GroupGameAdapter adapter;
    final GameCategory item;

    GameItemClickListener(GroupGameAdapter groupGameAdapter, GameCategory gameCategory) {
        this.adapter = groupGameAdapter;
        this.item = gameCategory;
    }

    @Override
    public void onClick(View view) {
        // The category needs at least one sub-item, or get(0) throws IndexOutOfBoundsException.
        GameInfo game = this.item.getSubItems().get(0);

        Intent intent = new Intent(this.adapter.context, GameDetailActivity.class);
        Bundle extra = game.toBundle();
        intent.putExtra("arg_game", extra);
        this.adapter.context.startActivity(intent);

        GameApi.startTask(this.adapter.context, NotifyType.GAME, game.getId());
    }
}
