/*
 * Pairs an old integer id with its new Model; covariant in T, so subtype payloads assign upward.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.base.Model

data class NewItemPayload<out T: Model>(val oldId: Int, val newItem: T)
