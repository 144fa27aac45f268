/*
 * Shows news as rows, each a GameList of news items, and opens a detail screen when an item is
 * tapped. getView picks a one-item or two-item layout from the row's count. It attaches a Single,
 * Left or Right click listener, and each of them calls back into openDetail. openDetail sends
 * plain news and gift-code articles to different activities.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.squareup.picasso.Picasso;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GiftcodeDetailActivity;
import vn.evnedor.ecom.ggame.NewsDetailActivity;
import vn.evnedor.ecom.ggame.instances.Giftcode;
import vn.evnedor.ecom.ggame.instances.GameList;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private List<GameList> rows;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
	
	public NewsListAdapter(Context context, List<GameList> rows) {
		this.context = context;
		this.rows = rows;
	}

	void openDetail(GiftCodeGame news) {
		// A gift-code id of 0 marks plain news, which is passed whole as a bundle; any other id
		// means a gift-code article.
		if (news.getGiftCodeId() == 0) {
		    Intent intent = new Intent(context, NewsDetailActivity.class);
			intent.putExtra("arg_news_detail", news.toBundle());
			context.startActivity(intent);
			return;
		}
		// Copies the shared fields into a Giftcode, using the gift-code id as its article id, with
		// an empty use count.
		Giftcode giftcode = new Giftcode();
		giftcode.setArticleId(news.getGiftCodeId());
		giftcode.setTitle(news.getTitle());
		giftcode.setAlias(news.getAlias());
		giftcode.setBannerUrl(news.getBanner());
		giftcode.setVideoUrl(news.getVideo());
		giftcode.setPublishDate(news.getDate());
		giftcode.setViewCount(news.getView());
		giftcode.setUseCount("");
		openGiftcodeDetail(giftcode);
	}

	void openGiftcodeDetail(Giftcode giftcode) {
		Intent intent = new Intent(context, GiftcodeDetailActivity.class);
		intent.putExtra("arg_giftcode_detail", giftcode.toBundle());
		context.startActivity(intent);
	}

	@Override
	public int getCount() {
		
		// Counts rows, not news items; a two-item row is one position.
		return this.rows.size();
	}

	@Override
	public Object getItem(int position) {
		return this.rows.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View convertView = view;
		NewsItemHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.home_custom_news_item_n, parent, false);
		}
		// A new holder and fresh view lookups on every call; only the inflated row is reused.
		holder = new NewsItemHolder();

	    holder.oneItemLayout = (LinearLayout) convertView.findViewById(R.id.layout_one_item);
	    holder.twoItemLayout = (LinearLayout) convertView.findViewById(R.id.layout_two_item);
	    holder.item1Layout = (LinearLayout) convertView .findViewById(R.id.item1);
	    holder.item2Layout = (LinearLayout) convertView .findViewById(R.id.item2);
	    holder.image = (ImageView) convertView.findViewById(R.id.image);
	    holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
	    holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
		holder.text = (TextView) convertView.findViewById(R.id.text);
	    holder.text1 = (TextView) convertView.findViewById(R.id.text1);
	    holder.text2 =  (TextView) convertView.findViewById(R.id.text2);
		holder.duration = (TextView) convertView.findViewById(R.id.duration);
		GameList gameList = (GameList) getItem(position);
		// A row with no item (from an empty list) shows nothing.
		if (gameList.getCount() == 0) {
			holder.oneItemLayout.setVisibility(View.GONE);
			holder.twoItemLayout.setVisibility(View.GONE);
		} else if (gameList.getCount() == 1) {
			// Each branch sets both layouts' visibility because a recycled view may still show the
			// layout of the row it last held.
			holder.twoItemLayout.setVisibility(View.GONE);
			holder.oneItemLayout.setVisibility(View.VISIBLE);
			GiftCodeGame news = gameList.getItem(0); 
			holder.text.setText(news.getTitle());
			// Dates are epoch seconds in a string; multiplying by 1000 gives milliseconds, so 60
			// becomes 60000.
			holder.duration.setText(dateFormat.format(new Date(Long.parseLong(news.getDate()) * 1000)));
			Picasso.with(context).load( news.getBanner()).into(holder.image);

			// The whole single-item layout is the tap target.
			holder.oneItemLayout.setOnClickListener(new SingleNewsClickListener(this, news));
		} else {
			holder.twoItemLayout.setVisibility(View.VISIBLE);
			holder.oneItemLayout.setVisibility(View.GONE);
			// Counts above two still use only the first two items, and this branch sets no date.
			GiftCodeGame news1 = gameList.getItem(0);
			GiftCodeGame news2 = gameList.getItem(1);
			
			holder.text1.setText(news1.getTitle());
			
			Picasso.with(context).load( news1.getBanner()).into(holder.image1);
			
			holder.text2.setText(news2.getTitle());
			Picasso.with(context).load( news2.getBanner()).into(holder.image2);

			// Each cell gets its own listener bound to its item, so a tap opens that item rather
			// than the row.
			holder.item1Layout.setOnClickListener(new LeftNewsClickListener(this, news1));
			holder.item2Layout.setOnClickListener(new RightNewsClickListener(this, news2));
		}

		
		return convertView;
	}
}
