// Stand-in for Audience Network's AdError: why a load failed.
package com.facebook.ads;

/**
 * Carries no code or message here, unlike the real error.
 */
public class AdError {
}
