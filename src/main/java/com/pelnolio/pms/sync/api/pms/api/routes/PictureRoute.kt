package com.pelnolio.pms.sync.api.pms.api.routes

import android.util.Log

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.sync.api.pms.api.InspectRoutes
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.base.Model

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call

/**
 * @class PictureRoute
 *
 * Base class for picture and signature api routes
 *
 */
abstract class PictureRoute<T : Model>(credentials: String, subproject: Subproject?) :
  RemovableRoute<T>(credentials, subproject) {
  /**
   * Upload a photo or signature
   */
  fun uploadPhoto(
    picture: Picture,
    isSignature: Boolean,
    success: (Picture) -> Unit,
    error: (HttpNotification) -> Unit
  ) {
    // The column id is checked first, so a picture missing several fields reports only this
    // message. This guard also keeps `eav_column_id` from being sent as the text "null".
    if (picture.eavColumnId == null)
      return invokeError(EAV_COLUMN_ID_NULL_MSG, error)

    if (picture.localFilePath.isNullOrEmpty())
      return invokeError(PICTURE_LOCAL_PATH_NULL_MSG, error)

    // `localFilePath` is known to be non-empty here, because of the check above.
    val file = File(picture.localFilePath)
    // A missing file is reported as a warning through the callback, and no request is built.
    if (!file.exists())
      return invokeError(PHOTO_FILE_DOES_NOT_EXIST_MSG, error)

    return uploadPhoto(picture, success, error, isSignature, file)
  }

  /**
   * Upload a photo or signature
   */
  private fun uploadPhoto(
    photo: Picture,
    success: (Picture) -> Unit,
    error: (HttpNotification) -> Unit,
    isSignature: Boolean,
    file: File
  ) {
    // Exceptions thrown while building or enqueuing the request are logged and passed to `error`,
    // so this method does not throw.
    try {
      val requestFile = RequestBody.create(IMAGE_JPG_MEDIA_TYPE, file)
      val fileBody = MultipartBody.Part.createFormData("picture", file.name, requestFile)
      // A null comment is still sent, as an empty text part.
      val commentBody = RequestBody.create(TEXT_PLAIN_MEDIA_TYPE, photo.comment ?: "")

      val params = buildPhotoUploadParams(photo)

      val call = buildUploadCall(photo, isSignature, params, fileBody, commentBody)
      // A response with a null body never reaches `success`.
      call.enqueue(handleResponse(error) { if (it != null) success(it) })

    } catch (ex: Exception) {
      Log.e(PictureRoute::class.java.simpleName, ex.message, ex)
      error(HttpNotification(ex))
    }
  }

  /**
   * Invokes error callback when an parameter error occur
   */
  private fun invokeError(message: String, error: (HttpNotification) -> Unit) {
    Log.e(PictureRoute::class.java.simpleName, message)
    // Code -1 with WARNING marks a local validation failure, since no request was sent.
    error(HttpNotification(message, -1, TypeOfNotification.WARNING))
  }

  /**
   * Update photo comment
   */
  fun updatePhotoComment(
    uuid: String,
    comment: String,
    success: (Picture) -> Unit,
    error: (HttpNotification) -> Unit
  ) {
    try {
      val params = defaultParams()
      params["comment"] = comment
      val call = routes.updatePictureComment(credentials, uuid, params)

      call.enqueue(handleResponse(error) { if (it != null) success(it) })

    } catch (ex: Exception) {
      Log.e(InspectRoutes::class.java.simpleName, ex.message, ex)
      error(HttpNotification(ex))
    }
  }

  /**
   * Build the call to upload the given picture/signature
   */
  private fun buildUploadCall(
    picture: Picture,
    isSignature: Boolean,
    params: Map<String, String>,
    filePart: MultipartBody.Part,
    commentBody: RequestBody
  ): Call<Picture> {
    // The subclass supplies both calls; this only picks which one to use.
    return if (isSignature)
      uploadSignatureCall(picture, params, filePart, commentBody)
    else
      uploadPhotoCall(picture, params, filePart, commentBody)
  }

  /**
   * Upload a new signature
   *
   * @param params default params
   * @param filePart photo/signature multipart
   * @param commentBody comment to be shown at the signature/photo
   */
  abstract fun uploadSignatureCall(
    picture: Picture,
    params: Map<String, String>,
    filePart: MultipartBody.Part,
    commentBody: RequestBody
  ): Call<Picture>

  /**
   * Upload a new photo
   *
   * @param params default params
   * @param filePart photo/signature multipart
   * @param commentBody comment to be shown at the photo/signature
   */
  abstract fun uploadPhotoCall(
    picture: Picture,
    params: Map<String, String>,
    filePart: MultipartBody.Part,
    commentBody: RequestBody
  ): Call<Picture>

  /**
   * Build default params to photo upload
   */
  private fun buildPhotoUploadParams(photo: Picture): MutableMap<String, String> {
    val params = defaultParams()
    // A missing uuid is sent as an empty string. `eavColumnId` is non-null here because of the
    // public `uploadPhoto` guard.
    params["uuid"] = photo.uuid ?: ""
    params["eav_column_id"] = photo.eavColumnId.toString()
    return params
  }

  companion object {
    const val PICTURE_LOCAL_PATH_NULL_MSG = "Picture local file path is null or empty"
    const val PHOTO_FILE_DOES_NOT_EXIST_MSG = "Photo file does not exist"
    const val EAV_COLUMN_ID_NULL_MSG = "Picture EavColumn id is null"

    private val TEXT_PLAIN_MEDIA_TYPE = MediaType.parse("text/plain")
    private val IMAGE_JPG_MEDIA_TYPE = MediaType.parse("image/jpg")
  }
}
