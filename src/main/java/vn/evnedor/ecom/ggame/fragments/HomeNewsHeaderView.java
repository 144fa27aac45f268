package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;
import com.squareup.picasso.Picasso;

/**
 *   Header view showing a featured news item
 */
class HomeNewsHeaderView extends View implements View.OnClickListener {
	private ImageView image;
	private TextView title;
	private Context context = null;
	private GiftCodeGame newsItem;
	private RelativeLayout itemLayout;
	final TabbedNewsFragment fragment;
	
	public HomeNewsHeaderView(TabbedNewsFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		this.context = context;
	}
	
	/**
	 * Bind the views
	 * @param view
	 */
	void bindViews(View view) {
		// Does nothing on a null view, which createHeaderView can pass on.
		if(view != null) {
			image = (ImageView)view.findViewById(R.id.image);
			title = (TextView)view.findViewById(R.id.text);
			itemLayout = (RelativeLayout)view.findViewById(R.id.item);
			//setup event
			if(itemLayout != null) {
				itemLayout.setOnClickListener(this);
			}
			
			bindData();
		}
	}
	
	/**
	 * Bind data to View
	 */
	private void bindData() {
		// With no item set, the views stay empty. setNews must come before createHeaderView,
		// because setNews alone does not refresh the views.
		if(this.newsItem != null) {
			if(this.newsItem != null) {
				//setting the title
				title.setText(this.newsItem.getTitle());
				//setting the photo
				Picasso.with(context).load(this.newsItem.getBanner()).into(this.image);
			}
		}
	}
	
	@SuppressLint("InflateParams")
	public View createHeaderView() {
		View view = null;
		try {
			// Returns null if inflation or binding throws.
			view = LayoutInflater.from(this.context).inflate(R.layout.home_custom_news_headern, null);
			bindViews(view);
		}catch(Exception e) { }
		return view;
	}
	
	/**
	 * Set data from the headlines you want to display
	 * @param newsItem
	 */
	public void setNews(GiftCodeGame newsItem) {
		this.newsItem = newsItem;
	}

	@Override
	public void onClick(View event) {
		switch (event.getId()) {
		case R.id.item:
			// Clicks before an item is set are ignored.
			if(this.newsItem != null) {
				this.fragment.openNewsItem(newsItem);
			}
			break;

		default:
			break;
		}
		
	}
}
