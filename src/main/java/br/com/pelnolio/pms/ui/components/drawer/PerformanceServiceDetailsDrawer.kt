/*
 * Drawer titled with the service details string in both states, whose body is whatever render
 * lambda the caller last supplied through content.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import br.com.pelnolio.pms.R

class PerformanceServiceDetailsDrawer(context: Context) : Drawer(context) {
    private var content: (() -> Unit)? = null

    override val title: DrawerTitle get() {
        val serviceDetails = context.getString(R.string.service_details)
        return DrawerTitle(
                default = serviceDetails,
                expanded = serviceDetails
        )
    }

    override fun renderContent() {
        // Renders nothing until content has been set.
        content?.invoke()
    }

    fun content(content: () -> Unit) {
        this.content = this.content change content
        renderIfChanged()
    }
}
