package br.com.pelnolio.pms.reducers

import br.com.pelnolio.pms.models.payloads.BufferPayload
import com.github.raulccabreu.redukt.actions.Reduce
import com.github.raulccabreu.redukt.reducers.BaseAnnotatedReducer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.DropFormulaBuffer

class BufferReducer : BaseAnnotatedReducer<AppState>() {

    /**
     * Content saved under a bufferId goes to buffer, moved to its end: screens read the newest
     * entry as the last one. Content saved under a bufferKey goes to newBuffer. A null content (no
     * matrix cell found) leaves no entry.
     */
    @Reduce("SAVE_BUFFER")
    fun saveBuffer(state: AppState, payload: BufferPayload): AppState = state.copy(
        buffer = payload.bufferId?.let { state.buffer - it + listOfNotNull(payload.content?.let { c -> it to c }) } ?: state.buffer,
        newBuffer = payload.bufferKey?.let { state.newBuffer - it + listOfNotNull(payload.content?.let { c -> it to c }) } ?: state.newBuffer
    )

    @Reduce("CLEAR_BUFFER")
    fun clearBuffer(state: AppState, payload: Any?): AppState = state.copy(buffer = linkedMapOf())

    // One result per result column.
    @Reduce("PACKAGE_DROP_FORMULA_CALCULATED")
    fun packageDropFormulaCalculated(state: AppState, buffer: DropFormulaBuffer): AppState =
        state.copy(dropFormulaBuffer = state.dropFormulaBuffer + (buffer.columnId to buffer))

    @Reduce("CLEAR_DROP_FORMULA_BUFFER")
    fun clearDropFormulaBuffer(state: AppState, payload: Any?): AppState = state.copy(dropFormulaBuffer = linkedMapOf())
}
