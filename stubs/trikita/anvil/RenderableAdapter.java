// Stand-in written for this project for the trikita.anvil library, which no package registry
// here serves. It is worked out from how the project calls Anvil and keeps only what it uses.
package trikita.anvil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * A BaseAdapter whose item views are rendered by {@link #view(int)}: each item is a FrameLayout
 * (reused from convertView) in which view(position) declares the content. An item is rendered
 * by getView, and stays mounted (so Anvil.render() reaches it) while it is attached to a window.
 * Subclasses give getCount and getItem; getItemId defaults to the position.
 */
public abstract class RenderableAdapter extends BaseAdapter {

    /** Declares the views of the item at position. */
    public abstract void view(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = convertView instanceof Item ? (Item) convertView : new Item(parent.getContext());
        item.renderable = () -> view(position);
        Anvil.mount(item, item.renderable);
        if (!item.isAttachedToWindow()) {
            Anvil.unmount(item, false);
        }
        return item;
    }

    private static final class Item extends FrameLayout {
        Anvil.Renderable renderable;

        Item(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (renderable != null) {
                Anvil.mount(this, renderable);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            Anvil.unmount(this, false);
        }
    }
}
