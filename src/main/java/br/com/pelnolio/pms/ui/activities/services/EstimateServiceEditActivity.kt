/*
 * Creates a new estimate service under a scope, lets the user edit it, and then keeps or discards
 * it on leaving. initialState finds the scope by the id passed through open, builds a new
 * EstimateService and dispatches its creation. content renders the detail component only while
 * that record is set. Changes to estimateServices reach onChanged, which swaps in the state's copy
 * of the record by uuid and re-renders. A back press saves a record that reports isCreated and
 * otherwise discards it through undoChanges.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.activities.FlexibleActions
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.estimates.EstimateServiceDetailComponent
import br.com.pelnolio.pms.ui.containers.BasicContainer
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EstimateService
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import trikita.anvil.Anvil
import trikita.anvil.DSL

class EstimateServiceEditActivity : StateActivity(), FlexibleActions {

  companion object {

    private const val PARENT = "parent"
    private const val PARENT_ID = "parentId"

    fun open(context: Context, id: Int, parent: String? = null) {
      val intent = Intent(context, EstimateServiceEditActivity::class.java)
      intent.putExtra(PARENT_ID, id)
      if (parent != null) {
        intent.putExtra(PARENT, parent)
      }
      context.startActivity(intent)
    }
  }

  var estimateService: EstimateService? = null
  private var scope: Scope? = null
  private var disciplineId = 0

  override fun initialState() {
    // A missing extra gives parent id 0. If no scope is stored under the id, no record is built
    // and content draws nothing.
    val parentId = intent.extras?.getInt(PARENT_ID, 0) ?: 0
    state.scopes[parentId]?.also { savedScope ->
      scope = savedScope
      // A null discipline id from the scope falls back to 0.
      disciplineId = savedScope.getDisciplineId(state) ?: 0
      estimateService = EstimateService.new(state, savedScope, 0)
      // The create action is dispatched at once, so the record is in the state before any edit.
      // Leaving without saving therefore has to delete or reset it.
      ActionCreator.instance.create(estimateService!!)
    }
  }

  override fun content() {
    // The property is copied to a local val because it is a mutable var, and the local keeps the
    // null check valid inside the lambdas.
    val estimateService = this.estimateService
    if (estimateService != null) {
      DSL.v(BasicContainer::class.java) {
        val container = Anvil.currentView<View>() as BasicContainer
        container.body {
          DSL.v(EstimateServiceDetailComponent::class.java) {
            val component = Anvil.currentView<View>() as EstimateServiceDetailComponent
            DSL.focusableInTouchMode(true)
            component.flexible(estimateService)
            component.flexibleName(component.context.getString(R.string.service))
            component.editable(true)
            component.byPackage(false)
            component.activity(this@EstimateServiceEditActivity)
            component.additionalSteps(1)
          }
        }
      }
    }
  }

  /**
   * The result lists labels of the fields still missing. The contract service counts as missing
   * both when there is no record and when its contractServiceId is 0.
   */
  override fun requiredFields(): MutableList<String> {
    val list = mutableListOf<String>()
    val service = this.estimateService
    if (service == null || service.contractServiceId == 0) {
      list.add(getString(R.string.contract_service))
    }
    return list
  }

  override fun onBackPressed() {
    saveService()
  }

  private fun saveService() {
    val service = estimateService
    // Only a record that reports isCreated goes through save; anything else is discarded.
    if (service != null && service?.isCreated() == true) {
      save(this)
    }
    else {
      undoChanges()
    }
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // Only a change to the estimateServices collection triggers onChanged. Other state changes do
    // not re-render.
    return newState.estimateServices != oldState.estimateServices
  }

  override fun onChanged(state: AppState) {
    updateService(state)
  }

  private fun updateService(state: AppState) {
    // The latest copy is found by uuid. If the state has none, the current one is kept, and the
    // equality check below then skips the render.
    val updatedService = estimateService?.let { state.getRecordByUuid(it) } ?: estimateService
    if (estimateService == updatedService) return

    // A result that is not an EstimateService becomes null here, which clears the field and leaves
    // content empty.
    estimateService = updatedService as? EstimateService
    layout?.render()
  }

  override val name: String
    get() = getString(R.string.service)
  override val appState: AppState
    get() = DpmsApplication.redukt.state
  override val flexible: FlexibleEditable?
    get() = estimateService

  override fun confirmSave() {
    estimateService?.also { service ->
      ActionCreator.instance.confirm(service)
      // The confirmation is dispatched first. The completion screen opens only for a record that
      // reports isCreated.
      if (service.isCreated()) {
        CreateCompleteActivity.open(this@EstimateServiceEditActivity)
      }
    }
  }

  override fun undoChanges() {
    clearEstimateService()
    // The activity finishes only after the clear actions are dispatched.
    finish()
  }

  private fun clearEstimateService() {
    estimateService?.also { estimateService ->
      if (estimateService.isCreated()) {
        ActionCreator.instance.delete(estimateService)
      }
      else {
        ActionCreator.instance.resetEstimateService(estimateService)
      }
    }
  }
}
