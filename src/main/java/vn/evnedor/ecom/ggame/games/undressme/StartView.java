/*
 * Builds the first screen. createView inflates undressme_start without a parent and binds its
 * undress_me_start button to StartClickListener, which starts the game at once. bindViews adds the
 * returned tree to contentLayout.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import vn.ggame.R;

class StartView extends View {

    private Context context;
    final UndressMeGame game;

    public StartView(UndressMeGame game, Context context) {
        super(context);
        this.game = game;
        this.context = context;
    }

    private void bindButton(View view) {
        ((Button) view.findViewById(R.id.undress_me_start)).setOnClickListener(new StartClickListener(this));
    }

    @SuppressLint("InflateParams")
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.undressme_start, null);
        bindButton(view);
        return view;
    }

}
