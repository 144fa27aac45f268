/*
 * Supplies gift-code title suggestions for a search box. Each query of two or more characters
 * fetches page 0 of matching gift codes from GameApi and wraps them in a Cursor, and each
 * suggestion row shows that cursor's title column.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Giftcode;

public class NewsSearchAdapter extends android.support.v4.widget.CursorAdapter {
	private boolean searchEnabled = true;
	private LayoutInflater inflater;
	public NewsSearchAdapter(Context context) {
		// Starts with no cursor; flag value 2 is CursorAdapter's FLAG_REGISTER_CONTENT_OBSERVER.
		super(context, null, 2);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		if (!searchEnabled) return null;
		if (constraint == null) return null;
		// Empty and one-character queries give a null cursor, which leaves the suggestion list
		// with no rows.
		if (constraint.length() > 1) {
			List<Giftcode> giftcodes = GameApi.getGiftCodes(mContext, constraint.toString(), 0);
			return GameApi.toGiftCodeCursor(giftcodes);
		}
		return null;
	}
	/** A picked suggestion puts its title in the search box. */
	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("title"));
	}

	@Override
	public Object getItem(int position) {
		// Moves the shared cursor and returns it, so the caller must read it before another
		// position is requested.
		getCursor().moveToPosition(position);
		return getCursor();
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		//Change list table style
		ListView list = (ListView) parent;
		if (list != null) {
			list.setDivider(new ColorDrawable(Color.parseColor("#e5e5e5")));
			list.setDividerHeight(2);
		}
		return inflater.inflate(R.layout.custom_item_searchview, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Reads the title column by name, so any cursor bound here must have a column called
		// title.
		if (cursor != null) {
			TextView text = (TextView) view.findViewById(R.id.item);
			text.setText(cursor.getString(cursor.getColumnIndex("title")));
		}
	}
}
