package com.qq.e.ads.banner;

/** Stand-in for the GDT ad SDK, no ads. */
public enum ADSize {
    BANNER
}
