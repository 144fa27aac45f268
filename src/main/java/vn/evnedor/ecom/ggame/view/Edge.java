package vn.evnedor.ecom.ggame.view;

/**
 * The side of CustomSearchView whose compound drawable was tapped, reported through EdgeListener.
 */
public enum Edge 
{
  TOP, BOTTOM, LEFT, RIGHT;
}
