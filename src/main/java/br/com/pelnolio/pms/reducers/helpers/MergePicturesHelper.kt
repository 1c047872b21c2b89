/*
 * Merges an incoming flexible record with the copy already held in the app state, so that local
 * pictures, signatures and some columns are not lost. merge runs the steps in order: the incoming
 * copy takes the stored deletion flag, blacklisted columns are restored, picture fields are
 * merged, and then the picture and signature lists are rebuilt. Each list is rebuilt from the
 * stored record, matched by uuid, deduplicated and sorted by uuid.
 */
package br.com.pelnolio.pms.reducers.helpers

import br.com.pelnolio.pms.utils.PictureUtil

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.extensions.dirtyPictures
import com.pelnolio.pms.sync.models.extensions.uploadedPictures

object MergePicturesHelper {

    fun merge(newFlexible: FlexibleEditable, state: AppState): FlexibleEditable {
        // With no stored record there is nothing to keep, so the incoming one is returned
        // unchanged.
        val actualFlex = state.getFlexible(newFlexible) ?: return newFlexible
        val isFlexibleDeleted = actualFlex.pendingDestroy

        // The incoming copy takes the stored deletion flag and copied is reset to false.
        val newCompareFlexible = newFlexible.baseCopy(
                copied = false, pendingDestroy = isFlexibleDeleted) as FlexibleEditable

        val fixedCompareFlexible = mergeFlexibleColumns(actualFlex, state, newCompareFlexible)

        val mergedPictures = PictureUtil.mergePictureFields(actualFlex.pictures.toMutableList(),
                fixedCompareFlexible.pictures.toMutableList())

        fixedCompareFlexible.copyPictures(mergedPictures)
        val finalFlexible = actualFlex.copyPictures(mergedPictures)

        val pictureFixedFlexible = mergePictures(state = state, actualFlex = finalFlexible, newFlex = fixedCompareFlexible)
        return mergeSignatures(state = state, actualFlex = finalFlexible, newFlex = pictureFixedFlexible)
    }

    private fun mergeFlexibleColumns(actualFlexible: FlexibleEditable, state: AppState, newFlexible: FlexibleEditable): FlexibleEditable {
        var newFixedFlexible = newFlexible
        // Only while the stored record still has dirty pictures or signatures, its values for the
        // template's blacklisted columns override the incoming ones, since on a map plus the
        // right-hand side wins.
        if (actualFlexible.hasDirtyPictures() || actualFlexible.hasDirtySignatures()) {
            val blacklist = state.copyBlackListColumns(templateId = actualFlexible.eavTemplateId)
            val flexibleColumnsToFix = actualFlexible.flexibleColumns.filterKeys { blacklist.contains(it) }
            newFixedFlexible = newFlexible.copyFlexibleFields(flexibleColumns = (newFlexible.flexibleColumns + flexibleColumnsToFix).toMutableMap())
        }
        return newFixedFlexible
    }

    private fun mergePictures(state: AppState, actualFlex: FlexibleEditable, newFlex: FlexibleEditable): FlexibleEditable {
        val allFlexible = state.getFlexible(actualFlex) ?: return newFlex
        val uploadedPictures = allFlexible.uploadedPictures
        // A dirty picture is kept if it is uploaded or has no uploaded twin; for example, a dirty,
        // not-uploaded A with an uploaded A is dropped, and the uploaded A stays instead.
        val dirtyPictures = allFlexible.dirtyPictures.filter { it.isUploaded || uploadedPictures.none { pic -> pic.uuid == it.uuid } }
        // Uploaded pictures that have a kept dirty picture with the same uuid are left out, so the
        // dirty copy wins for that uuid.
        val notDirtyUploadedPictures = uploadedPictures.filterNot { dirtyPictures.any { pic -> pic.uuid == it.uuid } }
        val removableDirtyPictures = mutableSetOf<Picture>()
                .also {
                    it.addAll(dirtyPictures)
                    it.addAll(notDirtyUploadedPictures)
                }
        // distinctBy keeps the first picture for each uuid, and dirty pictures were added first.
        val finalPictures = removableDirtyPictures.asSequence().distinctBy {  it.uuid }.sortedBy {  it.uuid }.toList()
        return newFlex.copyPictures(finalPictures)
    }

    private fun mergeSignatures(state: AppState, actualFlex: FlexibleEditable, newFlex: FlexibleEditable): FlexibleEditable {
        val allFlexible = state.getFlexible(actualFlex) ?: return newFlex
        // Non-dirty signatures come from the passed record, while dirty ones are read from the
        // state's copy.
        val allSignatures = actualFlex.signatures
        val removableUploadedSignatures = allSignatures.filterNot { it.dirty }
        // A dirty signature is dropped when a non-dirty signature with the same uuid exists.
        val dirtySignatures = allFlexible.signatures.filter { it.dirty && removableUploadedSignatures.none { sig -> sig.uuid == it.uuid } }
        val removableDirtySignatures = mutableSetOf<Picture>()
                .also {
                    it.addAll(dirtySignatures)
                    it.addAll(removableUploadedSignatures)
                }
        val finalSignature = removableDirtySignatures.asSequence().distinctBy {  it.uuid }.sortedBy {  it.uuid }.toList()
        // This runs after mergePictures, so the result carries both the rebuilt pictures and the
        // rebuilt signatures.
        return newFlex.copyPictures(signatures = finalSignature)
    }

}
