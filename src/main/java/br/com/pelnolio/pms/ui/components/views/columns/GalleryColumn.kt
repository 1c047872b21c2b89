/*
 * Shows the pictures of one column of a flexible record in an Anvil Gallery view and routes the
 * gallery's actions to ActionCreator. Both init and onChanged go through updateContent, which
 * rebinds the flexible from the current state and reloads its pictures for the column description.
 * hasChanged compares two states and the cached list to decide whether the column must refresh.
 * Taking a photo checks permissions, dispatches pickPhoto and registers a one-shot activity-result
 * handler, which passes the picture to changeCallback and then unregisters itself.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.extensions.getFlexibleEditable
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.utils.CameraIntent
import com.pelnolio.pms.commons.extensions.toImmutableList
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.extensions.picturesByColumn
import trikita.anvil.Anvil
import trikita.anvil.DSL

class GalleryColumn(context: Context) : ColumnScaffold(context, false) {

    /**
     * Cached pictures shown by the gallery, replaced only inside render in updateContent.
     */
    var pictures = listOf<Picture>()

    companion object {
        val pictureIconId = View.generateViewId()
        val commentTextId = View.generateViewId()
        val imageGallery = View.generateViewId()
    }

    fun init(state: AppState, eavColumn: EavColumn, flexible: FlexibleEditable) = updateContent(
        state = state,
        flexibleEditable = flexible,
        columnName = eavColumn.description ?: ""
    )

    /**
     * Nothing is built until both a flexible and a live activity are available. The callbacks
     * below capture the flexible seen at build time.
     */
    override fun buildContent() {
        val eavColumnValue = flexibleEditable
        val activityNonNull = activity?.get()
        if (eavColumnValue != null && activityNonNull != null) {
            DSL.v(Gallery::class.java, Anvil.Renderable {
                Anvil.currentView<Gallery>().let {
                    it.pictures(pictures)
                    it.pickPicture {
                        clickTakePhoto(activityNonNull)
                    }
                    it.onRemovePicture { picture ->
                        removePicture(picture, eavColumnValue)
                    }
                    it.updateComment { picture, comment ->
                        ActionCreator.getInstance()
                            .savePictureComment(eavColumnValue, picture, comment)
                    }
                    it.activity(activityNonNull)
                    it.editable(editable)
                    it.renderIfChanged()
                }
            })
        }
    }

    override fun backgroundResource() = android.R.color.transparent

    /**
     * Nothing is dispatched if the picture has no uuid or the column is unbound.
     */
    internal fun removePicture(picture: Picture, flexibleEditable: FlexibleEditable) {
        picture.uuid?.let {
            eavColumn?.let { column ->
                ActionCreator.getInstance().removeNewPicture(
                    flexibleEditable,
                    it,
                    column
                )
            }
        }
    }

    internal fun clickTakePhoto(activity: ReactiveActivity) {
        // Stops without dispatching if askPermissions(2) returns false.
        if (!activity.askPermissions(2)) {
            return
        }
        ActionCreator.getInstance().pickPhoto(activity)
        // The handler is kept on the activity until handlePictureResult clears it, so a later
        // click replaces it.
        activity.setOnActivityResult { requestCode, resultCode, data ->
            handlePictureResult(activity, requestCode, resultCode, data)
        }
    }

    private fun handlePictureResult(
        activity: ReactiveActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Permissions are checked again when the result arrives. If they fail, the handler stays
        // registered.
        if (!activity.askPermissions(2)) {
            return
        }
        CameraIntent.handleTakePictureResult(
            activity,
            requestCode,
            resultCode,
            data
        ) {
            changeCallback?.invoke(it)
        }
        // Unregistering after one result keeps later activity results from reaching this column.
        activity.setOnActivityResult(null)
    }

    /**
     * Returns true if the pictures differ between the two states, if the cached list is out of
     * date with the new state, or if the content changed. For example, when both states hold the
     * same two pictures but the cache is still empty, the result is true. With no column
     * description it is false.
     */
    override fun hasChanged(newState: AppState, oldState: AppState) =
        eavColumn?.description?.let { column ->
            getPictures(newState, column) != getPictures(oldState, column)
                    || pictures != getPictures(newState, column)
                    || getContent(newState) != getContent(oldState)
        } ?: false

    override fun onChanged(state: AppState) {
        flexibleEditable?.let { flexible ->
            eavColumn?.description?.let { columnName ->
                updateContent(state, flexible, columnName)
                renderIfChanged()
            }
        }
    }

    private fun updateContent(
        state: AppState,
        flexibleEditable: FlexibleEditable,
        columnName: String
    ) {
        // The flexible is rebound to its copy in the new state before pictures are read, because
        // getPictures looks it up through this field.
        this.flexibleEditable = change(this.flexibleEditable, state.getFlexibleEditable(flexibleEditable))
        val pictures = mutableListOf<Picture>()
        // A null result, meaning the flexible is gone from the state, leaves the list empty.
        getPictures(state, columnName)?.let {
            pictures.addAll(it)
        }
        render {
            this@GalleryColumn.pictures = change(this@GalleryColumn.pictures, pictures.toImmutableList())
        }
    }

    // Empty when no flexible is bound; null when the state no longer holds it
    private fun getPictures(state: AppState, column: String): List<Picture>? {
        val flexible = flexibleEditable ?: return listOf()
        return state.getFlexibleEditable(flexible)?.picturesByColumn(column)
    }
}
