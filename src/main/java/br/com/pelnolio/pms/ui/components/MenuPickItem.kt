package br.com.pelnolio.pms.ui.components

/**
 * Simple pick menu item
 */
data class MenuPickItem(val id: Int,
                        val label: String,
                        val number: Int?,
                        val selected: Boolean = false)
