/*
 * Shows a signature field for one EAV column of a flexible record. It finds the record's signature
 * picture by the column's description, loads a thumbnail from the picture's local file, and
 * renders both through the signature DSL. Tapping the field opens SignatureActivity with the
 * existing or a new Picture. A one-shot result handler then either saves the returned bytes and
 * name through ActionCreator or clears the value through changeCallback. State changes refresh the
 * record and reload the thumbnail.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.activities.SignatureActivity
import com.pelnolio.pms.commons.utils.ImgUtil
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.extensions.findSignature
import java.io.File
import java.io.FileNotFoundException
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL

class SignatureColumn(context: Context) : ColumnScaffold(context, false) {
    companion object {
        /**
         * Created once per process and shared by every SignatureColumn, so results are told apart
         * only by this code.
         */
        val requestSignatureCode = LinearLayout.generateViewId()
    }

    var signature: Picture? = null
    private var thumbnail: Bitmap? = null

    /**
     * Read-only view of the last loaded thumbnail; it is null until one loads, or after a
     * signature without a local file is found.
     */
    val thumb get() = thumbnail

    fun init(state: AppState) {
        updateContent(state)
    }

    /**
     * Re-renders only when the content taken from the two states differs.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) = getContent(newState) != getContent(oldState)

    override fun onChanged(state: AppState) {
        updateContent(state)
    }

    private fun updateContent(state: AppState) {
        // Refreshes the record from the new state first, so loadThumbnail searches its current
        // signatures.
        flexibleEditable = state.getFlexible(flexibleEditable)

        render {
            loadThumbnail()
        }
    }

    override fun buildContent() {
        // Without a column there is no description to look up, so nothing is drawn.
        eavColumn ?: return

        signature {
            editable(this@SignatureColumn.editable)
            this@SignatureColumn.thumbnail?.let { thumbnail(it) }
            this@SignatureColumn.signature?.let { signature(it) }

            // Anvil runs init once when the view is created, so the click listener is attached
            // once rather than on every render.
            BaseDSL.init {
                Anvil.currentView<View>().setOnClickListener { openSignatureActivity() }
            }

            renderIfChanged()
        }
    }

    internal fun openSignatureActivity() {
        val flexibleEditable = flexibleEditable ?: return
        val weakActivity = activity ?: return
        val activity = weakActivity.get() ?: return

        // Without the granted permissions the activity is not opened.
        if (!activity.askPermissions(3)) return

        // Edits the existing signature, or a new unsaved Picture tied to the record when none is
        // loaded.
        val signature = signature ?: newSignature(flexibleEditable)

        val intent = Intent(activity, SignatureActivity::class.java).apply {
            putExtra(SignatureActivity.PARAMS_SIGNATURE, signature)
        }

        activity.startActivityForResult(intent, requestSignatureCode)
        // The listener clears itself before handling, so it fires for one result only.
        activity.setOnActivityResult { requestCode, resultCode, data ->
            activity.setOnActivityResult(null)

            handleSignatureResult(requestCode, resultCode, data)
        }
    }

    private fun handleSignatureResult(request: Int, result: Int, data: Intent?) {
        // Results for other request codes are ignored.
        if (request != requestSignatureCode) return

        val flexibleEditable = this.flexibleEditable ?: return
        val eavColumn = this.eavColumn ?: return

        if (result == SignatureActivity.NEW_SIGNATURE) {
            data?.let {
                val bytes = it.getByteArrayExtra(SignatureActivity.PARAMS_BYTES)
                val name = it.getStringExtra(SignatureActivity.PARAMS_NAME)

                // Each check smart-casts the record, so the matching saveSignature overload is
                // chosen; any other FlexibleEditable type saves nothing.
                if (flexibleEditable is Datasheet) {
                    ActionCreator.getInstance().saveSignature(flexibleEditable, eavColumn, name, bytes)
                } else if (flexibleEditable is Inspect){
                    ActionCreator.getInstance().saveSignature(flexibleEditable, eavColumn, name, bytes)
                } else if (flexibleEditable is Scope){
                    ActionCreator.getInstance().saveSignature(flexibleEditable, eavColumn, name, bytes)
                } else if (flexibleEditable is Progress){
                    ActionCreator.getInstance().saveSignature(flexibleEditable, eavColumn, name, bytes)
                }
            }
        } else if (result == SignatureActivity.REMOVE_SIGNATURE) {
            // Removing passes null as the new value instead of saving anything.
            changeCallback?.invoke(null)
        }
    }

    /**
     * For a Datasheet record this gives imageableType "Datasheet" and the record's own id as
     * imageableId.
     */
    private fun newSignature(editable: FlexibleEditable) = Picture(
            imageableId = editable.id,
            imageableType = editable.javaClass.simpleName
    )

    private fun loadThumbnail() {
        val columnName = eavColumn?.description ?: return

        val activity = activity?.get() ?: return

        if (!activity.askPermissions(3)) return

        // The signature is looked up by the column's description, not by its id.
        signature = change(signature, flexibleEditable?.findSignature(columnName))
        // Without a local file the stale thumbnail is cleared rather than left showing.
        if (signature?.localFilePath == null) thumbnail = change(thumbnail, null)
        signature?.localFilePath?.let { path ->
            try {
                // If loading throws FileNotFoundException the previous thumbnail stays, since the
                // assignment never runs.
                thumbnail = change(thumbnail, ImgUtil.getBitmap(File(path), context.dp(R.dimen.sign_thumbnail_height)))
            } catch (e: FileNotFoundException) {
                Log.e("javaClass", e.message, e)
            }
        }
    }

    override fun flexibleEditable(flexibleEditable: FlexibleEditable) {
        val previous = this.flexibleEditable
        super.flexibleEditable(flexibleEditable)

        // Reloads only when the signatures differ from the previous record's; on the first
        // assignment previous is null, so non-null signatures trigger a load.
        if (previous?.signatures != flexibleEditable.signatures) {
            loadThumbnail()
        }
    }

    override fun backgroundResource(): Int = android.R.color.transparent

    /**
     * Lets a caller set the picture directly; the next loadThumbnail replaces it with the lookup
     * result.
     */
    fun setSigna(signature: Picture) {
        this.signature = change(this.signature, signature)
    }

    fun setThumb(thumb: Bitmap) {
        thumbnail = change(thumbnail, thumb)
    }
}
