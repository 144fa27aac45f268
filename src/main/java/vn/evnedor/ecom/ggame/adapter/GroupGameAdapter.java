/*
 * Renders each GameCategory as one custom_group_game_item row, in one of three layouts picked by
 * getSubItemCount. One sub-item gives a single game with banner, icon, developer and an optional
 * play button. Two sub-items show the games side by side. Any other count gives a horizontal
 * TwoWayGridView fed by a new RelationAdapter, plus a more button. The view holder is built once
 * per inflated row and kept with setTag, so recycled rows skip the widget lookups. Each bind
 * creates fresh click listeners that capture the category and use the package-visible context to
 * start activities.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.VideoTrialActivity;
import vn.evnedor.ecom.ggame.instances.GameCategory;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.view.TwoWayGridView;

public class GroupGameAdapter extends BaseAdapter {

    private List<GameCategory> items;
    /**
     * Package-visible so the click listener classes can start activities with it.
     */
    Context context;

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
    

    @Override
    public int getCount() {
        return items.size();
    }

    public GroupGameAdapter(Context context, List<GameCategory> items) {
        this.context = context;
        this.items = items;
    }

    void openVideo(GameInfo game) {
        // A null or empty extra does nothing. Any other value is passed on as "arg_link_video",
        // even one without "youtube.com", which only getView checks.
        if (game.getExtra() != null && !game.getExtra().equals("")) {

            Intent intent = new Intent(context, VideoTrialActivity.class);
            intent.putExtra("arg_link_video", game.getExtra());
            context.startActivity(intent);
        }
    }

    public GameCategory getGroupItem(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getGroupItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        GameCategory item = getGroupItem(position);
        GroupGameViewHolder holder;

        // Widgets are looked up only for a freshly inflated row. A recycled row is expected to be
        // one this adapter inflated, carrying the holder tag set below.
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.custom_group_game_item, parent, false);
            holder = new GroupGameViewHolder();
            holder.titleLayout = (RelativeLayout)converView.findViewById(R.id.layout_title);
            holder.titleText = (TextView)converView.findViewById(R.id.text_title);
            holder.moreButton = (Button)converView.findViewById(R.id.button_more);
            

            holder.contentOneLayout = (RelativeLayout)converView.findViewById(R.id.layout_content_one);
            holder.bannerOne = (ImageView)converView.findViewById(R.id.image_banner_one);
            holder.nameOne = (TextView)converView.findViewById(R.id.text_name_game_one);
            holder.playVideo = (ImageView)converView.findViewById(R.id.play_video);
            holder.iconOne = (ImageView)converView.findViewById(R.id.icon_one);
            holder.developer = (TextView)converView.findViewById(R.id.developer);
            
            holder.contentTwoLayout = (LinearLayout)converView.findViewById(R.id.layout_content_two);
            holder.gameOneLayout = (LinearLayout)converView.findViewById(R.id.layout_game_1_two);
            holder.iconOneTwo = (ImageView)converView.findViewById(R.id.image_icon_game_1_two);
            holder.nameOneTwo = (TextView)converView.findViewById(R.id.text_name_game_1_two);
            holder.gameTwoLayout = (LinearLayout)converView.findViewById(R.id.layout_game_2_two);
            holder.iconTwoTwo = (ImageView)converView.findViewById(R.id.image_icon_game_2_two);
            holder.nameTwoTwo = (TextView)converView.findViewById(R.id.text_name_game_2_two);
            

            holder.contentThreeLayout = (LinearLayout)converView.findViewById(R.id.layout_content_three);
            holder.gameList = (TwoWayGridView)converView.findViewById(R.id.list_game);

            converView.setTag(holder);
        } else {
            holder = (GroupGameViewHolder)converView.getTag();
        }

        // A marquee-ellipsized TextView scrolls only while selected, so this is set on every bind,
        // recycled rows included.
        holder.titleText.setSelected(true);

        // Every branch sets all three content layouts and the more button, because a recycled row
        // may come from another branch. For example, a grid row reused for a one-game category
        // would otherwise keep its grid and more button visible.
        if (item.getSubItemCount() == 1) {
            holder.contentOneLayout.setVisibility(View.VISIBLE);
            holder.contentTwoLayout.setVisibility(View.GONE);
            holder.contentThreeLayout.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);


            holder.titleText.setText(item.getCategoryName());
            
            holder.nameOne.setText(item.getSubItems().get(0).getName());
            // Picasso drops any earlier request aimed at the same ImageView, so a recycled row's
            // old load cannot overwrite this image.
            com.squareup.picasso.Picasso.with(context).load(item.getSubItems().get(0).getBanner()).into(holder.bannerOne);
            com.squareup.picasso.Picasso.with(context).load(item.getSubItems().get(0).getIcon()).into(holder.iconOne);
            holder.developer.setText(item.getSubItems().get(0).getDeveloper());
            holder.contentOneLayout.setOnClickListener(new SingleGameClickListener(this, item));
            holder.titleLayout.setOnClickListener(null); // a recycled grid row's listener must not stay

            Logger.logDebug("video: " + item.getSubItems().get(0).getExtra());
            // The play button shows only when the first game's extra is non-null, non-empty and
            // contains "youtube.com". Otherwise it is hidden, so a recycled row does not keep it.
            if (item.getSubItems().get(0).getExtra() != null && !item.getSubItems().get(0).getExtra().equals("") &&
                    item.getSubItems().get(0).getExtra().contains("youtube.com")) {
                holder.playVideo.setVisibility(View.VISIBLE);
            } else {
                holder.playVideo.setVisibility(View.GONE);
            }

            // Attached in both cases; a GONE button receives no clicks, so the listener only acts
            // while the button shows.
            holder.playVideo.setOnClickListener(new VideoClickListener(this, item));

        } else if (item.getSubItemCount() == 2) {
            holder.contentOneLayout.setVisibility(View.GONE);
            holder.contentTwoLayout.setVisibility(View.VISIBLE);
            holder.contentThreeLayout.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);

            Logger.logInfo(item.getSubItems().get(0).getIcon());
            holder.titleText.setText(item.getCategoryName());
            holder.nameOneTwo.setText(item.getSubItems().get(0).getName());
            holder.nameTwoTwo.setText(item.getSubItems().get(1).getName());
            
            com.squareup.picasso.Picasso.with(context).load(item.getSubItems().get(0).getIcon()).into(holder.iconOneTwo);
            com.squareup.picasso.Picasso.with(context).load(item.getSubItems().get(1).getIcon()).into(holder.iconTwoTwo);
            // The left and right games open through listeners that read sub-items 0 and 1,
            // matching the names and icons set above.
            holder.gameOneLayout.setOnClickListener(new GameItemClickListener(this, item));
            holder.gameTwoLayout.setOnClickListener(new GameSecondClickListener(this, item));
            holder.titleLayout.setOnClickListener(null);
            
        } else {
            // Any count other than one or two lands here, zero included.
            holder.contentOneLayout.setVisibility(View.GONE);
            holder.contentTwoLayout.setVisibility(View.GONE);
            holder.contentThreeLayout.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.VISIBLE);


            // A new RelationAdapter is built on each bind, and the item click listener below gets
            // this same instance, so a tapped grid index is resolved against the list the grid
            // shows.
            RelationAdapter adapter = new RelationAdapter(context, item.getSubItems());
            holder.titleText.setText(item.getCategoryName());
            holder.gameList.setAdapter(adapter);
            holder.gameList.setOnItemClickListener(new GroupGameItemClickListener(this, adapter));
            // Title and more button both open the group's detail screen; the other two branches
            // clear the title listener.
            holder.titleLayout.setOnClickListener(new GroupClickListener(this, item));
            holder.moreButton.setOnClickListener(new GroupMoreClickListener(this, item));
        }

        return converView;
    }

}
