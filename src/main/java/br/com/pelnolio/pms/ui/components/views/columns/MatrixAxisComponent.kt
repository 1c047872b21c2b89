/*
 * Renders one matrix axis as a title over an editable autocomplete drop. params and axes store
 * what the parent passes in, and view() draws it. Typed or picked text is resolved to an axis by
 * its description and reported to the selectAxis callback.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.adapters.AutoCompleteAdapter
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.components.views.autocomplete.AutoCompleteTextViewComponent

import com.pelnolio.pms.sync.models.MatrixAxis

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL.*

/**
 * One axis of a MatrixColumn: its title and a drop of the axes to choose from. Picking an axis, or
 * clearing the text, reports the choice (null when cleared) to the selectAxis callback.
 */
class MatrixAxisComponent(context: Context) : LinearLayoutComponent(context) {
    private var title: String? = null
    private var selectedAxis: MatrixAxis? = null
    private var axes: List<MatrixAxis> = emptyList()
    private var onSelectAxis: ((MatrixAxis?) -> Unit)? = null
    private val adapter = AutoCompleteAdapter<Any>(context, items = mutableListOf())

    // Both values pass through RenderListener's change before being stored.
    fun params(title: String?, selectedAxis: MatrixAxis?) {
        this.title = change(this.title, title)
        this.selectedAxis = change(this.selectedAxis, selectedAxis)
    }

    /** The column's activity is passed along; the drop needs only this view's context. */
    @Suppress("UNUSED_PARAMETER")
    fun axes(activity: WeakReference<ReactiveActivity>?, axes: List<MatrixAxis>) {
        // The list is compared by equality, so the adapter is refilled only when the axes differ.
        // It is stored as a copy, and the adapter gets its own mutable copy.
        if (this.axes != axes) {
            this.axes = axes.toList()
            adapter.items(this.axes.toMutableList<Any>())
        }
    }

    fun selectAxis(onSelectAxis: (MatrixAxis?) -> Unit) {
        this.onSelectAxis = onSelectAxis
    }

    private fun select(description: String) {
        // With duplicate descriptions the first matching axis wins.
        val axis = axes.firstOrNull { it.description == description }
        // Text that names no axis is dropped, unless it was cleared.
        if (axis == null && description.isNotEmpty()) return
        // For example, "Wid" names no axis and is ignored; empty text clears the selection and
        // reports null.
        selectedAxis = axis
        onSelectAxis?.invoke(axis)
    }

    override fun view() {
        orientation(LinearLayout.VERTICAL)
        size(MATCH, WRAP)

        textView {
            size(MATCH, WRAP)
            padding(context.dp(R.dimen.padding_default))
            text(title ?: "")
            textColor(context.color(R.color.font_alternate))
            textSize(context.sp(R.dimen.subtitle_text_size))
        }

        v(AutoCompleteTextViewComponent::class.java) {
            val component = Anvil.currentView<View>() as FrameLayoutComponent
            with(component as AutoCompleteTextViewComponent) {
                // The adapter is attached only on the first render of this child.
                BaseDSL.init {
                    autoCompleteAdapter(this@MatrixAxisComponent.adapter)
                }
                backgroundResource(R.drawable.background_field)
                // The drop shows the selected axis's description, or nothing when none is
                // selected.
                dropContent(selectedAxis?.description)
                isEditable(true)
                // Picking an item and leaving the field both resolve through select, so typed text
                // counts only if it matches an axis exactly.
                onItemClick { this@MatrixAxisComponent.select(it) }
                onFocusLeft { this@MatrixAxisComponent.select(it) }
                // This follows the setters so it sees this pass's values; the child's own tree is
                // drawn right after.
                renderIfChanged()
            }
            component.view()
        }
    }
}
