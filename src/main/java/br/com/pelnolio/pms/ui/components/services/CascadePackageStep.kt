/*
 * Lets the user pick a service package instead of a single service within the cascading service
 * step. fetchServices asks ActionCreator for packages matching the discipline and selected column
 * values, and updateContractServices takes the filtered packages from AppState and re-renders. The
 * select step lists them in a poll, and the chosen package is held until save passes it to the
 * onPackage callback before the parent save runs.
 */
package br.com.pelnolio.pms.ui.components.services

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FetchFilteredContractsPayload
import br.com.pelnolio.pms.ui.components.PollComponent
import br.com.pelnolio.pms.ui.components.base.Step
import br.com.pelnolio.pms.ui.components.base.StepType

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ServicePackage

import trikita.anvil.Anvil
import trikita.anvil.DSL

class CascadePackageStep(context: Context) : CascadeServiceStep(context) {
    override var isPackage: Boolean = true
    override var serviceStep = Step(context.getString(R.string.select_service_package), type = StepType.SELECT_SERVICE)
    private var selectedPackage: ServicePackage? = null
    private var servicePackagesFiltered: List<ServicePackage> = emptyList()
    private var onPackage: ((ServicePackage) -> Unit)? = null

    override fun fetchServices() {
        ActionCreator.instance.fetchServicePackagesByContractServices(
                FetchFilteredContractsPayload(disciplineId, selectedColumnValues))
    }

    override fun updateContractServices(state: AppState) {
        servicePackagesFiltered = servicePackagesFiltered.change(state.servicePackagesFiltered(disciplineId))
        renderIfChanged()
    }

    override fun buildSelectService(current: Step) {
        DSL.v(PollComponent::class.java) {
            val poll = Anvil.currentView<PollComponent<ServicePackage>>()
            poll.render {
                poll.title(current.label)
                poll.options(servicePackagesFiltered)
            }
            poll.onSelect { _, servicePackage ->
                selectedPackage = servicePackage
                allowNextStep()
            }
        }
    }

    /**
     * Only one callback is kept, so a later call replaces an earlier one.
     */
    fun onPackage(callback: (ServicePackage) -> Unit) {
        onPackage = callback
    }

    override fun save() {
        // With nothing selected, the callback is skipped but the parent save still runs.
        selectedPackage?.let {
            onPackage?.invoke(it)
        }
        super.save()
    }
}
