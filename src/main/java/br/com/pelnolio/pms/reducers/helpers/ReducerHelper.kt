/*
 * Reducer helpers that build new AppState values: they append a notification, move
 * nextAvailableId, and copy incoming models so that their pictures and signatures keep the local
 * file paths already stored in state. assigningPictureLocalPath branches on each item's type and
 * looks up the stored item with the same id in the matching state map. It then passes both items
 * to modifyingPictures, which fills fresh picture and signature lists that the caller copies into
 * the item. Only the companion functions hold logic.
 */
package br.com.pelnolio.pms.reducers.helpers

import android.util.Log
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class ReducerHelper : BaseAnnotatedReducer<AppState>() {

    companion object {
        /**
         * Logs the message at debug level, then builds a new list with the existing notifications
         * first and the new one last. Arrival order is kept, and state.notifications itself is not
         * changed.
         */
        fun addNotification(
                state: AppState,
                httpNotification: HttpNotification
        ): AppState {
            Log.d(ReducerHelper::class.java.simpleName, httpNotification.message)
            val notifications = mutableListOf<HttpNotification>().apply {
                addAll(state.notifications)
                add(httpNotification)
            }
            return state.copy(notifications = notifications)
        }

        /**
         * Subtracts one from nextAvailableId, so -4 becomes -5.
         */
        fun incrementNextAvailableId(state: AppState) = state.copy(nextAvailableId = state.nextAvailableId - 1)

        /**
         * Copies the items, keeping the local file paths of pictures and signatures
         * already known in the state.
         */
        fun <T> assigningPictureLocalPath(list: List<T>, state: AppState): List<Any> {
            val newList = mutableListOf<Any>()
            // An empty input returns an empty list at once.
            if (list.isEmpty()) return newList

            list.forEach {
                val newPictureList = mutableListOf<Picture>()
                val newSignatureList = mutableListOf<Picture>()

                // An item of any other type matches no branch and is left out of the result, so
                // the output can be shorter than the input. For the five handled types, if no
                // stored item exists (null), every picture is copied as is.
                when (it) {
                    is Inspect -> {
                        val inspect: FlexibleEditable? = state.inspects[it.id]
                        modifyingPictures(inspect, newPictureList, newSignatureList, it)
                        newList.add(it.copy(pictures = newPictureList, signatures = newSignatureList))
                    }
                    is Scope -> {
                        val scope: FlexibleEditable? = state.scopes[it.id]
                        modifyingPictures(scope, newPictureList, newSignatureList, it)
                        newList.add(it.copy(pictures = newPictureList, signatures = newSignatureList))
                    }
                    is Progress -> {
                        val progress: FlexibleEditable? = state.progresses[it.id]
                        modifyingPictures(progress, newPictureList, newSignatureList, it)
                        newList.add(it.copy(pictures = newPictureList, signatures = newSignatureList))
                    }
                    is Datasheet -> {
                        val datasheet: FlexibleEditable? = state.datasheets[it.id]
                        modifyingPictures(datasheet, newPictureList, newSignatureList, it)
                        newList.add(it.copy(pictures = newPictureList, signatures = newSignatureList))
                    }
                    is ProgressService -> {
                        val progressService: FlexibleEditable? = state.progressServices[it.id]
                        modifyingPictures(progressService, newPictureList, newSignatureList, it)
                        newList.add(it.copy(pictures = newPictureList, signatures = newSignatureList))
                    }
                }
            }

            return newList
        }

        private fun modifyingPictures(
                flexibleEditableInState: FlexibleEditable?,
                newPictureList: MutableList<Picture>,
                newSignatureList: MutableList<Picture>,
                newFlexibleEditable: FlexibleEditable
        ) {
            // Each incoming picture keeps its own fields but takes localFilePath from the first
            // stored picture with the same id. For example, incoming picture 7 with a stored
            // picture 7 comes out with the stored path, while a picture with no stored match is
            // added unchanged.
            newFlexibleEditable.pictures.forEach { newPicture ->
                var pictureLocalFilePath = newPicture
                val picture = flexibleEditableInState?.pictures?.firstOrNull { it.id == newPicture.id }
                picture?.let { pictureLocalFilePath = newPicture.copy(localFilePath = picture.localFilePath) }
                newPictureList.add(pictureLocalFilePath)
            }

            // Signatures use the same id match against the stored signatures, and both output
            // lists keep the order of the incoming item.
            newFlexibleEditable.signatures.forEach { flexibleEditable ->
                var pictureLocalFilePath = flexibleEditable
                val updatedSignature = flexibleEditableInState?.signatures?.firstOrNull { it.id == flexibleEditable.id }
                updatedSignature?.let { pictureLocalFilePath = flexibleEditable.copy(localFilePath = updatedSignature.localFilePath) }
                newSignatureList.add(pictureLocalFilePath)
            }
        }
    }
}
