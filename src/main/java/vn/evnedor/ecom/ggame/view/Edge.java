package vn.evnedor.ecom.ggame.view;

/**
 * The four sides a scroll can reach, reported through EdgeListener.
 */
public enum Edge 
{
  TOP, BOTTOM, LEFT, RIGHT;
}
