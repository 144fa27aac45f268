/*
 * Maps three screen size classes to widths of 854, 1280 and 1920.
 */
package vn.evnedor.ecom.ggame.instances;

public enum ScreenSize {
    NORMAL(854),
    LARGE(1280),
    XLARGE(1920);

    private final int width;

    ScreenSize(int w) {
        this.width = w;
    }

    public int getWidth() {
        return width;
    }
}
