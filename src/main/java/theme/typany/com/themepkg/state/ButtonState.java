/*
 * Base of the button states: label is a string resource id that ActionButton shows, and release
 * does nothing unless a state overrides it.
 */
package theme.typany.com.themepkg.state;

/**
 * One state of the home screen's action button: its label and what its click does.
 */
public abstract class ButtonState {
    final int label;

    ButtonState(int label) {
        this.label = label;
    }

    abstract void onClick(ActionButton button);

    /**
     * Stops work the state still has running.
     */
    void release() {
    }
}
