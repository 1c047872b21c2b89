/*
 * Function object that turns a contract service into its description's string form.
 */
package com.pelnolio.pms.sync.models

internal object ContractServiceDescription : (ContractService) -> String {
    override fun invoke(it: ContractService): String {
        return it.description.toString()
    }
}
