/*
 * Attaches to an employee the work position that app state holds under its work position id, or
 * null if none.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Employee

object EmployeePopulator: BasePopulator<Employee>() {
    override fun populate(state: AppState, content: Employee): Employee {
        return content.copy(
            workPosition = state.workPositions[content.workPositionId]
        )
    }
}
