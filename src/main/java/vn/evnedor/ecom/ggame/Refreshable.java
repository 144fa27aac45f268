package vn.evnedor.ecom.ggame;

/**
 * Implemented by screens that can redraw their content on request.
 */
public interface Refreshable {
    void refresh();
}
