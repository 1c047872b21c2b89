/*
 * Routes any model to the populator for its runtime type, so callers can populate without knowing
 * the concrete class. The when checks types in the listed order and takes the first match; a model
 * of any other type comes back unchanged. Each populator returns its own type, which is cast back
 * to T so the caller keeps its static type.
 */
package br.com.pelnolio.pms.models.populator

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Employee
import com.pelnolio.pms.sync.models.Estimate
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Matrix
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.ProgressService
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.Model

object Populator {

    /**
     * No state is read here; all lookups happen in the chosen populator.
     */
    fun <T: Model>populate(state: AppState, content:T): T {
        // T is erased at runtime, so the casts cannot be checked; the annotation silences that
        // warning for this return.
        @Suppress("UNCHECKED_CAST")
        return when(content) {
            is ContractService -> ContractServicePopulator.populate(state, content) as T
            is EavColumn -> EavColumnPopulator.populate(state, content) as T
            is EavSection -> EavSectionPopulator.populate(state, content) as T
            is Employee -> EmployeePopulator.populate(state, content) as T
            is Estimate -> EstimatePopulator.populate(state, content) as T
            is EstimateService -> EstimateServicePopulator.populate(state, content) as T
            is Inspect -> InspectPopulator.populate(state, content) as T
            is Matrix -> MatrixPopulator.populate(state, content) as T
            is Progress -> ProgressPopulator.populate(state, content) as T
            is ProgressService -> ProgressServicePopulator.populate(state, content) as T
            is Request -> RequestPopulator.populate(state, content) as T
            is Scope -> ScopePopulator.populate(state, content) as T
            is Datasheet -> DatasheetPopulator.populate(state, content) as T
            else -> content
        }
    }

}
