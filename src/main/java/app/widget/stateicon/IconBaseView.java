package app.widget.stateicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of a helper that draws state icons on a host view (ComplaintContract for a TextView); the
 * host hands it its touches.
 */
public abstract class IconBaseView<T extends View> {
    public final Context context;
    public final T textView;
    /** The host's states, first match first: pressed, focused, enabled, disabled. */
    public final int[][] states = new int[][]{
            {android.R.attr.state_pressed, android.R.attr.state_enabled},
            {android.R.attr.state_focused, android.R.attr.state_enabled},
            {android.R.attr.state_enabled},
            {-android.R.attr.state_enabled}};

    public IconBaseView(Context context, T textView, AttributeSet attrs) {
        this.context = context;
        this.textView = textView;
    }

    /** Whether the point, in the host's own coordinates, lies on the host. */
    public boolean isInsideIcon(int x, int y) {
        return x >= 0 && y >= 0 && x < textView.getWidth() && y < textView.getHeight();
    }
}
