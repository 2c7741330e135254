package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (not served by any registry here): an ad.
 */
public interface Ad {
}
