/*
 * The host's gap, not the app's: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * class, which android-all 15 lacks, so WallpaperManager can't load without it. Nothing uses it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
