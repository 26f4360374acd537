// Stand-in for Audience Network's Ad: what every ad (banner, interstitial, native) is.
package com.facebook.ads;

public interface Ad {
}
