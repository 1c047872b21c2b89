/*
 * Anvil DSL entry that adds a NotificationBanner view, passing func through highOrderComponent.
 */
@file:JvmName("NotificationBannerKt")

package br.com.pelnolio.pms.ui.components

import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import trikita.anvil.DSL

fun notificationBanner(func: NotificationBanner.() -> Unit) {
    DSL.v(NotificationBanner::class.java, func.highOrderComponent())
}
