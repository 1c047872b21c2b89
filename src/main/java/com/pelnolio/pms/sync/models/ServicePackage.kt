/*
 * Describes a service package record exchanged as JSON under snake_case names, with dates as
 * strings in one fixed pattern and the sync flags that Model requires. It links to a contract and
 * a discipline by id, and counts its linked contract services by reading an AppState the caller
 * passes in.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date

data class ServicePackage(
    override val id: Int = 0,

    @get:JsonProperty("description")
    val description: String? = null,

    @get:JsonProperty("responsible_id")
    val responsibleId: Int? = null,

    @get:JsonProperty("project_contract_id")
    val projectContractId: Int = 0,

    @get:JsonProperty("discipline_id")
    val disciplineId: Int = 0,

    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape= JsonFormat.Shape.STRING)
    @get:JsonProperty("updated_at")
    override val updatedAt: Date? = null,

    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape= JsonFormat.Shape.STRING)
    @get:JsonProperty("created_at")
    override val createdAt: Date? = null,

    override val active: Boolean = false,

    override val dirty: Boolean = false,

    override val new: Boolean = false,

    @get:JsonProperty("pending_destroy")
    override val pendingDestroy: Boolean = false,

    @get:JsonProperty("sync_error")
    override val syncError: Boolean = false,

    override val discard: Boolean = false,

    var _id: Long = 0

) : Model {
    override fun toString(): String {
        // A null description gives an empty string rather than the text null.
        return description.orEmpty()
    }

    /**
     * Scans every entry of state.servicePackagesContractServices and counts those whose
     * servicePackageId equals this id; for example, links with package ids 4, 4 and 7 give 2 for
     * id 4. An empty collection returns 0.
     */
    fun countServices(state: AppState): Int {
        var services = 0
        if(state.servicePackagesContractServices.isNotEmpty()) {
            for (o in state.servicePackagesContractServices) {
                if (o.value.servicePackageId == this.id)
                    services++
            }
        }
        return services
    }
}
