/*
 * Bundles a model, a picture uuid and an EavColumn for removing that picture.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.base.Model

data class RemovePicturePayload<T : Model>(
                val content: T,
                val uuid: String,
                val column: EavColumn)
