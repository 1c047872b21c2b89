// Stand-in written for this project for the trikita.anvil library, which no package registry
// here serves. It is worked out from how the project calls Anvil and keeps only what it uses.
package trikita.anvil;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A FrameLayout that renders its own {@link #view()}: it is mounted while attached to a window
 * (rendered on attach, and by Anvil.render()) and unmounted, keeping its children, on detach.
 */
public class RenderableView extends FrameLayout implements Anvil.Renderable {

    public RenderableView(Context context) {
        super(context);
    }

    /** Declares the content; the view itself is the current view here. */
    @Override
    public void view() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Anvil.mount(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Anvil.unmount(this, false);
    }
}
