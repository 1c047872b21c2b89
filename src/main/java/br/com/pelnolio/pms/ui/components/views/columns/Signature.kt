/*
 * Draws a signature block with the Anvil DSL: a dashed-bordered image, a status icon laid over its
 * top-right corner, and a footer row with a label and the picture's comment. The component holds
 * three pieces of state: the stored picture, a local bitmap thumbnail and an editable flag.
 * Callers set these through signature(), thumbnail() and editable(). view() reads them on each
 * render to choose what the image shows and whether the placeholder and status icon are visible.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.ui.extensions.getString
import br.com.pelnolio.pms.utils.Font
import br.com.pelnolio.pms.utils.FontWeight
import com.pelnolio.pms.sync.models.Picture
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL
import trikita.anvil.DSL

class Signature(
    context: Context
) : LinearLayoutComponent(context) {

    companion object {
        /**
         * Companion ids are created once and shared by every instance; the status icon uses
         * signatureImageId as its anchor for alignTop and alignRight.
         */
        val signatureImageId: Int = LinearLayout.generateViewId()
        val signatureStatusId: Int = LinearLayout.generateViewId()
        val signatureLayoutId: Int = LinearLayout.generateViewId()
    }

    internal var signature: Picture? = null
    private var thumbnail: Bitmap? = null
    private var editable: Boolean = true

    override fun view() {
        DSL.id(signatureLayoutId)
        DSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        DSL.orientation(LinearLayout.VERTICAL)

        // A RelativeLayout is used so the status icon can sit on top of the image rather than
        // below it.
        DSL.relativeLayout {
            DSL.size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            DSL.imageView {
                DSL.id(signatureImageId)
                DSL.size(context.dp(R.dimen.sign_thumbnail_height), context.dp(R.dimen.gallery_image_size))
                setSignatureParams(signature)
            }
            // The status icon is drawn only when a stored picture exists, so a thumbnail with no
            // picture shows no icon.
            if (signature != null) {
                // The `!!` is needed because signature is a mutable property, so Kotlin cannot
                // smart-cast it after the null check.
                renderStatusIcon(signature!!)
            }
        }

        createFooter()
    }

    // A local thumbnail takes precedence over the stored picture
    internal fun setSignatureParams(signature: Picture?) {
        DSL.backgroundResource(R.drawable.background_dashed)
        // For example, with both a thumbnail and a picture set, the first branch wins and the
        // bitmap is shown.
        when {
            thumbnail != null -> paramsForLocalSignature()
            signature != null -> paramsForGlideSignature(signature)
            else -> paramsForEmptySignature()
        }
    }

    private fun paramsForLocalSignature() {
        DSL.padding(context.dp(R.dimen.padding_default))
        // Clears the grey tint the empty state applies, since the same ImageView can move from
        // empty to filled between renders.
        DSL.colorFilter(null)
        BaseDSL.visibility(true)
        DSL.imageBitmap(thumbnail)
    }

    private fun paramsForGlideSignature(signature: Picture) {
        DSL.padding(context.dp(R.dimen.padding_default))
        DSL.colorFilter(null)
        BaseDSL.visibility(true)
        // Passes the ImageView currently being built by Anvil so the helper can load the picture
        // straight into it.
        GalleryBlockComponentHelper.glideView(context, Anvil.currentView<ImageView>(), signature)
    }

    private fun paramsForEmptySignature() {
        DSL.padding(context.dp(R.dimen.padding_large))
        DSL.imageResource(R.drawable.ic_simple_add_black_24dp)
        DSL.colorFilter(context.color(R.color.pelnolio_grey))
        // When not editable, the add placeholder is hidden instead of inviting input.
        BaseDSL.visibility(editable)
    }

    internal fun renderStatusIcon(picture: Picture) {
        DSL.imageView {
            DSL.id(signatureStatusId)
            DSL.size(context.dp(R.dimen.reset_icon_size), context.dp(R.dimen.reset_icon_size))
            BaseDSL.margin(context.dp(R.dimen.padding_default))
            // Follows the same editable flag as the empty placeholder, so read-only blocks show no
            // status icon.
            BaseDSL.visibility(editable)
            BaseDSL.alignTop(signatureImageId)
            BaseDSL.alignRight(signatureImageId)
            DSL.backgroundResource(GalleryBlockComponentHelper.pictureStatusImage(picture))
        }
    }

    private fun createFooter() {
        DSL.linearLayout {
            DSL.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            DSL.orientation(LinearLayout.HORIZONTAL)

            DSL.textView {
                DSL.size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                DSL.text(getString(R.string.name_function))
                BaseDSL.margin(0, context.dp(R.dimen.margin_default), 0, 0)
                BaseDSL.textSize(context.sp(R.dimen.body_text_size_small))
                Font.fontWeight(context, FontWeight.W500)
            }

            DSL.textView {
                DSL.size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Shows "-" when there is no picture or its comment is null.
                DSL.text(signature?.comment ?: "-")
                BaseDSL.margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_default), 0, 0)
                BaseDSL.textSize(context.sp(R.dimen.body_text_size_small))
                Font.fontWeight(context, FontWeight.W500)
            }
        }
    }

    fun signature(signature: Picture) {
        this.signature = change(this.signature, signature)
    }

    fun thumbnail(thumb: Bitmap) {
        this.thumbnail = change(this.thumbnail, thumb)
    }

    /**
     * Unlike the other setters, this assigns the flag directly without going through change().
     */
    fun editable(editable: Boolean) {
        this.editable = editable
    }
}
