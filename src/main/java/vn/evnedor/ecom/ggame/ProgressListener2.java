package vn.evnedor.ecom.ggame;

/**
 * Callback to tell progress
 */
public interface ProgressListener2 {
    /**
     * The value is passed through as given; no range is enforced here.
     */
    void onProgress(final int precent);
}
