/*
 * Draws one EavSection as a sectionComponent whose body holds one columnComponent per column. Each
 * column is copied with its column type from DpmsApplication.redukt state. Setters store
 * configuration first: eavSection and sectionVisibility pass through change, and the others assign
 * directly. Edits and comments from each column are forwarded to the owner's callbacks together
 * with that column. Nothing is drawn until eavSection is set, and columns are skipped while no
 * activity is held.
 */
package br.com.pelnolio.pms.ui.components.views.sections

import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.anvil.ReactiveFrameComponent
import br.com.pelnolio.pms.ui.components.views.columns.ComponentsDSL
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import java.lang.ref.WeakReference

class EavSectionComponent(context: Context) : ReactiveFrameComponent(context) {

    companion object : ComponentsDSL()

    override var stateless: Boolean = true
    private var eavSection: EavSection? = null
    /**
     * A weak reference, so this component does not keep the activity reachable.
     */
    private var activity: WeakReference<ReactiveActivity>? = null
    private var isEditable: Boolean = false
    private var callback: ((EavColumn, Any?) -> Unit)? = null
    private var commentCallback: ((EavColumn, String) -> Unit)? = null
    private var flexibleEditableItem : FlexibleEditable? = null
    private var sectionVisibility = false

    override fun view() {
        eavSection?.let { section ->
            val state = DpmsApplication.redukt.state
            sectionComponent {
                title(section.title)
                visible(sectionVisibility)
                body {
                    // A null columns map leaves the section body empty.
                    section.columns?.values?.forEach { column ->
                        val databaseColumnType = state.columnTypes[column.columnTypeId]
                        // copy gives a new column instance, so the column held in the section is
                        // left as it was.
                        val columnWrapper = column.copy(columnType = databaseColumnType)
                        renderColumn(columnWrapper)
                    }
                }
                renderIfChanged()
            }
        }
    }

    internal fun renderColumn(column: EavColumn) {
        // Returns without drawing if activity() was never called or the activity has been
        // collected.
        val act = activity?.get() ?: return

        // Report the column's default value when the item holds no value for it yet
        if (flexibleEditableItem?.getFlexibleColumn(column.description) == null &&
                !column.defaultValue.isNullOrEmpty())
            callback?.invoke(column, column.defaultValue)

        columnComponent {
            eavColumn(column)
            editable(isEditable)
            activity(act)
            flexibleEditable(flexibleEditableItem)
            onChange {
                callback?.invoke(column, it)
            }

            onComment {
                // The label is needed to reach this component's commentCallback from inside the
                // column component's scope.
                this@EavSectionComponent.commentCallback?.invoke(column, it)
            }
        }
    }

    fun eavSection(eavSection: EavSection) {
        this.eavSection = change(this.eavSection, eavSection)
    }

    fun sectionVisibility(visibility: Boolean) {
        sectionVisibility = change(sectionVisibility, visibility)
    }

    /**
     * Unlike eavSection, this assignment does not go through change.
     */
    fun isEditable(isEditable: Boolean) {
        this.isEditable = isEditable
    }

    fun activity(activity: ReactiveActivity) {
        this.activity = WeakReference<ReactiveActivity>(activity)
    }

    fun flexibleContent(flexibleContent: FlexibleEditable) {
        this.flexibleEditableItem = flexibleContent
    }

    fun onChanged(callback: ((EavColumn, Any?) -> Unit)) {
        this.callback = callback
    }

    fun onComment(callback: ((EavColumn, String) -> Unit)) {
        this.commentCallback = callback
    }
}
