// Stand-in written for this project for the trikita.anvil library, which no package registry
// here serves. It is worked out from how the project calls Anvil and keeps only what it uses.
package trikita.anvil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Keeps the mounted views and renders them. A render walks the renderable of a mounted view:
 * each view builder ({@link BaseDSL#v}) reuses the child at the current position of the current
 * parent when it was made by the same builder (same class or same layout), or makes a new one.
 * After a view's block, the children that Anvil made beyond the ones rendered this time are
 * removed. Children that Anvil did not make (inflated, or added by the view itself) are left alone.
 */
public final class Anvil {

    /** A block that declares views and attributes; the DSL calls run in it. */
    public interface Renderable {
        void view();
    }

    private Anvil() {
    }

    /** One view being built: its children are rendered from position 0 on. */
    private static final class Frame {
        final View view;
        final boolean created;
        final boolean root;
        int index;

        Frame(View view, boolean created, boolean root) {
            this.view = view;
            this.created = created;
            this.root = root;
        }
    }

    private static final Map<View, Renderable> mounts = new LinkedHashMap<>();
    private static final Map<View, Boolean> rendering = new IdentityHashMap<>();
    private static final ArrayList<Frame> stack = new ArrayList<>();
    /** What made a child: its Class for v(), the layout id (Integer) for xml(). */
    private static final Map<View, Object> madeBy = new WeakHashMap<>();
    /**
     * Views whose first block has run, as a child in a parent's block (v/xml/withId) and as a
     * mounted view in its own render; init() runs in the first of each. A component that is both
     * (built by v() and mounting itself on attach) thus runs the init calls of its own render
     * once, even when its parent's block did not render its content.
     */
    private static final Map<View, Boolean> builtAsChild = new WeakHashMap<>();
    private static final Map<View, Boolean> builtAsRoot = new WeakHashMap<>();
    /** Last value set per attribute name, per view. */
    private static final Map<View, Map<String, Object>> attrs = new WeakHashMap<>();

    /** Mounts the renderable on the view, renders it now and returns the view. */
    public static <T extends View> T mount(T view, Renderable renderable) {
        mounts.put(view, renderable);
        render(view);
        return view;
    }

    /**
     * Stops rendering the view. With removeChildren, a view that was mounted also loses its
     * children. A null or unmounted view is ignored.
     */
    public static void unmount(View view, boolean removeChildren) {
        if (view == null) {
            return;
        }
        if (mounts.remove(view) != null && removeChildren && view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    /** Re-renders every mounted view. */
    public static void render() {
        for (View v : new ArrayList<>(mounts.keySet())) {
            render(v);
        }
    }

    /** Re-renders the view if it is mounted (and not being rendered right now). */
    public static void render(View view) {
        if (view == null) {
            return;
        }
        Renderable r = mounts.get(view);
        if (r == null || rendering.containsKey(view)) {
            return;
        }
        rendering.put(view, Boolean.TRUE);
        try {
            run(new Frame(view, !builtAsRoot.containsKey(view), true), r);
        } finally {
            rendering.remove(view);
        }
    }

    /** The view being built right now (null outside a render). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T currentView() {
        Frame f = top();
        return f == null ? null : (T) f.view;
    }

    // ---- used by BaseDSL ----

    static boolean isCreated() {
        Frame f = top();
        return f != null && f.created;
    }

    static void v(Class<? extends View> cls, Renderable r) {
        Frame parentFrame = parentFrame("v");
        ViewGroup parent = (ViewGroup) parentFrame.view;
        int index = parentFrame.index++;
        View existing = index < parent.getChildCount() ? parent.getChildAt(index) : null;
        if (existing != null && madeBy.get(existing) == cls) {
            run(new Frame(existing, !builtAsChild.containsKey(existing), false), r);
            return;
        }
        View view = create(cls, parent.getContext());
        view.setLayoutParams(defaultParams(parent));
        madeBy.put(view, cls);
        run(new Frame(view, true, false), r);
        place(parent, index, existing, view);
    }

    static void xml(int layoutId, Renderable r) {
        Frame parentFrame = parentFrame("xml");
        ViewGroup parent = (ViewGroup) parentFrame.view;
        int index = parentFrame.index++;
        View existing = index < parent.getChildCount() ? parent.getChildAt(index) : null;
        Integer key = layoutId;
        if (existing != null && key.equals(madeBy.get(existing))) {
            run(new Frame(existing, !builtAsChild.containsKey(existing), false), r);
            return;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        madeBy.put(view, key);
        run(new Frame(view, true, false), r);
        place(parent, index, existing, view);
    }

    static void withId(int id, Renderable r) {
        Frame f = top();
        if (f == null) {
            throw new IllegalStateException("withId() called outside a render");
        }
        View view = f.view.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("withId(): no view with id " + id + " under " + f.view);
        }
        run(new Frame(view, !builtAsChild.containsKey(view), false), r);
    }

    /** True when value differs from the one last set under name on the view; then records it. */
    static boolean changed(View view, String name, Object value) {
        Map<String, Object> m = attrs.get(view);
        if (m == null) {
            m = new HashMap<>();
            attrs.put(view, m);
        } else if (m.containsKey(name) && same(m.get(name), value)) {
            return false;
        }
        m.put(name, value);
        return true;
    }

    /** Equality for attribute values; plain (stateless) ColorStateLists compare by color. */
    private static boolean same(Object a, Object b) {
        if (a instanceof ColorStateList && b instanceof ColorStateList) {
            ColorStateList x = (ColorStateList) a;
            ColorStateList y = (ColorStateList) b;
            return x == y || (!x.isStateful() && !y.isStateful()
                    && x.getDefaultColor() == y.getDefaultColor());
        }
        return Objects.equals(a, b);
    }

    /** The value last recorded under name on the view (null if none). */
    static Object last(View view, String name) {
        Map<String, Object> m = attrs.get(view);
        return m == null ? null : m.get(name);
    }

    /** LayoutParams the view's parent takes (the parent being built if the view is not added yet). */
    static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p != null) {
            return p;
        }
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        return parent != null ? defaultParams(parent)
                : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // ---- internals ----

    private static Frame top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private static Frame parentFrame(String what) {
        Frame f = top();
        if (f == null) {
            throw new IllegalStateException(what + "() called outside a render");
        }
        if (!(f.view instanceof ViewGroup)) {
            throw new IllegalStateException(what + "(): " + f.view.getClass().getName()
                    + " is not a ViewGroup and cannot hold children");
        }
        return f;
    }

    private static void run(Frame frame, Renderable r) {
        stack.add(frame);
        try {
            if (r != null) {
                r.view();
            }
            // A mounted view rendered from its parent's block keeps its children: its own
            // render manages them.
            if (frame.view instanceof ViewGroup && (frame.root || !mounts.containsKey(frame.view))) {
                removeExtra((ViewGroup) frame.view, frame.index);
            }
        } finally {
            stack.remove(stack.size() - 1);
            (frame.root ? builtAsRoot : builtAsChild).put(frame.view, Boolean.TRUE);
        }
    }

    /** Removes the children Anvil made at positions from on. */
    private static void removeExtra(ViewGroup group, int from) {
        for (int i = group.getChildCount() - 1; i >= from; i--) {
            if (madeBy.containsKey(group.getChildAt(i))) {
                group.removeViewAt(i);
            }
        }
    }

    /** Puts a new child at index, replacing the child Anvil made there before (if any). */
    private static void place(ViewGroup parent, int index, View existing, View view) {
        if (existing != null && madeBy.containsKey(existing)) {
            parent.removeViewAt(index);
        }
        parent.addView(view, Math.min(index, parent.getChildCount()));
    }

    private static View create(Class<? extends View> cls, Context context) {
        try {
            Constructor<? extends View> c = cls.getConstructor(Context.class);
            return c.newInstance(context);
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("cannot create " + cls.getName() + "(Context)", cause);
        }
    }

    private static Method generateDefault;

    /** The parent's own default LayoutParams (as addView would make them). */
    static ViewGroup.LayoutParams defaultParams(ViewGroup parent) {
        try {
            if (generateDefault == null) {
                Method m = ViewGroup.class.getDeclaredMethod("generateDefaultLayoutParams");
                m.setAccessible(true);
                generateDefault = m;
            }
            Object p = generateDefault.invoke(parent);
            if (p instanceof ViewGroup.LayoutParams) {
                return (ViewGroup.LayoutParams) p;
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // fall through to the known layouts
        }
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        if (parent instanceof LinearLayout) {
            return ((LinearLayout) parent).getOrientation() == LinearLayout.VERTICAL
                    ? new LinearLayout.LayoutParams(match, wrap)
                    : new LinearLayout.LayoutParams(wrap, wrap);
        }
        if (parent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(wrap, wrap);
        }
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(match, match);
        }
        return new ViewGroup.MarginLayoutParams(wrap, wrap);
    }
}
