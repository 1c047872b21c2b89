/*
 * Texts for a confirmation dialog; both button labels may be null.
 */
package br.com.pelnolio.pms.models.payloads

data class ConfirmationDialogPayload(
    val title: String,
    val subtitle: String,
    val confirmButtonText: String? = null,
    val cancelButtonText: String? = null
)
