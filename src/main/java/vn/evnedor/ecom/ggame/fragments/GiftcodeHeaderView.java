/*
 * Builds the gift code header for the home list: a pager of gift codes with a circle indicator,
 * plus a button that selects tab index 2 in MainActivity. Call setGiftcodes before createView or
 * bindViews, because binding builds the pager adapter from that list at once. createView returns
 * null if inflating or binding throws, and HomeLoadTask checks for that.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.MainActivity;
import vn.evnedor.ecom.ggame.adapter.GamePagerAdapter;
import vn.evnedor.ecom.ggame.instances.Giftcode;

class GiftcodeHeaderView extends View implements View.OnClickListener{
	final HomeListFragment fragment;
	private Context context;
	private List<Giftcode> giftcodes;
	private GamePagerAdapter adapter;
	private ViewPager pager;
	private CirclePageIndicator indicator;
	private Button moreButton;

	public GiftcodeHeaderView(HomeListFragment homeListFragment, Context context) {
super(context);
this.fragment = homeListFragment;
this.context = context;
	}
	@SuppressLint("InflateParams")
	public View createView(){
		View view = null;
		try {
			view = LayoutInflater.from(context).inflate(R.layout.home_custom_news_giftcode,null);
			bindViews(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
		}public void bindViews(View parent){
		if(parent!=null){
		pager = (ViewPager)parent.findViewById(R.id.giftcodes);
		moreButton = (Button)parent.findViewById(R.id.button_more);
		moreButton.setOnClickListener(this);
		indicator = (CirclePageIndicator)parent.findViewById(R.id.custom_indicator);
		bindAdapter();
		}
	}
	public void setGiftcodes(List<Giftcode> list){
		giftcodes = list;
	}
	/**
	 * Needs bindViews first for the pager and indicator, and an attached fragment for its
	 * activity; each call builds a new adapter from the current list.
	 */
	public void bindAdapter(){
	adapter = new GamePagerAdapter(fragment.getActivity().getSupportFragmentManager(), context, giftcodes);
	pager.setAdapter(adapter);
	indicator.setViewPager(pager);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The cast holds only while the fragment sits in a MainActivity.
		case R.id.button_more:
			((MainActivity) fragment.getActivity()).selectTab(2);
			
			break;
			default:
				break;
		}
		
	}
}
