/*
 * Lets the user pick a service package for an existing service and writes the choice back into the
 * app state. open packs the service's discipline, package, id and flexible name into the intent
 * and launches with a scene transition from the calling activity. onStart unpacks those extras
 * into fields and requests the contract service columns for the discipline. content renders a
 * CascadePackageStep whose package callback goes to updateService, which finds the service again
 * in the redukt state and dispatches an update carrying the chosen package id.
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
import br.com.pelnolio.pms.ui.components.services.CascadePackageStep
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.ServicePackage
import trikita.anvil.Anvil
import trikita.anvil.DSL

class CascadePackageFilterActivity : StateActivity() {

  companion object {
    const val PACKAGE_ID = "package_id"
    const val SERVICE_ID = "service_id"
    const val SERVICE_NAME = "service_name"
    const val DISCIPLINE_ID = "discipline_id"

    fun open(context: Context,
             previousActivity: ReactiveActivity,
             service: Service) {
      val intent = Intent(context, CascadePackageFilterActivity::class.java)
      intent.putExtra(DISCIPLINE_ID, service.disciplineId)
      intent.putExtra(PACKAGE_ID, service.servicePackageId)
      intent.putExtra(SERVICE_ID, service.id)
      intent.putExtra(SERVICE_NAME, service.flexibleName())

      // makeSceneTransitionAnimation is built from previousActivity rather than context, because
      // the transition needs the calling activity.
      val options = ActivityOptions.makeSceneTransitionAnimation(previousActivity)
      context.startActivity(intent, options.toBundle())
    }
  }

  /**
   * These fields are filled from the intent in onStart. 0 and an empty name are the defaults when
   * an extra is missing.
   */
  private var disciplineId : Int = 0
  private var packageId : Int = 0
  private var serviceId : Int = 0
  private var serviceName : String = ""

  override fun onStart() {
    super.onStart()
    // The extras are read on every start, so the fields follow the launching intent after
    // returning from another screen.
    disciplineId = intent.getIntExtra(DISCIPLINE_ID, 0)
    packageId = intent.getIntExtra(PACKAGE_ID, 0)
    serviceId = intent.getIntExtra(SERVICE_ID, 0)
    serviceName = intent.getStringExtra(SERVICE_NAME) ?: ""

    // The fetch is issued again on each start for the current discipline.
    ActionCreator.instance.fetchContractServicesColumns(FetchContractColumnsPayload(disciplineId))
  }

  fun updateService(servicePackage: ServicePackage) {
    val state = DpmsApplication.redukt.state
    // The service is looked up fresh from the current state, so the copy starts from its latest
    // fields. A missing or non-Service result becomes null through the safe cast, and then no
    // update is dispatched.
    val service = state.getFlexibleByName(serviceId, serviceName) as? Service
    service?.serviceCopy(servicePackageId = servicePackage.id)?.also { update ->
      ActionCreator.instance.update(update)
    }
  }


  override fun content() {
    DSL.v(CascadePackageStep::class.java) {
      val step = Anvil.currentView<View>() as CascadePackageStep
      step.topBarTitle(getString(R.string.select_service_package))
      step.disciplineId(disciplineId)
      step.activity(this@CascadePackageFilterActivity)
      // Each chosen package goes straight to updateService, and the activity is not finished here.
      step.onPackage { resource -> updateService(resource) }
    }
  }
}
