/*
 * Draws a compact badge with an icon and a label for a status string. The background tint, the
 * icon, the icon tint and the label all come from `when` expressions over `status`. `status()`
 * stores a new status and optional prefix, and calls `render()` only when the status string
 * differs. `statusColor()` overrides the dot tint for every status except extra and revised.
 * `callback()` registers a lambda that runs inside the text view block on each view pass. An
 * unknown status shows its raw string as the label, on a light orange background, with the pending
 * dot color.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class StatusBadge(context: Context) : LinearLayoutComponent(context) {
  // Starts as "pending", and `status(null)` also falls back to `PENDING`, so this field is never
  // null.
  private var status: String = "pending"
  // When set, this replaces the status-derived tint of the dot icon; EXTRA and REVISED ignore it
  // because they use fixed label colors.
  private var statusColor: Int? = null
  // Only ever compared with `PROGRESS_SERVICE_STATUS`, where it switches IN_PLANNING between the
  // planning and the performance label and color.
  private var prefix: String = ""
  // Runs inside the `textView` block of `view()`, so it fires on every render while it is set.
  private var callback: (() -> Unit)? = null

  companion object {
    const val AUTHORIZATION_PENDING = "authorization_pending"
    const val PENDING = "pending"
    const val IN_SCOPING = "in_scoping"
    const val IN_PERFORMANCE = "in_performance"
    const val PLANNED = "planned"
    const val CONFIRMED = "confirmed"
    const val REVISED = "revised"
    const val CANCELED = "canceled"
    const val REJECTED = "rejected"
    const val DONE = "done"
    const val IN_PLANNING = "in_planning"
    const val APPROVED = "approved"
    const val EXTRA = "extra"
    const val IN_PROGRESS = "in_progress"

    /**
     * The prefix value under which IN_PLANNING shows the planning label and color instead of the
     * performance ones.
     */
    const val PROGRESS_SERVICE_STATUS = "ProgressServiceStatus"

    /**
     * Generated once in the companion, so every StatusBadge instance uses the same two ids.
     */
    val statusId = View.generateViewId()
    val statusColorIcon = View.generateViewId()
  }

  override fun view() {
    size(WRAP_CONTENT, WRAP_CONTENT)
    backgroundResource(R.drawable.background_status)
    backgroundTintList(backgroundStatusColor())
    padding(context.dp(R.dimen.padding_small))

    imageView {
      id(statusColorIcon)
      size(context.dp(R.dimen.icon_small), context.dp(R.dimen.icon_small))

      // extra and revised get their own icons with fixed tints; every other status shows a dot.
      when (status) {
        EXTRA -> {
          imageResource(R.drawable.ic_new_releases_24dp)
          imageTintList(ColorStateList.valueOf(Color.parseColor(getString(R.color.label_extra))))
        }
        REVISED -> {
          imageResource(R.drawable.ic_border_color_24dp)
          imageTintList(ColorStateList.valueOf(Color.parseColor(getString(R.color.label_revised))))
        }
        else -> {
          imageResource(R.drawable.ic_fiber_manual_record_black_24dp)
          // A color passed to `statusColor(Int)` wins; otherwise the status decides, e.g.
          // "canceled" gives `legacy_status_canceled_rejected`.
          imageTintList(statusColor?.let { color: Int -> ColorStateList.valueOf(color) } ?: statusColor())
        }
      }
    }
    textView {
      id(statusId)
      size(WRAP_CONTENT, WRAP_CONTENT)
      margin(context.dp(R.dimen.margin_small), 0)
      textSize(context.sp(R.dimen.body_text_size))
      text(statusLabel())
      textColor(context.color(R.color.font_basic))
      gravity(Gravity.CENTER)
      maxLines(1)
      ellipsize(TextUtils.TruncateAt.END)
      Font.fontWeight(context, FontWeight.W500)
      // The registered callback runs here on each view pass, after the text view's attributes have
      // been applied.
      callback?.invoke()
    }
  }

  // Several statuses share a label, e.g. `authorization_pending` reads as pending and `confirmed`
  // as in scoping. An unmapped status such as "archived" is shown as "archived" itself.
  private fun statusLabel(): String {
    val label = when (status) {
      AUTHORIZATION_PENDING -> R.string.pending
      PENDING -> R.string.pending
      CANCELED -> R.string.canceled
      REJECTED -> R.string.rejected
      DONE -> R.string.done
      EXTRA -> R.string.extra
      REVISED -> R.string.revised
      IN_PROGRESS -> R.string.in_performance
      // Reads "in planning" only when the prefix equals `PROGRESS_SERVICE_STATUS`; otherwise it
      // reads as in performance.
      IN_PLANNING -> if (prefix == PROGRESS_SERVICE_STATUS) R.string.in_planning else R.string.in_performance
      IN_PERFORMANCE -> R.string.in_performance
      IN_SCOPING -> R.string.in_scoping
      PLANNED -> R.string.planned
      CONFIRMED -> R.string.in_scoping
      APPROVED -> R.string.approved
      else -> null
    }
    return label?.let { context.getString(it) } ?: status
  }

  // AUTHORIZATION_PENDING has no entry here, so it falls to the `else` branch and gets light
  // orange, while PENDING gets light yellow.
  private fun backgroundStatusColor(): ColorStateList {
    val color = when (status) {
      PENDING -> R.color.pastel_light_yellow
      CANCELED -> R.color.pastel_light_gray
      REJECTED -> R.color.pastel_light_red
      DONE -> R.color.pastel_light_green
      EXTRA -> R.color.pastel_light_orange
      REVISED -> R.color.pastel_light_blue
      IN_PROGRESS -> R.color.pastel_light_blue
      IN_PLANNING -> R.color.pastel_light_blue
      IN_PERFORMANCE -> R.color.pastel_light_blue
      IN_SCOPING -> R.color.pastel_light_gray
      PLANNED -> R.color.pastel_light_gray
      CONFIRMED -> R.color.pastel_light_gray
      APPROVED -> R.color.pastel_light_green
      else -> R.color.pastel_light_orange
    }
    return ColorStateList.valueOf(context.color(color))
  }

  // EXTRA, REVISED and unknown statuses fall to `status_pending`, but `view()` never calls this
  // for EXTRA or REVISED.
  private fun statusColor(): ColorStateList {
    val color = when (status) {
      AUTHORIZATION_PENDING -> R.color.status_pending
      PENDING -> R.color.status_pending
      CANCELED -> R.color.legacy_status_canceled_rejected
      REJECTED -> R.color.legacy_status_canceled_rejected
      DONE -> R.color.legacy_status_approved_done
      IN_PROGRESS -> R.color.legacy_status_in_performance
      IN_PLANNING -> if (prefix == PROGRESS_SERVICE_STATUS)
        R.color.legacy_status_in_planning
      else
        R.color.legacy_status_in_performance
      IN_SCOPING -> R.color.legacy_status_in_scoping
      PLANNED -> R.color.legacy_status_in_scoping
      CONFIRMED -> R.color.legacy_status_in_scoping
      IN_PERFORMANCE -> R.color.legacy_status_in_performance
      APPROVED -> R.color.legacy_status_approved_done
      else -> R.color.status_pending
    }
    return ColorStateList.valueOf(context.color(color))
  }

  // A null status compares unequal to the stored one and becomes PENDING. A null prefix keeps the
  // earlier prefix. The prefix is stored only together with a status change.
  fun status(status: String?, prefix: String? = null) {
    if (this.status != status) {
      this.status = status ?: PENDING
      this.prefix = prefix ?: this.prefix
      render()
    }
  }

  // Only stores the color; it shows at the next render.
  fun statusColor(statusColor: Int) {
    this.statusColor = statusColor
  }

  fun callback(callback: () -> Unit) {
    this.callback = callback
  }
}
