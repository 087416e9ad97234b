/*
 * Plain data holder for one theme, whose equality and hash both rest only on iconUrl, so two
 * entries sharing an icon URL count as one.
 */
package theme.typany.com.themepkg.info;

public final class ThemeInfo {

    public String key;
    public int version;
    public String title;
    public String description;
    public String iconUrl;
    public String packageName;
    public String storeUri;

    @Override
    public final int hashCode() {
        return iconUrl.hashCode();
    }

    @Override
    public final String toString() {
        // Title and icon URL, separated by a single space.
        return title + " " + iconUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        return iconUrl.equals(((ThemeInfo)obj).iconUrl);
    }

}
