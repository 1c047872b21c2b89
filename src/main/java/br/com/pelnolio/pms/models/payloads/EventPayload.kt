/*
 * Immutable record of a tag, a message and an optional throwable, which is null when no exception
 * applies.
 */
package br.com.pelnolio.pms.models.payloads

data class EventPayload(val tag: String, val message: String, val throwable: Throwable?)
