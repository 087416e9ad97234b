/*
 * Posted with a delay when the launch screen is offline; when it runs, it leaves through
 * goToNextPage unless the activity is already finishing.
 */
package theme.typany.com.themepkg;

/**
 * Leaves the launch screen after its offline delay, unless back press has already left it.
 */
final class NextPageRunnable implements Runnable {
    final InterstitialAdActivity activity;

    NextPageRunnable(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.goToNextPage();
        }
    }
}
