/*
 * Builds the victory screen. createView inflates undressme_victory and wires its new_game and
 * top_score buttons to listeners that call back into the game. The View itself only carries the
 * game and context; the returned tree is what showVictory adds to contentLayout.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import vn.ggame.R;

class VictoryView extends View {

    private Context context;
    final UndressMeGame game;

    public VictoryView(UndressMeGame game, Context context) {
        super(context);
        this.game = game;
        this.context = context;
    }

    private void bindButtons(View view) {
        ((Button) view.findViewById(R.id.new_game)).setOnClickListener(new VictoryNewGameListener(this));
        ((Button) view.findViewById(R.id.top_score)).setOnClickListener(new VictoryTopScoreListener(this));
    }

    @SuppressLint("InflateParams")
    public View createView() {
        // Inflating with a null parent leaves the root's layout params unset until the caller adds
        // it to a container.
        View view = LayoutInflater.from(context).inflate(R.layout.undressme_victory, null);
        bindButtons(view);
        return view;
    }

}
