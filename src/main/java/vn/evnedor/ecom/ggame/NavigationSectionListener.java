package vn.evnedor.ecom.ggame;

/**
 * Told which main section the navigation drawer chose.
 */
public interface NavigationSectionListener {
    /**
     * The value is passed through as given; no range is enforced here.
     */
    void onSectionSelected(final int section);
}
