/*
 * Lets the user pick an image from a camera or a gallery and turns the result into a Picture.
 * openImageIntent must run first. It starts the CHOOSING_IMAGE async action, creates a temp file
 * whose path it keeps in lastPicturePath, and launches a chooser. The host activity then passes
 * its onActivityResult arguments to handleTakePictureResult, which resolves the image file.
 * reduceFileSize then shrinks that file on a worker thread, hands the built Picture to the
 * callback and completes CHOOSING_IMAGE. lastPicturePath is one shared field, so calling
 * openImageIntent again before the result arrives replaces the path that the camera branch will
 * read.
 */
package br.com.pelnolio.pms.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.ui.activities.inspections.InspectionEditActivity
import com.pelnolio.pms.commons.utils.FileUtil
import com.pelnolio.pms.commons.utils.ImgUtil
import com.pelnolio.pms.sync.models.Picture
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.UUID
import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic

object CameraIntent {

  /**
   * Request code that ties the chooser launch to its result; handleTakePictureResult completes
   * CHOOSING_IMAGE and reads nothing for any other code.
   */
  private const val ADD_PHOTO_INTENT = 2

  /**
   * Path of the temp file the camera writes to, read back by the camera branch of
   * handleTakePictureResult; it stays empty until openImageIntent has created a file.
   */
  private var lastPicturePath = ""

  @JvmStatic
  fun openImageIntent(activity: Activity) {

    ActionCreator.instance.startAsync("CHOOSING_IMAGE")

//Camera
    val cameraIntents = ArrayList<Parcelable>()
    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // Camera capture is offered only when some installed app can handle it.
    if (captureIntent.resolveActivity(activity.packageManager) != null) {
      cameraIntents.add(captureIntent)
    }

    var photoFile: File? = null
    val randomTempName = UUID.randomUUID().toString()
    try {
      photoFile = FileUtil.createImageFile(randomTempName)
    } catch (ex: IOException) {
      Log.e(InspectionEditActivity::class.java.name, ex.message ?: "")
    }

    // If the temp file could not be created, capture is not offered.
    if (photoFile == null) {
      cameraIntents.clear()
    }
    if (photoFile != null) {
      // The camera app gets a content URI from this app's FileProvider rather than a raw file
      // path; the provider's authority is the package name plus .provider.
      val photoURI = FileProvider.getUriForFile(activity,
          "${activity.applicationContext.packageName}.provider",
          photoFile)

      lastPicturePath = photoFile.absolutePath
      captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
      activity.setResult(Activity.RESULT_OK, captureIntent)
    }

//Gallery 
    val galleryIntent = Intent()
    galleryIntent.type = "image/*"
    galleryIntent.action = Intent.ACTION_GET_CONTENT

//Chooser of filesystem options.
    val chooserIntent = Intent.createChooser(galleryIntent,
        activity.getString(R.string.camera_or_gallery))

//Add the camera options.
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toTypedArray())

    activity.startActivityForResult(chooserIntent, ADD_PHOTO_INTENT)
  }

  fun handleTakePictureResult(context: Context,
                              requestCode: Int,
                              resultCode: Int,
                              data: Intent?,
                              callback: (picture: Picture) -> Unit) {

    if (requestCode != ADD_PHOTO_INTENT) {
      ActionCreator.instance.completeAsync("CHOOSING_IMAGE")
      return
    }

    if (resultCode == Activity.RESULT_OK) {

      // A camera result comes back with a null Intent or no data URI, and both cases are treated
      // as camera; a gallery pick carries the chosen content URI.
      val isCamera = data?.data == null || data.action == MediaStore.ACTION_IMAGE_CAPTURE
      if (!isCamera) {
        try {
          val imagePath: String? = data?.data?.let {
            FileUtil.getPath(context, it)
          }
          // If the URI cannot be resolved to a path, File(null) throws NullPointerException, which
          // is caught below so CHOOSING_IMAGE still completes.
          reduceFileSize(File(imagePath), callback)
        } catch (npe: NullPointerException) {
          Log.e(CameraIntent::class.java.name, "Failed to load", npe)
          ActionCreator.instance.completeAsync("CHOOSING_IMAGE")
        }
      } else {
        // The photo is first scanned into the media store, and resizing starts from the scan
        // callback using the scanned path.
        MediaScannerConnection.scanFile(context,
            arrayOf(lastPicturePath),
            null,
            object:MediaScannerConnection.OnScanCompletedListener {
              override fun onScanCompleted(path: String?, uri: Uri?) {
                try {
                  reduceFileSize(File(path), callback)
                } catch (npe: NullPointerException) {
                  Log.e(CameraIntent::class.java.name, "Failed to load", npe)
                  ActionCreator.instance.completeAsync("CHOOSING_IMAGE")
                }
              }
            })
      }
    } else {
      ActionCreator.instance.completeAsync("CHOOSING_IMAGE")
    }
  }

  internal fun reduceFileSize(file: File, callback: (picture: Picture) -> Unit) {
    // This runs on a new background thread, so the callback is invoked off the main thread. The
    // callback is skipped when ImgUtil returns no file, but CHOOSING_IMAGE completes either way.
    thread {
      val newFile = ImgUtil.reduceFileSize(file, 4.9)
      newFile?.let {
        callback.invoke(buildPicture(newFile))
      }
      ActionCreator.instance.completeAsync("CHOOSING_IMAGE")
    }
  }


  /**
   * The file name serves as both the photo name and the description. The Picture is stamped with
   * the current time and a fresh random uuid.
   */
  internal fun buildPicture(imageFile: File): Picture {
    return Picture(
        localFilePath = imageFile.absolutePath,
        photoFileName = imageFile.name,
        photoUpdatedAt = Date(),
        description = imageFile.name,
        uuid = UUID.randomUUID().toString()
    )
  }

}
