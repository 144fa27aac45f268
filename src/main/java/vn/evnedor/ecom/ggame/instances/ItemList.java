/*
 * Wraps a list of game posts: a null list reports zero items, and getItem throws for any position
 * outside the list.
 */
package vn.evnedor.ecom.ggame.instances;

import java.util.List;

public class ItemList {
	private List<GamePost> items;
	
	public ItemList (List<GamePost> items) {
		this.items = items;
	}
	
	public int getCount () {
		return items != null ? items.size() : 0;
	}
	
	public GamePost getItem (int position) {
		return items.get(position);
	}
}
