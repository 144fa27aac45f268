/*
 * Builds the banner row at the top of the event list, showing the first event's title and banner
 * image, and opens that event's detail page through the owning fragment when tapped. Call
 * setEvents before createView or bindViews, or the row stays blank.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GamePost;

class EventHeaderView extends View implements View.OnClickListener{
	final EventListFragment fragment;
	private LinearLayout itemLayout;
	private ImageView image;
	private TextView text;
	private List<GamePost> events;
	private Context context;

	public EventHeaderView(EventListFragment eventListFragment, Context context) {
		super(context);
		this.fragment = eventListFragment;
		this.context = context;
	}
	/**
	 * Inflates with no parent because the list adds the returned view itself as a header;
	 * bindViews then fills it.
	 */
	@SuppressLint("InflateParams")
	public View createView(){
		View view = LayoutInflater.from(context).inflate(R.layout.home_custom_event_header,null);
		bindViews(view);
		return view;
	}
	/**
	 * Also used to refill a header row already in the list, so it looks up the views and sets the
	 * click listener again on each call.
	 */
	void bindViews(View parent){
		itemLayout = (LinearLayout)parent.findViewById(R.id.item1);
		itemLayout.setOnClickListener(this);
		image = (ImageView)parent.findViewById(R.id.image1);
		text = (TextView)parent.findViewById(R.id.text1);
		if(events != null && events.size() > 0){
			text.setText(events.get(0).getTitle());
			com.squareup.picasso.Picasso.with(context).load(events.get(0).getBanner()).into(image);
		}
	}
	public void setEvents(List<GamePost> events){
		this.events = events;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.item1:
			// A tap on a header bound without events does nothing.
			if(events != null && events.size() > 0){
				fragment.openEventDetail(events.get(0));
			}
			break;
			default:
				break;
		}
	}

}
