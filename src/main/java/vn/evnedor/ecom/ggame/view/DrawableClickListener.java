/*
 * Callback that CustomSearchView calls from onTouchEvent on the UI thread.
 */
package vn.evnedor.ecom.ggame.view;

public interface DrawableClickListener
{
	 /**
	  * Receives the side whose compound drawable was tapped.
	  */
	 void onDrawableClick (Edge edge);
}
