/*
 * Holds a comment string for a Picture attached to content of type T.
 */
package br.com.pelnolio.pms.models.payloads

import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.base.Model

data class PictureCommentPayload<out T: Model>(
        val content: T, val picture: Picture, val comment: String
)
