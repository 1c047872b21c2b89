/*
 * Groups a flexible editable item, a service package and a reference Service; covariant in
 * FLEXIBLE, so subtype payloads fit FlexibleEditable slots.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.ServicePackage
import com.pelnolio.pms.sync.models.base.FlexibleEditable

data class NewServicesByPackagePayload<out FLEXIBLE : FlexibleEditable>(
        val flexible: FLEXIBLE, val servicePackage: ServicePackage,
        val serviceReference: Service)
