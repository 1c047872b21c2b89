/*
 * Shows one picture, passed as a JSON string, in a full-screen dialog along with its position in a
 * set. build does nothing when the JSON or the activity is null. onCreateView turns the arguments
 * into a PictureComponent whose close action dismisses the dialog.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.components.views.PictureComponent

class PictureDialogFragment : BaseDialogFragment() {

  companion object {

    const val PICTURE_AS_JSON = "PictureAsJson"

    const val INDEX = "INDEX"
    const val TOTAL = "TOTAL"

    fun build(
      activity: ReactiveActivity?,
      pictureAsJson: String?,
      index: Int,
      total: Int
    ) {
      pictureAsJson?.let {
        val fm = activity?.supportFragmentManager
        Bundle().apply {
          putString(PICTURE_AS_JSON, pictureAsJson)
          // The stored position is one-based: index 0 of 5 is stored as 1, with TOTAL 5.
          putInt(INDEX, index + 1)
          putInt(TOTAL, total)
        }.also {
          val fragment = PictureDialogFragment().apply { arguments = it }
          fm?.let { fragment.show(it, "picture_dialog_fragment") }
        }
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    // Both dimensions are set to MATCH_PARENT, so the dialog fills the screen instead of wrapping
    // its content.
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    // With no context attached, it falls back to the base view rather than building the component.
    this.context?.let { context ->
      return PictureComponent(
        context = context,
        pictureAsJson = arguments?.getString(PICTURE_AS_JSON) ?: "",
        index = arguments?.getInt(INDEX) ?: 0,
        total = arguments?.getInt(TOTAL) ?: 0
      ) {
        dismiss()
      }
    } ?: return super.onCreateView(inflater, container, savedInstanceState)
  }
}
