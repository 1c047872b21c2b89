/*
 * Renders a full-screen vertical layout on a black background, holding an exit button, a zoomable
 * photo and an "index / total" counter aligned to the end. The secondary constructor stores the
 * JSON text, position, count and exit callback in fields, which view() reads when it builds the
 * layout. path() replaces only the JSON text. With the one-argument constructor the callback stays
 * null, so tapping the exit button does nothing.
 */
package br.com.pelnolio.pms.ui.components.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.ui.components.Colors
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import br.com.pelnolio.pms.ui.components.views.columns.GalleryBlockComponentHelper

import com.github.chrisbanes.photoview.PhotoView
import com.pelnolio.pms.sync.api.retrofit.JsonSerializer
import com.pelnolio.pms.sync.models.Picture

import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class PictureComponent : FrameLayoutComponent {
  // JSON description of the picture, decoded into a Picture only inside the photo view's init
  // block.
  private var pictureAsJson = ""
  private var index: Int = 0
  private var total: Int = 0
  private var onClickExitButton: (() -> Unit)? = null

  constructor(context: Context) : super(context)
  constructor(context: Context, pictureAsJson: String, index: Int, total: Int, callback: () -> Unit) : super(context) {
    this.pictureAsJson = pictureAsJson
    this.index = index
    this.total = total
    this.onClickExitButton = callback
  }

  override fun view() {
    linearLayout {
      size(MATCH, MATCH)
      orientation(LinearLayout.VERTICAL)
      backgroundColor(Colors.PELNOLIO_BLACK)

      // Exit button
      imageView {
        size(context.dp(R.dimen.icons_actionBar_default_size), context.dp(R.dimen.icons_actionBar_default_size))
        margin(context.dp(R.dimen.margin_xx_medium))
        imageResource(R.drawable.ic_clear_white_24)
        init {
          // The listener calls the callback with a safe call, so a null callback is ignored.
          Anvil.currentView<View>().setOnClickListener { onClickExitButton?.invoke() }
        }
      }

      // Zoomable picture loaded from its JSON description
      v(PhotoView::class.java) {
        size(WRAP, WRAP)
        init {
          val view = Anvil.currentView<ImageView>()
          // The JSON text is decoded here, and the resulting Picture is passed with the view to
          // glideView.
          val picture = JsonSerializer.fromJson(pictureAsJson, Picture::class.java)
          GalleryBlockComponentHelper.glideView(context, view, picture)
        }
      }

      // "index / total" counter
      linearLayout {
        size(WRAP, WRAP)
        padding(context.dp(R.dimen.padding_default), 0)
        margin(context.dp(R.dimen.margin_xx_medium))
        layoutGravity(Gravity.END)
        backgroundResource(R.drawable.background_datasheet_group_icon)

        textView(object : Anvil.Renderable {
          override fun view() {
            // Values are shown as stored, with nothing added: index 2 and total 5 render "2 / 5".
            text("$index / $total")
            // The dp() result is converted to Float because textSize takes a float.
            textSize(context.dp(R.dimen.body_text_size_small).toFloat())
            textColor(Colors.PELNOLIO_BLACK)
          }
        })
      }
    }
  }

  // Only stores the new JSON text; it is decoded when the photo view's init block runs.
  fun path(pictureAsJson: String) {
    this.pictureAsJson = pictureAsJson
  }
}
