/*
 * Tracks the upload lifecycle of pictures and signatures attached to a Progress, plus edits to
 * picture comments. Each upload action finds the progress by the picture's imageableId. It then
 * replaces the entry with the same uuid through setPicture or setSignature and writes the progress
 * back with ProgressReducerHelper.setProgress. An unknown progress id leaves state unchanged in
 * every action.
 */
package br.com.pelnolio.pms.reducers.sync

import br.com.pelnolio.pms.models.payloads.PictureCommentPayload
import br.com.pelnolio.pms.reducers.helpers.ProgressReducerHelper

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress

import java.util.LinkedList

class ProgressPictureReducer : BaseAnnotatedReducer<AppState>() {
	
	@Reduce(action = "UPLOAD_PICTURE_STARTED_PROGRESS")
	fun uploadProgressPictureStarted(state: AppState, picture: Picture): AppState {
		state.progresses[picture.imageableId]?.let {
			return setPicture(it, picture.copy(uploading = true), state)
		}
		return state
	}
	
	@Reduce(action = "UPLOAD_PICTURE_SUCCESS_PROGRESS")
	fun uploadProgressPictureSuccess(
		state: AppState,
		picture: Picture
	): AppState {
		// The uploaded picture replaces the stored one but keeps the stored localFilePath, matched
		// by uuid; with no stored match the path becomes null. The dirty, uploading and syncError
		// flags are all cleared.
		state.progresses[picture.imageableId]?.let { progress ->
			val initialPicture = progress.pictures.firstOrNull { it.uuid == picture.uuid }
			return setPicture(
				progress,
				picture.copy(
					localFilePath = initialPicture?.localFilePath,
					uploading = false,
					dirty = false,
					syncError = false
				),
				state
			)
		}
		return state
	}
	
	@Reduce(action = "UPLOAD_PICTURE_FAILED_PROGRESS")
	fun uploadProgressPictureFailed(state: AppState, picture: Picture): AppState {
		state.progresses[picture.imageableId]?.let {
			// On failure the picture stays in the list with syncError set, which the
			// UPDATE_PICTURE_SYNC_STATUS reducer can clear later by id.
			return setPicture(it, picture.copy(uploading = false, syncError = true), state)
		}
		return state
	}
	
	
	@Reduce(action = "UPLOAD_PICTURE_COMMENT_PROGRESS")
	fun saveProgressPictureComment(
		state: AppState,
		payload: PictureCommentPayload<Progress>
	): AppState {
		state.progresses[payload.content.id]?.let { progress ->
			if (payload.comment == payload.picture.comment) {
				return state
			}
			
			val pictures = LinkedList(progress.pictures)
			// If no picture has the payload's uuid, the block is skipped and the original state is
			// returned.
			pictures.firstOrNull { it.uuid == payload.picture.uuid }?.let {
				val picture = it.copy(comment = payload.comment).touch()
				pictures.remove(it)
				// The edited picture is added after the old one is removed, so it moves to the end
				// of the list.
				pictures.add(picture)
				val newProgress = progress.copy(pictures = pictures).touch()
				return ProgressReducerHelper.setProgress(state, newProgress)
			}
		}
		return state
	}
	
	
	@Reduce(action = "UPLOAD_SIGNATURE_STARTED_PROGRESS")
	fun uploadSignatureStarted(state: AppState, picture: Picture): AppState {
		state.progresses[picture.imageableId]?.let {
			return setSignature(it, picture.copy(uploading = true), state)
		}
		return state
	}
	
	/**
	 * This is the same merge as a picture upload success, but the stored localFilePath is looked
	 * up in signatures, not pictures.
	 */
	@Reduce(action = "UPLOAD_SIGNATURE_SUCCESS_PROGRESS")
	fun uploadSignatureSuccess(state: AppState, picture: Picture): AppState {
		state.progresses[picture.imageableId]?.let { progress ->
			val initialPicture = progress.signatures.firstOrNull { it.uuid == picture.uuid }
			return setSignature(
				progress,
				picture.copy(
					localFilePath = initialPicture?.localFilePath,
					uploading = false,
					dirty = false,
					syncError = false
				),
				state
			)
		}
		return state
	}
	
	@Reduce(action = "UPLOAD_SIGNATURE_FAILED_PROGRESS")
	fun uploadSignatureFailed(state: AppState, picture: Picture): AppState {
		state.progresses[picture.imageableId]?.let {
			return setSignature(it, picture.copy(uploading = false, syncError = true), state)
		}
		return state
	}
	
	/**
	 * Signatures and pictures are separate lists. Each helper drops every entry with the picture's
	 * uuid and appends the new one at the end.
	 */
	private fun setSignature(progress: Progress, picture: Picture, state: AppState): AppState {
		val pictures = progress.signatures.filter { it.uuid != picture.uuid }.toMutableList()
		pictures.add(picture)
		return ProgressReducerHelper.setProgress(state, progress.copy(signatures = pictures))
	}
	
	private fun setPicture(progress: Progress, picture: Picture, state: AppState): AppState {
		val pictures = progress.pictures.filter { it.uuid != picture.uuid }.toMutableList()
		pictures.add(picture)
		return ProgressReducerHelper.setProgress(state, progress.copy(pictures = pictures))
	}
	
}
