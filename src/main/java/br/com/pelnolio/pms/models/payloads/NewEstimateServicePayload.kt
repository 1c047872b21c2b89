/*
 * Bundles one Scope with one ContractService in a data class with read-only properties.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.Scope

data class NewEstimateServicePayload(
    val scope: Scope,
    val contractService: ContractService
)
