/*
 * Shared helpers for showing Picture images with Glide. A picture with a non-empty local path is
 * loaded from that path as is. Otherwise its server path becomes a GlideUrl carrying project and
 * subproject query parameters and the user's Authorization header, all read from the global redukt
 * state at call time. glideView loads into an ImageView and reports the outcome through an
 * optional callback, while glideBitmap fetches a remote bitmap for the caller.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.utils.GlideApp
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.pelnolio.pms.sync.models.Picture
import trikita.anvil.DSL.*

object GalleryBlockComponentHelper {
    // Must be called inside an Anvil view block, since size applies to whichever view is being
    // built.
    fun pictureLayoutParams(context: Context) {
        size(context.dp(R.dimen.gallery_image_size), context.dp(R.dimen.gallery_image_size))
    }

    // Checks run in order, so a picture that is both uploading and flagged with a sync error shows
    // the syncing icon.
    fun pictureStatusImage(picture: Picture): Int = when {
        picture.uploading -> R.drawable.ic_sync_circle
        picture.syncError -> R.drawable.ic_sync_problem_circle
        picture.isUploaded -> R.drawable.ic_check_circle
        else -> R.drawable.ic_cancel_white
    }

    fun glideUrl(url: String): GlideUrl {
        val state = DpmsApplication.redukt.state
        // With no subproject selected, both ids become the text null, because toString is called
        // on a null value.
        val fullUrl = "$url?project_id=${state.getSubproject()?.projectId.toString()}" +
                "&subproject_id=${state.getSubproject()?.id.toString()}"

        // A missing user sends an empty Authorization value.
        val header = LazyHeaders.Builder()
                .addHeader("Authorization", state.user?.credentials ?: "")
                .build()

        return GlideUrl(fullUrl, header)
    }

    fun glideOptions(): RequestOptions = RequestOptions().error(R.drawable.empty_picture)

    private fun Picture.loadFilePath(): Any = (!localFilePath.isNullOrEmpty()).let { isUsingLocalPicture ->
        when {
            isUsingLocalPicture -> loadFilePath(localFilePath.toString(), isUsingLocalPicture)
            else -> loadFilePath(filePath.toString(), isUsingLocalPicture)

        }
    }

    fun loadFilePath(path: String, usingLocalPicture:Boolean): Any {
        return when {
            // Local paths go to Glide as plain strings; remote ones get the server base prefixed,
            // so path is expected to be relative.
            usingLocalPicture -> path

            else -> glideUrl("https://pms-test.example" + path)
        }
    }

    fun glideView(context: Context, currentView: ImageView, picture:Picture, callback: ((Boolean) -> Unit)? = null) {
        GlideApp.with(context)
                .load(picture.loadFilePath())
                .apply(glideOptions())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    // Both listeners return false, so Glide still applies the error drawable or
                    // the loaded image to the view after the callback.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean { callback?.invoke(false); return false }
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean { callback?.invoke(true); return false }
                })
                .into(currentView)
    }

    // Supposed to be an asyncronous function that loads the bitmap and gives
    // the loaded bitmap on the callback
    fun glideBitmap(context: Context, filePath: String, successCallback: (Bitmap) -> Unit) {
            // Always treats filePath as remote; successCallback runs only when a bitmap arrives,
            // and nothing is invoked on failure.
            GlideApp.with(context)
                    .asBitmap()
                    .load(loadFilePath(filePath, false))
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) { }

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            successCallback(resource)
                        }
                    })
    }
}
