/*
 * Orders InventoryItem objects by getCount, from highest to lowest.
 */
package vn.evnedor.ecom.ggame.instances;

import java.util.Comparator;

public class ScoreDescComparator implements Comparator {
    
    public int compareScores(InventoryItem d1, InventoryItem d2) {
        // Counts of 5 and 3 give -1, so the item with 5 sorts first. Equal counts give 0.
        return d1.getCount() > d2.getCount() ? -1 : d1.getCount() == d2.getCount() ? 0 : 1;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
	// Casts without checking, so comparing objects of any other type throws ClassCastException.
	return compareScores((InventoryItem) lhs, (InventoryItem) rhs);
    }

}
