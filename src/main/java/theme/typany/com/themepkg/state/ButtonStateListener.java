/*
 * NotInstalledState calls reset with null on success and with a message when the download fails.
 */
package theme.typany.com.themepkg.state;

/**
 * Told when a state's work is over, with a message to show when it failed.
 */
public interface ButtonStateListener {
    void reset(String msg);
}
