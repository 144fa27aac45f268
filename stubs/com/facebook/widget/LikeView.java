// Stand-in for the social SDK 3.x like button (com.facebook.widget.LikeView), which is not served
// here. A plain small button with the word "Like" that keeps what this app's callers set (style,
// label position, object id) and records each tap for its object id in the list liked.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class LikeView extends Button {

	public enum Style { BOX_COUNT }

	public enum AuxiliaryViewPosition { INLINE }

	/** The object ids of the taps, in order. */
	public static final List<String> liked = new ArrayList<String>();

	Style style;
	AuxiliaryViewPosition auxiliaryViewPosition;
	String objectId;

	public LikeView(Context context) {
		super(context);
		setText("Like");
	}

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Like");
	}

	public void setLikeViewStyle(Style style) {
		this.style = style;
	}

	public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
		auxiliaryViewPosition = position;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	@Override
	public boolean performClick() {
		// A tap here only adds the object id to liked, even when it is null or repeated; the SDK's
		// LikeView is a framed view that likes or unlikes the object through Facebook.
		liked.add(objectId);
		return super.performClick();
	}
}
