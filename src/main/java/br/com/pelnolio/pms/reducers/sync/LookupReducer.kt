/*
 * Merges lookup field values received for an EAV column into AppState.lookupFieldsValue, keyed by
 * eavColumnId, and returns a new state built from a copied map instead of changing the old one.
 */
package br.com.pelnolio.pms.reducers.sync

import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.LookupFieldsValue

class LookupReducer : BaseAnnotatedReducer<AppState>() {
	
	@Reduce(action = "RECEIVED_LOOKUP_FIELDS_VALUE")
	fun receivedLookupFieldsValue(state: AppState, lookupFieldsValue: LookupFieldsValue): AppState {
		val actualValue = state.lookupFieldsValue[lookupFieldsValue.eavColumnId]
		val newValue =
			when (actualValue) {
				// The first values seen for a column are stored as a copy of the received object.
				null -> lookupFieldsValue.copy()
				else -> {
					// Merge the received values into the ones already stored for this column
					state.lookupFieldsValue[lookupFieldsValue.eavColumnId]?.let { updatedValue ->
						val newValues = updatedValue.values.toMutableSet()
						lookupFieldsValue.values.forEach { newValueType -> newValues.add(newValueType) }
						// The set drops duplicates and keeps insertion order, so stored [A, B]
						// plus received [B, C] becomes [A, B, C].
						updatedValue.copy(values = newValues.toList())
					}

				}
			}
		newValue?.let {
			val updatedLookup = state.lookupFieldsValue.toMutableMap()
			updatedLookup[lookupFieldsValue.eavColumnId] = newValue
			return state.copy(lookupFieldsValue = updatedLookup)
		}
		return state
	}
	
}
