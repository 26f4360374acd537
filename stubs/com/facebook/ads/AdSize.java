// Stand-in for Audience Network's AdSize: the banner size the code asks for.
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_320_50 = new AdSize();
}
