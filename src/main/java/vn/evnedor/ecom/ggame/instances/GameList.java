/*
 * Wraps a list of gift-code games; a null list counts as zero items, but getItem on it throws.
 */
package vn.evnedor.ecom.ggame.instances;

import java.util.List;

public class GameList {
	private List<GiftCodeGame> items;
	
	public GameList (List<GiftCodeGame> items) {
		this.items = items;
	}
	
	public int getCount () {
		return items != null ? items.size() : 0;
	}
	
	public GiftCodeGame getItem (int position) {
		return items.get(position);
	}
}
