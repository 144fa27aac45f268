// A gap of the test host, not of the app: Robolectric 4.18.1's WallpaperManager shadow names this
// class (Android 16), which the SDK 35 android-all jar lacks; without it, setting a wallpaper fails.
package android.app.wallpaper;

/**
 * Declares no members, because only the class name needs to resolve.
 */
public class WallpaperDescription {
}
