/*
 * One option-menu entry; OptionMenu only draws entries that have a label.
 */
package br.com.pelnolio.pms.ui.components.action_bars

data class MenuItem(
        val label: String? = null,
        val icon: Int? = null,
        val visibility: Boolean = true,
        val callback: (() -> Unit)? = null
)
