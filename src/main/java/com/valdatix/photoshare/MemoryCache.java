package com.valdatix.photoshare;

/**
 * A bitmap cache of the app (banners, maps), as ApplicationClass creates it.
 */
public class MemoryCache {
}
