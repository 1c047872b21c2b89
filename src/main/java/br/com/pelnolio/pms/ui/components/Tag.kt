/*
 * Holds a tag's icon, optional icon tint, label and label colour.
 */
package br.com.pelnolio.pms.ui.components

class Tag(var icon: Int, var iconColor: Int? = null, var label: String,
          var labelColor: Int = Colors.TEXT_DEFAULT_BLACK)
