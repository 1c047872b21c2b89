/*
 * Maps a model's synchronization flags to a SyncState or a tint color. Checks run in a fixed
 * priority, error before dirty before discard, so a model that is both failing and dirty reports
 * an error. The overloads that take an AppState also consult appState.hasSyncStatus for the given
 * requestType. getState and the single-argument getColor use only the model's own fields. A null
 * model always yields DEFAULT or dark gray.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.res.ColorStateList
import android.graphics.Color

import br.com.pelnolio.pms.ui.components.Colors

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.base.Model

object SyncTracking {
    /**
     * Reads the model's own flags, including errors reported by its children; discard is not
     * considered here, unlike in getColor.
     */
    fun getState(immutable: Model?): SyncState {
        return when {
            immutable?.syncError == true -> SyncState.ERROR
            immutable?.syncErrorOnChildren() == true -> SyncState.ERROR
            immutable?.dirty == true -> SyncState.SYNCING
            else -> SyncState.DEFAULT
        }
    }

    /**
     * Reads only the statuses recorded in appState and never the model's own flags, so a model
     * whose own syncError is set can still return DEFAULT.
     */
    fun getChildrenState(appState: AppState, parentModel: Model?, requestType: String = ""): SyncState {
        parentModel?.let {
            return when {
                appState.hasSyncStatus(parentModel, requestType, "sync_error") -> SyncState.ERROR
                appState.hasSyncStatus(parentModel, requestType, "dirty") -> SyncState.SYNCING
                else -> SyncState.DEFAULT
            }
        }

        return SyncState.DEFAULT
    }

    fun getColor(immutable: Model?): ColorStateList {
        return when {
            immutable?.syncError == true -> ColorStateList.valueOf(Color.RED)
            immutable?.syncErrorOnChildren() == true -> ColorStateList.valueOf(Color.RED)
            immutable?.dirty == true -> ColorStateList.valueOf(Colors.GREEN)
            immutable?.discard == true -> ColorStateList.valueOf(Color.YELLOW)
            else -> ColorStateList.valueOf(Color.DKGRAY)
        }
    }

    /**
     * Either the model's flag or a matching recorded status triggers each color; requestType
     * defaults to the empty string.
     */
    fun getColor(appState: AppState, model: Model?, requestType: String = ""): ColorStateList {
        return model?.let {
            when {
                model.syncError || appState.hasSyncStatus(model, requestType, "sync_error") -> ColorStateList.valueOf(Color.RED)
                model.dirty || appState.hasSyncStatus(model, requestType, "dirty") -> ColorStateList.valueOf(Colors.GREEN)
                model.discard || appState.hasSyncStatus(model, requestType, "discard") -> ColorStateList.valueOf(Color.YELLOW)
                else -> ColorStateList.valueOf(Color.DKGRAY)
            }
        } ?: ColorStateList.valueOf(Color.DKGRAY)
    }

    /**
     * The color counterpart of getChildrenState: red, then green, with no yellow case.
     */
    fun getChildrenColor(appState: AppState, parentModel: Model?, requestType: String = ""): ColorStateList {
        return parentModel?.let {
            when {
                appState.hasSyncStatus(parentModel, requestType, "sync_error") -> ColorStateList.valueOf(Color.RED)
                appState.hasSyncStatus(parentModel, requestType, "dirty") -> ColorStateList.valueOf(Colors.GREEN)
                else -> ColorStateList.valueOf(Color.DKGRAY)
            }
        } ?: ColorStateList.valueOf(Color.DKGRAY)
    }
}
