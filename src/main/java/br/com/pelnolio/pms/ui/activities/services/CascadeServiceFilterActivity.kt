/*
 * Lets the user choose a contract service for an existing service and stores the choice in the app
 * state. open sends the service's discipline, id and flexible name as extras and starts with a
 * scene transition from the calling activity. onStart copies the extras into fields and asks for
 * the contract service columns of that discipline. content draws a CascadeServiceStep, and each
 * service picked there reaches updateService, which re-reads the service from the redukt state and
 * dispatches a copy with the new contract service id.
 */
package br.com.pelnolio.pms.ui.activities.services

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.View
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.FetchContractColumnsPayload
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.services.CascadeServiceStep
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.Service
import trikita.anvil.Anvil
import trikita.anvil.DSL

class CascadeServiceFilterActivity : StateActivity() {

  companion object {
    const val SERVICE_ID = "service_id"
    const val SERVICE_NAME = "service_name"
    const val DISCIPLINE_ID = "discipline_id"

    fun open(context: Context,
             previousActivity: ReactiveActivity,
             service: Service) {
      val intent = Intent(context, CascadeServiceFilterActivity::class.java)
      intent.putExtra(DISCIPLINE_ID, service.disciplineId)
      intent.putExtra(SERVICE_ID, service.id)
      intent.putExtra(SERVICE_NAME, service.flexibleName())

      // The transition options come from previousActivity, which is the activity the animation
      // starts from.
      val options = ActivityOptions.makeSceneTransitionAnimation(previousActivity)
      context.startActivity(intent, options.toBundle())
    }
  }

  /**
   * These fields are set in onStart from the extras. They stay 0 or empty when an extra is absent.
   */
  private var disciplineId : Int = 0
  private var serviceId : Int = 0
  private var serviceName : String = ""

  override fun onStart() {
    super.onStart()
    // The extras are re-read at every start, so the fields track the launching intent.
    disciplineId = intent.getIntExtra(DISCIPLINE_ID, 0)
    serviceId = intent.getIntExtra(SERVICE_ID, 0)
    serviceName = intent.getStringExtra(SERVICE_NAME) ?: ""

    // The column request is repeated each time the activity starts.
    ActionCreator.instance.fetchContractServicesColumns(FetchContractColumnsPayload(disciplineId))
  }

  fun updateService(resource: ContractService) {
    val state = DpmsApplication.redukt.state
    // The current record is fetched by id and name instead of being cached. If the lookup does not
    // yield a Service, the cast gives null and nothing is dispatched.
    val service = state.getFlexibleByName(serviceId, serviceName) as? Service
    service?.serviceCopy(contractServiceId = resource.id)?.also { update ->
      ActionCreator.instance.update(update)
    }
  }

  override fun content() {
    DSL.v(CascadeServiceStep::class.java) {
      val step = Anvil.currentView<View>() as CascadeServiceStep
      step.topBarTitle(getString(R.string.add_contract_service))
      step.disciplineId(disciplineId)
      step.activity(this@CascadeServiceFilterActivity)
      // A picked contract service is written immediately, and the screen stays open.
      step.onService { resource -> updateService(resource) }
    }
  }
}
