package vn.evnedor.ecom.ggame.view;

public interface EdgeListener
{
	 /**
	  * Receives which of the four edges was reached.
	  */
	 void onEdgeReached (Edge edge);
}
