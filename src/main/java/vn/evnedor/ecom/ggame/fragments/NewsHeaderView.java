/*
 * Fills a header layout of up to five featured news cards shown above the news list and sends taps
 * on them back to the owning NewsFragment. Although it extends View, the code here works on a
 * separately inflated header layout. NewsLoadTask calls setItems, then either createHeaderView to
 * inflate a new header or bindViews on a header already in the list, and both paths end in
 * bindItems. When the owner has a current game, only the first card is filled and the other four
 * are hidden. Otherwise cards one to five show items 0 to 4.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

class NewsHeaderView extends View implements View.OnClickListener {
    /**
     * Used for inflating the header and by Picasso for loading images.
     */
    private Context context;

    private ImageView itemImage1;
    private ImageView itemImage2;
    private ImageView itemImage3;
    private ImageView itemImage4;
    private ImageView itemImage5;

    private TextView itemTitle1;
    private TextView itemTitle2;
    private TextView itemTitle3;
    private TextView itemTitle4;
    private TextView itemTitle5;

    private LinearLayout itemLayout1;
    private LinearLayout itemLayout2;
    private LinearLayout itemLayout3;
    private LinearLayout itemLayout4;
    private LinearLayout itemLayout5;

    /**
     * Set through setItems before binding. While it is null, binding and clicks leave every card
     * unchanged.
     */
    private List<GiftCodeGame> items;

    /**
     * Supplies currentGame to choose the card layout and openNewsItem to handle clicks.
     */
    final NewsFragment owner;

    public NewsHeaderView(final NewsFragment owner, final Context context) {
        super(context);
        this.owner = owner;
        this.context = context;
    }

    /**
     * Looks up the five image, title and card views inside the given header and registers this
     * object as the click listener on each card that is found. A null header does nothing.
     */
    void bindViews(final View headerView) {
        if (headerView != null) {
            this.itemImage1 = (ImageView) headerView.findViewById(R.id.image1);
            this.itemImage2 = (ImageView) headerView.findViewById(R.id.image2);
            this.itemImage3 = (ImageView) headerView.findViewById(R.id.image3);
            this.itemImage4 = (ImageView) headerView.findViewById(R.id.image4);
            this.itemImage5 = (ImageView) headerView.findViewById(R.id.image5);
            this.itemTitle1 = (TextView) headerView.findViewById(R.id.text1);
            this.itemTitle2 = (TextView) headerView.findViewById(R.id.text2);
            this.itemTitle3 = (TextView) headerView.findViewById(R.id.text3);
            this.itemTitle4 = (TextView) headerView.findViewById(R.id.text4);
            this.itemTitle5 = (TextView) headerView.findViewById(R.id.text5);
            this.itemLayout1 = (LinearLayout) headerView.findViewById(R.id.item1);
            this.itemLayout2 = (LinearLayout) headerView.findViewById(R.id.item2);
            this.itemLayout3 = (LinearLayout) headerView.findViewById(R.id.item3);
            this.itemLayout4 = (LinearLayout) headerView.findViewById(R.id.item4);
            this.itemLayout5 = (LinearLayout) headerView.findViewById(R.id.item5);
            if (this.itemLayout1 != null) {
                this.itemLayout1.setOnClickListener((View.OnClickListener) this);
            }
            if (this.itemLayout2 != null) {
                this.itemLayout2.setOnClickListener((View.OnClickListener) this);
            }
            if (this.itemLayout3 != null) {
                this.itemLayout3.setOnClickListener((View.OnClickListener) this);
            }
            if (this.itemLayout4 != null) {
                this.itemLayout4.setOnClickListener((View.OnClickListener) this);
            }
            if (this.itemLayout5 != null) {
                this.itemLayout5.setOnClickListener((View.OnClickListener) this);
            }
            // Content is filled here, so setItems must be called before bindViews for the cards to
            // show anything.
            this.bindItems();
        }
    }

    /**
     * Card i is filled only when the list has more than i items. For example, 3 items fill cards
     * one to three and leave cards four and five as they were.
     */
    private void bindItems() {
        if (this.items != null) {
            if (this.items.size() > 0) {
                this.itemTitle1.setText((CharSequence) this.items.get(0).getTitle());
                // Picasso loads the banner asynchronously and puts it into the image view when it
                // arrives.
                Picasso.with(this.context).load(this.items.get(0).getBanner()).into(this.itemImage1);
            }
            // With a current game only the first card is kept. This matches NewsLoadTask, which
            // then starts the list at item 1 instead of item 5.
            if (this.owner.currentGame == null) {
                if (this.items.size() > 1) {
                    this.itemTitle2.setText((CharSequence) this.items.get(1).getTitle());
                    Picasso.with(this.context).load(this.items.get(1).getBanner()).into(this.itemImage2);
                }
                if (this.items.size() > 2) {
                    this.itemTitle3.setText((CharSequence) this.items.get(2).getTitle());
                    Picasso.with(this.context).load(this.items.get(2).getBanner()).into(this.itemImage3);
                }
                if (this.items.size() > 3) {
                    this.itemTitle4.setText((CharSequence) this.items.get(3).getTitle());
                    Picasso.with(this.context).load(this.items.get(3).getBanner()).into(this.itemImage4);
                }
                if (this.items.size() > 4) {
                    this.itemTitle5.setText((CharSequence) this.items.get(4).getTitle());
                    Picasso.with(this.context).load(this.items.get(4).getBanner()).into(this.itemImage5);
                }
            } else {
                this.itemLayout2.setVisibility(View.GONE);
                this.itemLayout3.setVisibility(View.GONE);
                this.itemLayout4.setVisibility(View.GONE);
                this.itemLayout5.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("InflateParams")
    public View createHeaderView() {
        View v = null;
        try {
            v = LayoutInflater.from(this.context).inflate(R.layout.home_custom_news_header, null);
            this.bindViews(v);
        } catch (Exception ex) {
        }
        return v;
    }

    /**
     * Stores the list by reference, and the cards show it only at the next bind.
     */
    public void setItems(final List<GiftCodeGame> items) {
        this.items = items;
    }

    @Override
    public void onClick(final View v) {
        // Card ids map to list indexes 0 to 4, and a tap on a card beyond the list's length does
        // nothing. For example, with 2 items a tap on item3 is ignored.
        switch (v.getId()) {
            case R.id.item1: {
                if (this.items != null && this.items.size() > 0) {
                    this.owner.openNewsItem(this.items.get(0));
                    break;
                }
                break;
            }
            case R.id.item2: {
                if (this.items != null && this.items.size() > 1) {
                    this.owner.openNewsItem(this.items.get(1));
                    break;
                }
                break;
            }
            case R.id.item3: {
                if (this.items != null && this.items.size() > 2) {
                    this.owner.openNewsItem(this.items.get(2));
                    break;
                }
                break;
            }
            case R.id.item4: {
                if (this.items != null && this.items.size() > 3) {
                    this.owner.openNewsItem(this.items.get(3));
                    break;
                }
                break;
            }
            case R.id.item5: {
                if (this.items != null && this.items.size() > 4) {
                    this.owner.openNewsItem(this.items.get(4));
                    break;
                }
                break;
            }
            default:
                break;
        }
    }

}
