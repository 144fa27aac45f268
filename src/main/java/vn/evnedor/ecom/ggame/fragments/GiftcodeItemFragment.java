/*
 * Shows one giftcode as a tappable row with its title, use count and icon image, and a tap opens
 * GiftcodeDetailActivity with the giftcode as a bundle. newInstance hands over the giftcode and
 * context through setters, not fragment arguments, so both live only in this instance and are null
 * in a fragment the system recreates; bindData and onClick both check the giftcode for that case.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GiftcodeDetailActivity;
import vn.evnedor.ecom.ggame.instances.Giftcode;

public class GiftcodeItemFragment extends Fragment implements View.OnClickListener {

	public static GiftcodeItemFragment newInstance(Giftcode giftcode, Context context) {
		GiftcodeItemFragment fragment = new GiftcodeItemFragment();
		fragment.setContext(context);
		fragment.setGiftcode(giftcode);
		return fragment;
	}
	
	private RelativeLayout layout;
	private TextView titleView;
	private ImageView iconView;
	private TextView usedView;
	
	private Giftcode giftcode;
	private Context context;
	
	private void bindData() {
		if (giftcode != null) {
			titleView.setText(giftcode.getTitle());
			// A marquee set on the title in the layout scrolls only while the view is selected.
			titleView.setSelected(true);
			usedView.setText(giftcode.getUseCount());
			// Picasso fetches the image named by getExtra() off the main thread and sets it on the
			// icon when done, using the context passed to newInstance.
			com.squareup.picasso.Picasso.with(context).load(giftcode.getExtra()).into(iconView);
		}
	}
	
	private void openDetail(Giftcode giftcode) {
		Intent showDetail = new Intent(getActivity(), GiftcodeDetailActivity.class);
		// Same extra key that GiftcodeListFragment uses for its detail launch.
		showDetail.putExtra("arg_giftcode_detail", giftcode.toBundle());
        startActivity(showDetail);
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void setGiftcode(Giftcode giftcode) {
		this.giftcode = giftcode;
	}
	
	@Override
	public void onClick(View v) {
		// Only taps on the row layout open the detail, since that is the only view given this
		// listener. A recreated fragment has no giftcode, so its row opens nothing.
		if (v == layout && giftcode != null) {
			openDetail(giftcode);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.custom_item_giftcode_news, null);
		
		layout = (RelativeLayout) view.findViewById(R.id.layout_giftcode);
		layout.setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.title);
		iconView = (ImageView) view.findViewById(R.id.icon_game);
		usedView = (TextView) view.findViewById(R.id.gift_code_used);
		
		bindData();
		
		return view;
	}
}
