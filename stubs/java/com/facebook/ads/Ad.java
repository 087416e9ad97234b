/*
 * Stand-in for the Facebook SDK (see com.facebook.x): any ad.
 */
package com.facebook.ads;

public interface Ad {
}
