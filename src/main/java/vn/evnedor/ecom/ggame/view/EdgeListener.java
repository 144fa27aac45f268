package vn.evnedor.ecom.ggame.view;

public interface EdgeListener
{
	 /**
	  * Receives the side whose compound drawable was tapped.
	  */
	 void onEdgeReached (Edge edge);
}
