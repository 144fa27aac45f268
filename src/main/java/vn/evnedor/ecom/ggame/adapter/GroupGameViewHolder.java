/*
 * Holds references to the views of a grouped-game row: a title bar with a more button, single-game
 * views (banner, icon, name, developer, play-video image), two-game views, and a TwoWayGridView
 * game list. It has no logic of its own. Whoever creates a holder assigns every field.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.evnedor.ecom.ggame.view.TwoWayGridView;

/**
 * Caches the views of custom_group_game_item. Fields for all three layouts are filled even though
 * only one layout is visible at a time.
 */
class GroupGameViewHolder {
    Button moreButton;
    LinearLayout contentThreeLayout;
    RelativeLayout contentOneLayout;
    RelativeLayout titleLayout;
    ImageView bannerOne;
    TextView nameOne;
    ImageView playVideo;
    ImageView iconOne;
    TextView developer;
    TextView titleText;
    TwoWayGridView gameList;
    LinearLayout contentTwoLayout;
    LinearLayout gameOneLayout;
    ImageView iconOneTwo;
    TextView nameOneTwo;
    LinearLayout gameTwoLayout;
    ImageView iconTwoTwo;
    TextView nameTwoTwo;
    GroupGameViewHolder() {
    }
}
