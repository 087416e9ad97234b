/*
 * An immutable pair whose constructor is package-private; ad is the network's own object, so users
 * check type or the class of ad before casting.
 */
package theme.typany.com.themepkg.ads.loader;

/**
 * A loaded native ad and the network it came from: "FACEBOOK", "MOB_VISTA" or "ADMOB".
 */
public final class AdsData {
    public final String type;
    public final Object ad;

    AdsData(String type, Object ad) {
        this.type = type;
        this.ad = ad;
    }
}
