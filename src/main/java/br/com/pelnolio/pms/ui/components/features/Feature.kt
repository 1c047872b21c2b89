/*
 * Holds the text fields and image resource id shown for one feature.
 */
package br.com.pelnolio.pms.ui.components.features

data class Feature(
        val key: String,
        val title: String,
        val subtitle: String,
        val body: String,
        val imageId: Int
)
