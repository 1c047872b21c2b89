/*
 * Shows a modal dialog for entering a number, drawn with the Anvil DSL as a single
 * NumberComponent. build packs the starting value, the suffix and a false double flag into the
 * arguments bundle, keeps the Int callback on the instance, then shows the dialog. onCreateView
 * reads those arguments back, configures the component, and wires its OK, double OK and cancel
 * actions so that each runs its stored callback, if any, and then dismisses.
 */
package br.com.pelnolio.pms.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import br.com.pelnolio.pms.ui.components.NumberComponent
import br.com.pelnolio.pms.ui.components.anvil.FrameLayoutComponent
import trikita.anvil.Anvil
import trikita.anvil.DSL

class NumberDialog : BaseDialogFragment() {

  companion object {

    fun build(activity: AppCompatActivity, value: Int?, suffix: String = "", callback: (Int) -> Unit) {
      val fragmentManager = activity.supportFragmentManager
      val dialog = NumberDialog()
      val bundle = Bundle().apply {
        putBoolean(IS_DOUBLE, false)
        // A null value leaves the key out; Bundle.getInt then yields its default of 0, so the
        // component starts at 0.
        value?.let { putInt(VALUE, it) }
        putString(SUFFIX, suffix)
      }
      dialog.arguments = bundle
      // The callback lives only on this instance, not in the arguments bundle, so the instance is
      // kept when the activity is recreated for a configuration change such as a rotation.
      dialog.retainInstance = true
      // The given lambda is wrapped, so onOkCallback holds a new function that forwards each
      // confirmed number.
      dialog.callback { callback.invoke(it) }
      dialog.show(fragmentManager, "number_dialog_fragment")
    }

    private const val VALUE: String = "value"
    private const val SUFFIX: String = "suffix"
    private const val IS_DOUBLE: String = "is_double"
  }

  /**
   * This is set only through callback(); when it is null, OK just closes the dialog.
   */
  var onOkCallback: ((Int) -> Unit)? = null

  var onDoubleOkCallback: ((Double) -> Unit)? = null

  fun callback(callback: (Int) -> Unit) {
    this.onOkCallback = callback
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    this.dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    // getBoolean gives false for a missing key, and the elvis covers null arguments.
    val isDouble = arguments?.getBoolean(IS_DOUBLE) ?: false
    val suffix = arguments?.getString(SUFFIX)
    var valueInt: Int? = null
    var valueDouble: Double? = null
    // Back presses and outside touches no longer close the dialog, so only the component's buttons
    // end it.
    isCancelable = false
    if (isDouble)
      valueDouble = arguments?.getDouble(VALUE)
    else
      valueInt = arguments?.getInt(VALUE)
    return object : FrameLayoutComponent(inflater.context) {
      override fun view() {
        DSL.v(NumberComponent::class.java) {
          // The component is cast from Anvil's current view so it can be configured during each
          // render pass.
          with(Anvil.currentView<View>() as NumberComponent) {
            suffix(suffix)
            isDouble(isDouble)
            valueInt?.let { number(it) }
            valueDouble?.let { number(it) }
            okCallback {
              onOkCallback?.invoke(it)
              // The dialog is dismissed after the callback runs, so the callback still sees a live
              // fragment.
              this@NumberDialog.dismiss()
            }
            okDoubleCallback {
              onDoubleOkCallback?.invoke(it)
              this@NumberDialog.dismiss()
            }
            cancelCallback {
              this@NumberDialog.dismiss()
            }
          }
        }
      }
    }
  }
}
