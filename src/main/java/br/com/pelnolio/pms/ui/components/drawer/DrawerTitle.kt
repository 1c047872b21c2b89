/*
 * Header text shown while the drawer is retracted and while expanded.
 */
package br.com.pelnolio.pms.ui.components.drawer

data class DrawerTitle(val default: String, val expanded: String)
