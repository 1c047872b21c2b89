/*
 * Lets the user draw a signature and enter a name, optionally starting from an existing Picture
 * passed in the intent. Before content builds the layout, initialState loads the Picture's local
 * image and comment. Saving checks that both a bitmap and a name are present. It then encodes the
 * bitmap to bytes through ImgUtil and returns the bytes and name with result code NEW_SIGNATURE.
 * Cancelling finishes without setting a result.
 */
package br.com.pelnolio.pms.ui.activities

import android.content.Intent
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.Toast

import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.activities.base.StateActivity
import br.com.pelnolio.pms.ui.components.SyncProgressComponent
import br.com.pelnolio.pms.ui.components.action_bars.TopActionBar
import br.com.pelnolio.pms.ui.components.signature.SignatureLayout
import br.com.pelnolio.pms.ui.components.views.SignatureSignViewHelper
import br.com.pelnolio.pms.ui.toast.StandardToast

import com.pelnolio.pms.commons.utils.ImgUtil
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Picture

import java.io.ByteArrayOutputStream

import trikita.anvil.Anvil.currentView
import trikita.anvil.BaseDSL.size
import trikita.anvil.DSL.v

class SignatureActivity : StateActivity() {

    companion object {
        /**
         * Passed as the result code itself instead of RESULT_OK, so callers must compare
         * resultCode with this value.
         */
        val NEW_SIGNATURE: Int = 206
        val REMOVE_SIGNATURE: Int = 207
        val PARAMS_SIGNATURE: String = "signature"
        val PARAMS_BYTES: String = "signatureBytes"
        val PARAMS_NAME: String = "name"
    }

    private var signature: Picture? = null
    private var signatureBitmap: Bitmap? = null
    private var nameFunction: String = ""

    override fun initialState() {
        if (intent.extras != null) {
            // This is null when the extra is missing; an extra of another type makes the cast
            // throw.
            val ser = intent.getSerializableExtra(PARAMS_SIGNATURE) as Picture?

            if (ser != null) {
                loadBitmap(ser)
                // The Picture's comment fills the name field; a null comment becomes empty.
                nameFunction = ser.comment ?: ""
                signature = ser
            }
        }
    }

    override fun content() {

        val sign = signature

        val filePath = sign?.filePath ?: ""

        v(SignatureLayout::class.java) {
            val v = currentView<SignatureLayout>()!!

            // The bitmap is null when no Picture was passed or it had no local file path.
            v.start(signatureBitmap, nameFunction, filePath)

            v.onSaveClicked { bitmap: Bitmap?, name: String ->
                val b = bitmap
                // A null bitmap from the layout is dropped silently, with no message shown.
                if (b != null) {
                    onSaveClicked(b, name)
                }
            }

            v.onCancelClicked {
                cancel()
            }
        }

        v(SyncProgressComponent::class.java) {
            val v = currentView<SyncProgressComponent>()!!

            size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun loadBitmap(signature: Picture) {
        if (signature.localFilePath != null) {
            val pathFile = signature.localFilePath ?: ""
            signatureBitmap = SignatureSignViewHelper.loadLocalImage(pathFile)
        }
    }

    override fun onChanged(state: AppState) {
        invalidateOptionsMenu()
    }

    override fun buildActionBar() {
        v(TopActionBar::class.java) {
            val v = currentView<TopActionBar>()!!

            v.title(getString(R.string.signature))
        }
    }

    fun onSaveClicked(bitmap: Bitmap, name: String) {
        // Both values are stored first because isValid reads the fields, not the parameters.
        signatureBitmap = bitmap
        nameFunction = name

        // The bitmap is non-null here, so validation can only fail on an empty name; whitespace
        // counts as a name.
        if (isValid()) {
            saveAndClose(bitmap)
        } else {
            StandardToast.show(this, getString(R.string.name_function_missing), Toast.LENGTH_LONG)
        }
    }

    private fun saveAndClose(signatureBitmap: Bitmap) {
        val bos = ByteArrayOutputStream()
        ImgUtil.saveBitmapIntoByteArrayOutputStream(signatureBitmap, bos)
        val byteArray = bos.toByteArray()

        val resultIntent = Intent()
        resultIntent.putExtra(PARAMS_BYTES, byteArray)
        resultIntent.putExtra(PARAMS_NAME, nameFunction)
        // The caller receives the encoded image under PARAMS_BYTES and the name under PARAMS_NAME.
        setResult(NEW_SIGNATURE, resultIntent)

        finish()
    }

    fun cancel() {
        // No result is set, so the caller gets Android's default RESULT_CANCELED.
        finish()
    }

    private fun isValid() = signatureBitmap != null && nameFunction.isNotEmpty()
}
