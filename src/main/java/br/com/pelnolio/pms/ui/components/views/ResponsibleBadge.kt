/*
 * Shows an employee's initials inside a white badge with a black border. Before responsible()
 * stores initials, the badge shows a person outline icon instead. The parent BadgeComponent then
 * draws it.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color

import com.pelnolio.pms.sync.models.Employee

class ResponsibleBadge : BadgeComponent {
  private  var initials: String? = null

  constructor(context: Context) : super(context)

  override fun view() {
    background(R.drawable.black_border_white_badge)

    if (initials == null) {
      setIcon(R.drawable.ic_person_outline_black_24dp);
    }

    fontColor(context.color(R.color.font_alternate))
    super.view()
  }

  fun responsible(employee: Employee) {
    initials = employee.initials()
    // Null initials become empty text.
    value(initials ?: "")
    icon(null)
  }

}
