/*
 * String constants for event names; the logger receives the values, not the field names, so
 * changing a value changes the event that is reported.
 */
package theme.typany.com.themepkg.Utils;

/**
 * Names of the usage events sent to analytics.
 */
public final class TrackingEvent {
    public static final String HOME_SHOW = "home_show";
    public static final String OFFLINE_SHOW = "offline_show";
    public static final String NOT_INSTALLED_SHOW = "not_installed_show";
    public static final String SHARE_CLICK = "share_click";
    public static final String CLICK_THEME = "click_theme";
}
