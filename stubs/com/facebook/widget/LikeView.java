// Stand-in for the social SDK 3.x like button (com.facebook.widget.LikeView), which is not served
// here. A plain view that keeps what this app's callers set: style, label position, object id.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LikeView extends View {

	public enum Style { BOX_COUNT }

	public enum AuxiliaryViewPosition { INLINE }

	Style style;
	AuxiliaryViewPosition auxiliaryViewPosition;
	String objectId;

	public LikeView(Context context) {
		super(context);
	}

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
}
