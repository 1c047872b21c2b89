/*
 * Clears the sync error flag on one picture wherever it sits in AppState, then hands the rebuilt
 * owner to the helper for that collection so it is written back the way that collection expects.
 * updatePicture does the list rebuild for all four owner types through the shared FlexibleEditable
 * pictures list.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.reducers.helpers.InspectReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ProgressReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ProgressServiceReducerHelper
import br.com.pelnolio.pms.reducers.helpers.ScopeReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class PictureReducer : BaseAnnotatedReducer<AppState>() {
	
	/**
	 * Clears syncError on the picture with this id, searching inspects, progresses, scopes, then
	 * progress services; only the first owner found is updated, and an unknown id leaves state
	 * unchanged.
	 */
	@Reduce(action = "UPDATE_PICTURE_SYNC_STATUS")
	fun updatePictureSyncStatus(
		state: AppState,
		pictureId: Int
	): AppState {
		
		// Returning from inside forEach leaves updatePictureSyncStatus itself, and this is what
		// stops the search at the first owner found.
		state.inspects.values.forEach { inspect ->
			val picture = inspect.pictures.firstOrNull { it.id == pictureId }
			if (picture != null) {
				val pictures = updatePicture(inspect, pictureId, picture)
				return InspectReducerHelper.setInspect(state, inspect.copy(pictures = pictures))
			}
		}
		
		state.progresses.values.forEach { progress ->
			val picture = progress.pictures.firstOrNull { it.id == pictureId }
			if (picture != null) {
				val pictures = updatePicture(progress, pictureId, picture)
				return ProgressReducerHelper.setProgress(state, progress.copy(pictures = pictures))
			}
		}
		
		state.scopes.values.forEach { scope ->
			val picture = scope.pictures.firstOrNull { it.id == pictureId }
			if (picture != null) {
				val pictures = updatePicture(scope, pictureId, picture)
				return ScopeReducerHelper.setScope(state, scope.copy(pictures = pictures))
			}
		}
		
		state.progressServices.values.forEach { progressService ->
			val picture = progressService.pictures.firstOrNull { it.id == pictureId }
			if (picture != null) {
				val pictures = updatePicture(progressService, pictureId, picture)
				return ProgressServiceReducerHelper.update(state, progressService.copy(pictures = pictures))
			}
		}
		
		return state
	}
	
	/**
	 * Rebuilds the owner's picture list without any entry of this id, then appends the cleared
	 * copy, so the picture moves to the end: [p1, p2, p3] updated for p1 gives [p2, p3, p1].
	 */
	private fun updatePicture(
		flexibleEditable: FlexibleEditable,
		pictureId: Int,
		picture: Picture?
	): MutableList<Picture> {
		val pictures = flexibleEditable.pictures.filter { it.id != pictureId }.toMutableList()
		// With a null picture the entry is only removed.
		picture?.let {
			val newPicture = picture.copy(syncError = false)
			pictures.add(newPicture)
		}
		return pictures
	}
	
}
