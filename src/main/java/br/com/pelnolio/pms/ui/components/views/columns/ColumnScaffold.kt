/*
 * Base view for one form column, holding its metadata, content, comment, editable flag and
 * callbacks, which a renderer sets before each render. Most setters pass their new value through
 * the inherited change(). The comment field is built below the content and captured in
 * commentField. A comment entered there goes to commentCallback, which tells the outside listener,
 * stores the comment and sends it back to the field.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View

import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.views.FieldScaffold

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import java.lang.ref.WeakReference

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

open class ColumnScaffold(
    context: Context,
    stateless: Boolean = true
) : FieldScaffold(context, stateless) {

    /**
     * A weak reference, so this view does not keep the activity alive.
     */
    protected var activity: WeakReference<ReactiveActivity>? = null
    var eavColumn: EavColumn? = null
    var content: String? = null
    protected var flexibleEditable: FlexibleEditable? = null
    private var onCommentCallback: ((String) -> Unit)? = null
    protected var changeCallback: ((Any?) -> Unit)? = null
    protected var comment: String? = null
    protected var editable = true
    /**
     * Called by buildContent; while it is null, no content is drawn.
     */
    private var contentView: (() -> Unit)? = null
    /**
     * Null until buildComment has rendered the field, so every use of it is null-safe.
     */
    internal var commentField: CommentField? = null

    /**
     * The field is enabled only while editable.
     */
    protected open fun defaultParams() {
        DSL.size(BaseDSL.MATCH, BaseDSL.WRAP)
        DSL.enabled(editable)
    }

    fun eavColumn(eavColumn: EavColumn) {
        // A column with no title gets an empty title.
        this.eavColumn = change(this.eavColumn, eavColumn)
        title(eavColumn.title ?: "")
        eavColumn.information?.let {
            information(it)
        }
    }

    fun editable(editable: Boolean) {
        // Stored directly, without change(). defaultParams reads it when the field's enabled state
        // is set.
        this.editable = editable
    }

    fun content(content: String?) {
        this.content = change(this.content, content)
    }

    /**
     * Define o conteúdo apenas se for diferente do atual e o repassa ao campo de comentário
     */
    fun statelessContent(content: String?) {
        if (this.content == content)
            return
        this.content = content
        commentField?.content(content)
    }

    fun comment(comment: String?) {
        this.comment = change(this.comment, comment)
    }

    open fun activity(activity: ReactiveActivity) {
        // A new WeakReference is built on each call, wrapping the given activity.
        this.activity = change(this.activity, WeakReference(activity))
    }

    open fun flexibleEditable(flexibleEditable: FlexibleEditable) {
        this.flexibleEditable = change(this.flexibleEditable, flexibleEditable)
    }

    fun onChange(callback: (value: Any?) -> Unit) {
        this.changeCallback = callback
    }

    fun onComment(callback: (comment: String) -> Unit) {
        this.onCommentCallback = callback
    }

    open fun resetField() {
        // Content is cleared first, then listeners get null, and then the comment field resets its
        // comment.
        content = change(content, null)
        changeCallback?.invoke(null)
        commentField?.resetComment()
    }

    /**
     * Looks up the flexible for flexibleEditable in the state and reads its column keyed by this
     * column's description. Returns null if the column, the description or the flexible is
     * missing.
     */
    fun getContent(state: AppState): Any? = eavColumn?.description?.let {
        state.getFlexible(flexibleEditable)?.flexibleColumns?.get(it)
    }

    override fun buildContent() {
        contentView?.invoke()
    }

    override fun buildComment() {
        // The comment field is built only when both the column and flexibleEditable are set.
        eavColumn?.let { eavColumn ->
            flexibleEditable?.let { flexibleEditable ->
                DSL.v(CommentField::class.java, object : Anvil.Renderable {
                    override fun view() {
                        val view = Anvil.currentView<View>() as CommentField
                        // The rendered field is kept so that statelessContent, resetField and
                        // commentCallback can reach it later.
                        this@ColumnScaffold.commentField = Anvil.currentView<View>() as CommentField
                        DSL.id(commentId)
                        view.eavColumn(eavColumn)
                        view.flexibleEditable(flexibleEditable)
                        view.onComment(this@ColumnScaffold::commentCallback)
                        view.comment(comment)
                        view.content(content)
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Made once when the companion object is created, so every comment field gets the same id.
         */
        val commentId = View.generateViewId()
    }

    private fun commentCallback(comment: String) {
        // The outside listener is told first, and then the comment is stored and sent back to the
        // field.
        onCommentCallback?.invoke(comment)
        this.comment(comment)
        commentField?.apply { this.comment(comment) }
    }
}
