/*
 * Answers fetch actions by querying contract services and returning results either as a
 * ChangeStatePayload keyed by a state slice name, through responseFetchContent, or as a
 * BufferPayload keyed by the payload's position, through saveBuffer. Most handlers call startFetch
 * with the action name first, and every handler passes that name as callerAction so the response
 * can be matched to its request. Each handler returns without dispatching anything if the payload
 * is null. Column lists are resolved into EavColumn objects through the contract service template.
 */
package br.com.pelnolio.pms.middlewares.database

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.middlewares.database.base.FlexibleDatabaseMiddleware
import br.com.pelnolio.pms.models.payloads.BufferPayload
import br.com.pelnolio.pms.models.payloads.FetchContractColumnValuesPayload
import br.com.pelnolio.pms.models.payloads.FetchContractColumnsPayload
import br.com.pelnolio.pms.models.payloads.FetchFilteredContractsPayload

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.AfterAction
import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.extensions.getValidDistinctColumns
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.ContractService
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavTemplate
import com.pelnolio.pms.sync.models.payloads.ChangeStatePayload
import com.pelnolio.pms.sync.storage.objectbox.FetchQueries
import com.pelnolio.pms.sync.storage.objectbox.Queries

class ContractServicesDatabaseMiddleware
    : FlexibleDatabaseMiddleware<ContractService>() {
    // Supplies the entity class to the base middleware.
    override val clazz: Class<ContractService> get() = ContractService::class.java

    @AfterAction(action = "FETCH_CONTRACT_SERVICES")
    fun fetchFilteredContractServices(
            state: AppState,
            action: Action<List<Int>>
    ) {

        action.payload?.apply {
            ActionCreator.getInstance().startFetch(action.name)
            // Turns the list into an id-to-service map; if ids repeat, toMap keeps the last one.
            val contractServicesById = Queries.getFilteredContractServices((this))
                    .map { Pair(it.id, it) }.toMap()
            ActionCreator.getInstance().responseFetchContent(
                    ChangeStatePayload(
                            mutableMapOf(Pair("contract_services", contractServicesById)),
                            callerAction = action.name
                    )
            )
        }
    }

    @AfterAction(action = "FETCH_CONTRACT_SERVICE_COLUMN_VALUES")
    fun fetchContractServiceColumnValues(
            state: AppState,
            action: Action<FetchContractColumnValuesPayload>
    ) {
        action.payload?.apply {
            ActionCreator.getInstance().startFetch(action.name)

            val contractServicesColumnValues = Queries.getContractServicesColumnValues(
                    disciplineId,
                    eavColumnDescription,
                    eavColumnsSelected,
                    isPackage
            )
                    .toList()

            val columnValues: MutableList<String> = mutableListOf()

            contractServicesColumnValues.forEach {
                // Each row is serialized to a map and read under the column description key, so
                // rows lacking that key contribute nothing.
                val fields = JsonSerializer.toMap(it)

                val value = fields[this.eavColumnDescription]

                // Deduplicates by string form while keeping first-seen order; for example, values
                // 3, "3" and null yield just ["3"]. contains is a linear scan, so the cost grows
                // quadratically with distinct values.
                if (value != null && !columnValues.contains(value.toString())) {
                    columnValues.add(value.toString())
                }
            }

            columnValues.apply {
                if (size > 1) {

                    // Sorting is on strings, so "10" sorts before "9".
                    sortBy { s -> s }

                }
            }

            // Results go to a buffer slot chosen by the caller's position rather than into app
            // state.
            ActionCreator.getInstance().saveBuffer(
                    BufferPayload(
                            bufferId = position,
                            callerAction = action.name,
                            content = columnValues
                    )
            )
        }
    }

    @AfterAction(action = "FETCH_CONTRACT_SERVICE_NEXT_STEPS")
    fun fetchContractServiceNextSteps(
            state: AppState,
            action: Action<FetchContractColumnValuesPayload>
    ) {
        action.payload?.apply {
            ActionCreator.getInstance().startFetch(action.name)

            // Uses the same query as the column values fetch but without isPackage; the result is
            // the union of all keys found in the serialized rows.
            val nextSteps = Queries.getContractServicesColumnValues(
                    disciplineId,
                    eavColumnDescription,
                    eavColumnsSelected
            ).toList()

            val nextStepFields = HashSet<String>()

            nextSteps.forEach {
                nextStepFields.addAll(JsonSerializer.toMap(it).keys)
            }

            // The HashSet gives no ordering, so the list order is unspecified.
            ActionCreator.getInstance().saveBuffer(
                    BufferPayload(
                            bufferId = position,
                            callerAction = action.name,
                            content = nextStepFields.toList()
                    )
            )
        }
    }

    @AfterAction(action = "FETCH_CONTRACT_COLUMNS")
    fun fetchContractColumns(
            state: AppState,
            action: Action<FetchContractColumnsPayload>
    ) {
        action.payload?.apply {
            ActionCreator.getInstance().startFetch(action.name)

            val contractColumns = FetchQueries.fetchContractColumns(
                    disciplineId,
                    isPackage
            )

            // Empty entries are dropped before joining; for example, ["a|b", "", "c"] becomes
            // "a|b|c" before the extension splits and filters it.
            val columnValues = contractColumns
                    .filter(String::isNotEmpty)
                    .joinToString("|")
                    .getValidDistinctColumns()

            ActionCreator.getInstance().responseFetchContent(
                    ChangeStatePayload(
                            mutableMapOf(Pair("contract_services_columns", getColumns(state, columnValues))),
                            callerAction = action.name
                    )
            )
        }
    }

    private fun getColumns(
            state: AppState,
            contractColumns: List<String>
    ): List<EavColumn> {
        val template = EavTemplate.getContractServiceTemplate(state)

        // With no contract service template in state, the column list is empty.
        return template?.columns(
                state,
                contractColumns
        ) ?: listOf()
    }

    @AfterAction(action = "FETCH_CONTRACT_SERVICES_BY_COLUMNS")
    fun fetchContractServicesByColumns(
            state: AppState,
            action: Action<FetchFilteredContractsPayload>
    ) {

        action.payload?.apply {
            ActionCreator.getInstance().startFetch(action.name)
            // Same id-to-service mapping as the plain fetch, but filtered by the selected column
            // values.
            val contractServicesById = FetchQueries.getFilteredContractServices(
                    disciplineId,
                    eavColumnsSelected
            )
                    .map { Pair(it.id, it) }
                    .toMap()
            ActionCreator.getInstance().responseFetchContent(
                    ChangeStatePayload(
                            mutableMapOf(Pair("contract_services", contractServicesById)),
                            callerAction = action.name
                    )
            )
        }
    }

    @AfterAction(action = "FETCH_SERVICE_PACKAGES_BY_CONTRACT_SERVICES")
    fun fetchServicePackagesByContractService(
            state: AppState,
            action: Action<FetchFilteredContractsPayload>
    ) {
        action.payload?.apply {
            // Unlike the other handlers, this query runs before startFetch is called.
            val packageIdsValues = FetchQueries.getFilteredContractServices(
                    disciplineId,
                    eavColumnsSelected,
                    0
            ).map { it.id }

            ActionCreator.getInstance().startFetch(action.name)

            // Package lookup is driven only by the ids from the filtered query above.
            val servicePackagesById =
                    Queries.getServicePackagesByContractServices(packageIdsValues)
                            .map { Pair(it.id, it) }
                            .toMap()
            ActionCreator.getInstance().responseFetchContent(
                    ChangeStatePayload(
                            mutableMapOf(Pair("service_packages_filtered", servicePackagesById)),
                            callerAction = action.name
                    )
            )

        }
    }

    // Names the content type the base middleware uses for syncing.
    override val syncContentType get() = "contract_services"
}
