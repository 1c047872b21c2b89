package com.pelnolio.pms.sync.models

import com.pelnolio.pms.sync.models.base.FlexibleEditable

/**
 * Implementations that do not override serviceCopy return themselves, so the ids passed to it are
 * ignored.
 */
interface Service: FlexibleEditable {
    val contractServiceId : Int
    /**
     * May be null; serviceCopy passes it through unchanged unless another value is given.
     */
    val servicePackageId : Int?
    val disciplineId : Int
    val servicePriceId : Int?

    val discipline: Discipline?

    /**
     * An arbitrary factor that is multiplied with any other parameter to get an accurate target value.
     */
    val factor: Double

    /**
     * Norm working hours per item of the service.
     */
    val normHours : Double?

    /**
     * Recommended number of working hours that the team will be present at the project.
     */
    val workingHours: Double?

    /**
     * Recommended number of workers per crew.
     */
    val crewSize : Int?

    /**
     * Recommended number of crews.
     */
    val crews: Int?

    /**
     * Target hours computed by norms.
     */
    val teamTargetHours : Double?

    /**
     * Target hours given by commercial employees and used for sales offers.
     */
    val budgetTargetHours: Double?

    fun getItem (state: AppState) : FlexibleEditable?

    /**
     * Copies the service with the given ids; by default the service itself is returned.
     */
    fun serviceCopy(contractServiceId: Int = this.contractServiceId, servicePackageId: Int? = this.servicePackageId) : Service = this

    /**
     * Looked up through the given AppState instead of held as a property, and may be null.
     */
    fun getRequestId (state: AppState): Int?

    /**
     * Quantity given by tender request forms.
     */
    val quantity : Double?
}
