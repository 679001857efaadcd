package android.app.wallpaper;

/**
 * Test-host stand-in: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the
 * SDK 35 framework lacks, so WallpaperManager (ImageDownloadedFragment) could not load without it.
 */
public final class WallpaperDescription {
}
