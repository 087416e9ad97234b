/*
 * Stand-in for the Facebook SDK (see x): what its debug logging covers.
 */
package com.facebook;

public enum ax {
    APP_EVENTS
}
