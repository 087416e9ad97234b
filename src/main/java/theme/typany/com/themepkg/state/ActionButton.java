/*
 * Ties the header's button, intro text and progress view to one ButtonState at a time. setState
 * swaps the state and relabels the button, and clicks go to the current state. States reach the
 * views and the listener through the package-private fields.
 */
package theme.typany.com.themepkg.state;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import theme.typany.com.themepkg.Utils.ThemeUtils;

/**
 * The header's action button; its current state gives the label and does the click.
 */
public final class ActionButton implements View.OnClickListener {
    final Context context;
    final Button button;
    final TextView intro;
    final View progress;
    final ButtonStateListener listener;
    private ButtonState state;

    public ActionButton(Context context, Button button, TextView intro, View progress,
            ButtonStateListener listener) {
        this.context = context;
        this.button = button;
        this.intro = intro;
        this.progress = progress;
        this.listener = listener;
        button.setOnClickListener(this);
    }

    public void setState(ButtonState state) {
        this.state = state;
        button.setText(state.label);
        intro.setText(ThemeUtils.themeIntro);
    }

    @Override
    public void onClick(View view) {
        // state starts out null, so setState must run before the first click.
        state.onClick(this);
    }

    public void release() {
        // Only the current state is released; a state replaced earlier keeps any work it started.
        if (state != null) {
            state.release();
        }
    }
}
