/*
 * Stand-in for Facebook's Audience Network ads: any ad.
 */
package com.facebook.ads;

public interface Ad {
}
