/*
 * Wraps AdsLoader.load, which is package-private, so code outside the loader package can hand it
 * to a thread or a handler.
 */
package theme.typany.com.themepkg.ads.loader;

/**
 * Starts native ad loading off the UI thread.
 */
public final class AdsLoadRunnable implements Runnable {
    final AdsLoader loader;

    public AdsLoadRunnable(AdsLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.load();
    }
}
