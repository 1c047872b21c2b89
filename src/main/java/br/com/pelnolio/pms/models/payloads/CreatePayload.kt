/*
 * Pairs generic content of type T with an integer nextId.
 */
package br.com.pelnolio.pms.models.payloads

data class CreatePayload<T>(
    val nextId: Int,
    val content: T
)
