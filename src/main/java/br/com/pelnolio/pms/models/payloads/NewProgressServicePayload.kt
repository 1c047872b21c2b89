/*
 * Bundles a Progress with its ContractService in one immutable value.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.Progress

data class NewProgressServicePayload(val progress: Progress, val contractService: ContractService)
