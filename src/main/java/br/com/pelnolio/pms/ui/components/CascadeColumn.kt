/*
 * A poll column whose options come from the application state's buffer entry at this column's
 * position. position() stores the index, builds the options from the current state and re-renders.
 * After that, state updates rebuild the options only when that buffer entry differs between the
 * old and new state. Entries that are not lists are ignored.
 */
package br.com.pelnolio.pms.ui.components

import android.annotation.SuppressLint
import android.content.Context
import br.com.pelnolio.pms.DpmsApplication
import com.pelnolio.pms.sync.models.AppState

@SuppressLint("ViewConstructor")
class CascadeColumn(context: Context) : PollComponent<String>(context) {

    private var position: Int? = null

    override fun hasChanged(newState: AppState, oldState: AppState) = newState.buffer[position] != oldState.buffer[position]

    override fun onChanged(state: AppState) {
        if (position != null) {
            buildOptions(state)
        }
    }

    // The buffer entry at this column's position holds its option list
    private fun buildOptions(state: AppState) {
        val buffer = state.buffer[position]

        if (buffer is List<*>) {

            @Suppress("UNCHECKED_CAST")
            options(buffer as List<String>)
        }
    }

    fun position(position: Int) {
        // Passing the same position again skips the rebuild and the render.
        if (this.position == null || this.position != position) {
            this.position = position
            val state = DpmsApplication.redukt.state
            buildOptions(state)
            render()
        }
    }

    override fun optionTitle(option: String) = option

}
