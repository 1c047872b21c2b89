/*
 * Base for drawers whose collapsed title shows a date window and a responsible name; subclasses
 * supply the body through renderContent.
 */
package br.com.pelnolio.pms.ui.components.drawer

import android.content.Context
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.utils.DateFormatter
import org.threeten.bp.LocalDate

abstract class ScheduleDrawer(context: Context) : Drawer(context) {
    private var startDate: LocalDate = LocalDate.now()
    /**
     * Default window runs from today to one week later.
     */
    private var endDate: LocalDate = LocalDate.now().plusWeeks(1)
    private var responsible: String = ""


    override val title: DrawerTitle get() {
        val startDate = DateFormatter.format(startDate)
        val endDate = DateFormatter.format(endDate)
        return DrawerTitle(
            expanded = "",
            default = "${context.getString(R.string.schedule)}: $startDate - $endDate, $responsible"
        )
    }

    fun dates(startDate: LocalDate, endDate: LocalDate) {
        this.startDate = startDate
        this.endDate = endDate
        // Flags a change on every call, even with the same dates, unlike responsible.
        setHasChanged(true)
    }

    fun responsible(responsible: String) {
        if (this.responsible == responsible) return
        this.responsible = responsible
        setHasChanged(true)
    }

    override fun rightOptionVisibility(): Boolean = false
}
