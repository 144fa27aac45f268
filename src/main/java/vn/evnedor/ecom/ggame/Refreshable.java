package vn.evnedor.ecom.ggame;

/**
 * Back handler that MainActivity gives the back key to while one is set.
 */
public interface Refreshable {
    void onBackPressed();
}
