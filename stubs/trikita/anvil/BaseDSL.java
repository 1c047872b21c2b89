// Stand-in written for this project for the trikita.anvil library, which no package registry
// here serves. It is worked out from how the project calls Anvil and keeps only what it uses.
package trikita.anvil;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Arrays;

/**
 * The DSL: view builders, layout params and attributes, all static. Every member lives here so
 * that it can be reached as BaseDSL.x and, through {@link DSL} which extends this class, as DSL.x
 * (Kotlin imports and star imports of both classes then name the same functions).
 * An attribute is set on the current view only when its value differs from the one this DSL set
 * on that view at the last render; an attribute that does not apply to the current view's type
 * is ignored.
 */
public class BaseDSL {

    /**
     * Each attribute call goes through attr(): current() takes the view being built and throws
     * outside a render, then the setter runs only if the view is of the given type and
     * Anvil.changed reports a new value under that name, which it records. Setters that share one
     * name, such as the three background ones, wrap their value with kind(), so switching from a
     * color to a resource counts as a change. Layout-param calls skip that record and compare the
     * fields of the params from Anvil.params instead, also setting them when the view does not
     * hold them yet. Builders pass their class to Anvil.v.
     */
    protected BaseDSL() {
    }

    public static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int FILL = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    // ---------------------------------------------------------------- structure

    /** Builds (or reuses) a child of the given class at the current position and runs r in it. */
    public static void v(Class<? extends View> cls, Anvil.Renderable r) {
        Anvil.v(cls, r);
    }

    /** Inflates (or reuses) the layout at the current position and runs r in it. */
    public static void xml(int layoutId, Anvil.Renderable r) {
        Anvil.xml(layoutId, r);
    }

    /** Runs r with the view of that id (under the current view) as the current view. */
    public static void withId(int id, Anvil.Renderable r) {
        Anvil.withId(id, r);
    }

    /** Runs r only during the first render of the current view. */
    public static void init(Runnable r) {
        if (Anvil.isCreated()) {
            r.run();
        }
    }

    // ---------------------------------------------------------------- units

    private static DisplayMetrics metrics() {
        View v = Anvil.currentView();
        return v != null ? v.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    /** dp to pixels, rounded. */
    public static int dip(int value) {
        return Math.round(dip((float) value));
    }

    /** dp to pixels. */
    public static float dip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics());
    }

    /** sp to pixels. */
    public static float sip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, metrics());
    }

    // ---------------------------------------------------------------- view builders

    public static void view(Anvil.Renderable r) {
        v(View.class, r);
    }

    public static void linearLayout(Anvil.Renderable r) {
        v(LinearLayout.class, r);
    }

    public static void relativeLayout(Anvil.Renderable r) {
        v(RelativeLayout.class, r);
    }

    public static void scrollView(Anvil.Renderable r) {
        v(ScrollView.class, r);
    }

    public static void horizontalScrollView(Anvil.Renderable r) {
        v(HorizontalScrollView.class, r);
    }

    public static void textView(Anvil.Renderable r) {
        v(TextView.class, r);
    }

    public static void editText(Anvil.Renderable r) {
        v(EditText.class, r);
    }

    public static void button(Anvil.Renderable r) {
        v(Button.class, r);
    }

    public static void imageView(Anvil.Renderable r) {
        v(ImageView.class, r);
    }

    public static void imageButton(Anvil.Renderable r) {
        v(ImageButton.class, r);
    }

    public static void checkBox(Anvil.Renderable r) {
        v(CheckBox.class, r);
    }

    public static void datePicker(Anvil.Renderable r) {
        v(DatePicker.class, r);
    }

    public static void timePicker(Anvil.Renderable r) {
        v(TimePicker.class, r);
    }

    public static void listView(Anvil.Renderable r) {
        v(ListView.class, r);
    }

    public static void progressBar(Anvil.Renderable r) {
        v(ProgressBar.class, r);
    }

    // ---------------------------------------------------------------- plumbing

    private interface Setter<V, T> {
        void set(V view, T value);
    }

    private static View current() {
        View v = Anvil.currentView();
        if (v == null) {
            throw new IllegalStateException("Anvil attribute used outside a render");
        }
        return v;
    }

    /** Sets value through setter when the current view is a type and value changed. */
    private static <V, T> void attr(String name, Class<V> type, T value, Setter<V, T> setter) {
        View v = current();
        if (type.isInstance(v) && Anvil.changed(v, name, value)) {
            setter.set(type.cast(v), value);
        }
    }

    /** Two values under one attribute name (e.g. a color or a resource for the background). */
    private static Object kind(String kind, Object value) {
        return Arrays.asList(kind, value);
    }

    // ---------------------------------------------------------------- layout params

    /** The current view's LayoutParams if they are of type, else null (the call is ignored). */
    private static <P extends ViewGroup.LayoutParams> P lp(View v, Class<P> type) {
        ViewGroup.LayoutParams p = Anvil.params(v);
        return type.isInstance(p) ? type.cast(p) : null;
    }

    public static void size(int width, int height) {
        View v = current();
        ViewGroup.LayoutParams p = Anvil.params(v);
        if (p.width != width || p.height != height || v.getLayoutParams() != p) {
            p.width = width;
            p.height = height;
            v.setLayoutParams(p);
        }
    }

    public static void margin(int all) {
        margin(all, all, all, all);
    }

    public static void margin(int horizontal, int vertical) {
        margin(horizontal, vertical, horizontal, vertical);
    }

    public static void margin(int left, int top, int right, int bottom) {
        View v = current();
        ViewGroup.MarginLayoutParams p = lp(v, ViewGroup.MarginLayoutParams.class);
        if (p != null && (p.leftMargin != left || p.topMargin != top || p.rightMargin != right
                || p.bottomMargin != bottom || v.getLayoutParams() != p)) {
            p.setMargins(left, top, right, bottom);
            v.setLayoutParams(p);
        }
    }

    public static void weight(float weight) {
        View v = current();
        LinearLayout.LayoutParams p = lp(v, LinearLayout.LayoutParams.class);
        if (p != null && (p.weight != weight || v.getLayoutParams() != p)) {
            p.weight = weight;
            v.setLayoutParams(p);
        }
    }

    /** layout_gravity, for a child of a LinearLayout or a FrameLayout. */
    public static void layoutGravity(int gravity) {
        View v = current();
        ViewGroup.LayoutParams p = Anvil.params(v);
        if (p instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) p;
            if (lp.gravity != gravity || v.getLayoutParams() != p) {
                lp.gravity = gravity;
                v.setLayoutParams(lp);
            }
        } else if (p instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) p;
            if (lp.gravity != gravity || v.getLayoutParams() != p) {
                lp.gravity = gravity;
                v.setLayoutParams(lp);
            }
        }
    }

    /** Sets a RelativeLayout rule (anchor: a view id, or RelativeLayout.TRUE). */
    private static void rule(int verb, int anchor) {
        View v = current();
        RelativeLayout.LayoutParams p = lp(v, RelativeLayout.LayoutParams.class);
        if (p != null && (p.getRules()[verb] != anchor || v.getLayoutParams() != p)) {
            p.addRule(verb, anchor);
            v.setLayoutParams(p);
        }
    }

    public static void below(int id) {
        rule(RelativeLayout.BELOW, id);
    }

    public static void above(int id) {
        rule(RelativeLayout.ABOVE, id);
    }

    public static void toLeftOf(int id) {
        rule(RelativeLayout.LEFT_OF, id);
    }

    public static void toRightOf(int id) {
        rule(RelativeLayout.RIGHT_OF, id);
    }

    public static void alignTop(int id) {
        rule(RelativeLayout.ALIGN_TOP, id);
    }

    public static void alignBottom(int id) {
        rule(RelativeLayout.ALIGN_BOTTOM, id);
    }

    public static void alignLeft(int id) {
        rule(RelativeLayout.ALIGN_LEFT, id);
    }

    public static void alignRight(int id) {
        rule(RelativeLayout.ALIGN_RIGHT, id);
    }

    public static void alignParentTop() {
        rule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    }

    public static void alignParentBottom() {
        rule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    public static void alignParentLeft() {
        rule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    }

    public static void alignParentRight() {
        rule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    }

    public static void alignParentStart() {
        rule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
    }

    public static void alignParentEnd() {
        rule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
    }

    public static void centerInParent() {
        rule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    }

    public static void centerVertical() {
        rule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    public static void centerHorizontal() {
        rule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    }

    // ---------------------------------------------------------------- View

    public static void padding(int all) {
        padding(all, all, all, all);
    }

    public static void padding(int horizontal, int vertical) {
        padding(horizontal, vertical, horizontal, vertical);
    }

    public static void padding(int left, int top, int right, int bottom) {
        attr("padding", View.class, Arrays.asList(left, top, right, bottom),
                (v, p) -> v.setPadding(left, top, right, bottom));
    }

    public static void id(int id) {
        attr("id", View.class, id, View::setId);
    }

    public static void tag(Object tag) {
        attr("tag", View.class, tag, View::setTag);
    }

    /** VISIBLE when true, GONE when false. */
    public static void visibility(boolean visible) {
        attr("visibility", View.class, visible ? View.VISIBLE : View.GONE, View::setVisibility);
    }

    /** View.setTop (the view's top edge, in pixels, until the next layout). */
    public static void top(int top) {
        attr("top", View.class, top, View::setTop);
    }

    public static void alpha(float alpha) {
        attr("alpha", View.class, alpha, View::setAlpha);
    }

    public static void enabled(boolean enabled) {
        attr("enabled", View.class, enabled, View::setEnabled);
    }

    public static void clickable(boolean clickable) {
        attr("clickable", View.class, clickable, View::setClickable);
    }

    public static void focusable(boolean focusable) {
        attr("focusable", View.class, focusable, View::setFocusable);
    }

    public static void focusableInTouchMode(boolean focusable) {
        attr("focusableInTouchMode", View.class, focusable, View::setFocusableInTouchMode);
    }

    public static void minHeight(int height) {
        attr("minHeight", View.class, height, View::setMinimumHeight);
    }

    public static void backgroundColor(int color) {
        attr("background", View.class, kind("color", color), (v, k) -> v.setBackgroundColor(color));
    }

    public static void backgroundResource(int resId) {
        attr("background", View.class, kind("resource", resId), (v, k) -> v.setBackgroundResource(resId));
    }

    public static void background(Drawable drawable) {
        attr("background", View.class, kind("drawable", drawable), (v, k) -> v.setBackground(drawable));
    }

    public static void backgroundTintList(ColorStateList tint) {
        attr("backgroundTintList", View.class, tint, View::setBackgroundTintList);
    }

    public static void verticalScrollBarEnabled(boolean enabled) {
        attr("verticalScrollBarEnabled", View.class, enabled, View::setVerticalScrollBarEnabled);
    }

    public static void scrollBarStyle(int style) {
        attr("scrollBarStyle", View.class, style, View::setScrollBarStyle);
    }

    public static void textAlignment(int alignment) {
        attr("textAlignment", View.class, alignment, View::setTextAlignment);
    }

    // ---------------------------------------------------------------- LinearLayout

    public static void orientation(int orientation) {
        attr("orientation", LinearLayout.class, orientation, LinearLayout::setOrientation);
    }

    public static void weightSum(float sum) {
        attr("weightSum", LinearLayout.class, sum, LinearLayout::setWeightSum);
    }

    public static void baselineAligned(boolean aligned) {
        attr("baselineAligned", LinearLayout.class, aligned, LinearLayout::setBaselineAligned);
    }

    /** Gravity of a TextView or a LinearLayout (RelativeLayout and FrameLayout have none here). */
    public static void gravity(int gravity) {
        View v = current();
        if (v instanceof TextView) {
            attr("gravity", TextView.class, gravity, TextView::setGravity);
        } else if (v instanceof LinearLayout) {
            attr("gravity", LinearLayout.class, gravity, LinearLayout::setGravity);
        } else if (v instanceof RelativeLayout) {
            attr("gravity", RelativeLayout.class, gravity, RelativeLayout::setGravity);
        }
    }

    // ---------------------------------------------------------------- TextView

    /** Sets the text; an EditText whose text already reads the same is left as it is. */
    public static void text(CharSequence text) {
        attr("text", TextView.class, text, (v, t) -> {
            if (v instanceof EditText && TextUtils.equals(v.getText(), t)) {
                return;
            }
            v.setText(t);
        });
    }

    /** Sets the text from a string resource. */
    public static void text(int resId) {
        attr("text", TextView.class, resId, TextView::setText);
    }

    /** Text size in pixels. */
    public static void textSize(float px) {
        attr("textSize", TextView.class, px, (v, s) -> v.setTextSize(TypedValue.COMPLEX_UNIT_PX, s));
    }

    public static void textColor(int color) {
        attr("textColor", TextView.class, kind("color", color), (v, k) -> v.setTextColor(color));
    }

    public static void textColor(ColorStateList colors) {
        attr("textColor", TextView.class, kind("list", colors), (v, k) -> v.setTextColor(colors));
    }

    public static void hint(CharSequence hint) {
        attr("hint", TextView.class, kind("text", hint), (v, k) -> v.setHint(hint));
    }

    public static void hint(int resId) {
        attr("hint", TextView.class, kind("resource", resId), (v, k) -> v.setHint(resId));
    }

    public static void hintTextColor(int color) {
        attr("hintTextColor", TextView.class, color, TextView::setHintTextColor);
    }

    public static void maxLines(int lines) {
        attr("maxLines", TextView.class, lines, TextView::setMaxLines);
    }

    public static void lines(int lines) {
        attr("lines", TextView.class, lines, TextView::setLines);
    }

    public static void singleLine(boolean single) {
        attr("singleLine", TextView.class, single, TextView::setSingleLine);
    }

    public static void ellipsize(TextUtils.TruncateAt where) {
        attr("ellipsize", TextView.class, where, TextView::setEllipsize);
    }

    public static void inputType(int type) {
        attr("inputType", TextView.class, type, TextView::setInputType);
    }

    public static void imeOptions(int options) {
        attr("imeOptions", TextView.class, options, TextView::setImeOptions);
    }

    public static void movementMethod(MovementMethod method) {
        attr("movementMethod", TextView.class, method, TextView::setMovementMethod);
    }

    public static void filters(InputFilter[] filters) {
        attr("filters", TextView.class, filters, TextView::setFilters);
    }

    public static void showSoftInputOnFocus(boolean show) {
        attr("showSoftInputOnFocus", TextView.class, show, TextView::setShowSoftInputOnFocus);
    }

    /** TextView.setTypeface(typeface, style). */
    public static void typeface(Typeface typeface, int style) {
        attr("typeface", TextView.class, kind(String.valueOf(style), typeface),
                (v, k) -> v.setTypeface(typeface, style));
    }

    public static void checked(boolean checked) {
        attr("checked", CompoundButton.class, checked, CompoundButton::setChecked);
    }

    // ---------------------------------------------------------------- ImageView

    public static void imageResource(int resId) {
        attr("image", ImageView.class, kind("resource", resId), (v, k) -> v.setImageResource(resId));
    }

    public static void imageBitmap(Bitmap bitmap) {
        attr("image", ImageView.class, kind("bitmap", bitmap), (v, k) -> v.setImageBitmap(bitmap));
    }

    public static void imageTintList(ColorStateList tint) {
        attr("imageTintList", ImageView.class, tint, ImageView::setImageTintList);
    }

    public static void imageLevel(int level) {
        attr("imageLevel", ImageView.class, level, ImageView::setImageLevel);
    }

    public static void scaleType(ImageView.ScaleType type) {
        attr("scaleType", ImageView.class, type, ImageView::setScaleType);
    }

    public static void colorFilter(int color) {
        attr("colorFilter", ImageView.class, kind("color", color), (v, k) -> v.setColorFilter(color));
    }

    public static void colorFilter(ColorFilter filter) {
        attr("colorFilter", ImageView.class, kind("filter", filter), (v, k) -> v.setColorFilter(filter));
    }

    // ---------------------------------------------------------------- ProgressBar

    public static void progress(int progress) {
        attr("progress", ProgressBar.class, progress, ProgressBar::setProgress);
    }

    public static void progressDrawable(Drawable drawable) {
        attr("progressDrawable", ProgressBar.class, drawable, ProgressBar::setProgressDrawable);
    }

    public static void indeterminate(boolean indeterminate) {
        attr("indeterminate", ProgressBar.class, indeterminate, ProgressBar::setIndeterminate);
    }

    public static void indeterminateTintList(ColorStateList tint) {
        attr("indeterminateTintList", ProgressBar.class, tint, ProgressBar::setIndeterminateTintList);
    }

    // ---------------------------------------------------------------- lists

    /** Sets the adapter of an AdapterView (ListView...) or an AutoCompleteTextView. */
    public static void adapter(Adapter adapter) {
        View v = current();
        if (v instanceof AdapterView || v instanceof AutoCompleteTextView) {
            if (Anvil.changed(v, "adapter", adapter)) {
                setAdapter(v, adapter);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <A extends ListAdapter & Filterable> void setAdapter(View v, Adapter adapter) {
        if (v instanceof AdapterView) {
            ((AdapterView) v).setAdapter(adapter);
        } else {
            ((AutoCompleteTextView) v).setAdapter((A) adapter);
        }
    }

    public static void divider(Drawable divider) {
        attr("divider", ListView.class, divider, ListView::setDivider);
    }

    public static void dividerHeight(int height) {
        attr("dividerHeight", ListView.class, height, ListView::setDividerHeight);
    }

    // ---------------------------------------------------------------- NumberPicker

    public static void value(int value) {
        attr("value", NumberPicker.class, value, NumberPicker::setValue);
    }

    public static void minValue(int value) {
        attr("minValue", NumberPicker.class, value, NumberPicker::setMinValue);
    }

    public static void maxValue(int value) {
        attr("maxValue", NumberPicker.class, value, NumberPicker::setMaxValue);
    }

    /** The latest formatter given is the one used; the picker's formatter is set once. */
    public static void formatter(NumberPicker.Formatter formatter) {
        View v = current();
        if (!(v instanceof NumberPicker)) {
            return;
        }
        boolean first = Anvil.last(v, "formatter") == null;
        Anvil.changed(v, "formatter", formatter);
        if (first) {
            NumberPicker picker = (NumberPicker) v;
            picker.setFormatter(value -> {
                Object f = Anvil.last(picker, "formatter");
                return f != null ? ((NumberPicker.Formatter) f).format(value) : String.valueOf(value);
            });
        }
    }
}
