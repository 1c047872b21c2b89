/*
 * Holds color resource ids for background, icons and text, each defaulting to a theme resource.
 */
package br.com.pelnolio.pms.models.payloads

import br.com.pelnolio.pms.R

data class StylePayload(
                //Colors
                val backgroundColor: Int = R.color.background_primary,
                val iconColor: Int = R.color.icon_top_bar,
                val textColor: Int = R.color.font_basic
)
