/*
 * Declares four constant section values; their declaration order fixes each ordinal().
 */
package vn.evnedor.ecom.ggame.instances;

public enum FeedSection {
	
	NEW,
	TOP,
	HOT,
	HIGH_LIGHT;

}
