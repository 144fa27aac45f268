/*
 * A header row that inflates a layout into itself and keeps its icon and name views. setImage
 * loads an image path into the icon through Picasso, setText sets the name, and background
 * resources go to the inner container rather than this view.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.ggame.R;

public class GroupHeaderView extends RelativeLayout {
	
	private Context context;
	private ImageView icon = null;
	private TextView name = null;
	private RelativeLayout headerContainer;
	

	public GroupHeaderView(Context context) {
		super (context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        if (inflater != null) {
            inflater.inflate(R.layout.custom_item_header_group, this);

            headerContainer = (RelativeLayout)this.findViewById(R.id.item_header_group);
            icon = (ImageView) this.findViewById(R.id.icon);
            name = (TextView) this.findViewById(R.id.name);
        }
	}


	@Override
	public void setBackgroundResource(int resid) {	
		// The background is applied to the inflated container rather than to this outer layout.
		headerContainer.setBackgroundResource(resid);
	}
    
    public void setImage (String path)
    {
    	com.squareup.picasso.Picasso.with (context).load (path).into (icon);
    }
    
    public void setText (String text)
    {
    	name.setText(text);
    }
}
