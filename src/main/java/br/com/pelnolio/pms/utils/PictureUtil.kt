package br.com.pelnolio.pms.utils

import com.pelnolio.pms.commons.utils.FileUtil
import com.pelnolio.pms.sync.models.Picture

import java.util.Date
import java.util.UUID

object PictureUtil {

    /**
     * Writes the signature bytes to a new image file and returns the dirty, new signature picture
     * of the item [id] of class [imageableType], with the signer's name and function as its comment.
     * Null when the file cannot be written.
     */
    fun saveSignaturePicture(id: Int, imageableType: String, signatureBytes: ByteArray, nameFunction: String): Picture? {
        val uuid = UUID.randomUUID().toString()
        val file = FileUtil.createImageFile(uuid)
        file.parentFile?.mkdirs()
        if (!FileUtil.saveFileToDisk(file, signatureBytes)) return null
        val now = Date()
        return Picture(
                imageableId = id,
                imageableType = imageableType,
                photoFileName = file.name,
                localFilePath = file.absolutePath,
                photoFileSize = signatureBytes.size,
                comment = nameFunction,
                uuid = uuid,
                isSignature = true,
                dirty = true,
                new = true,
                createdAt = now,
                updatedAt = now
        )
    }

    /**
     * The incoming pictures, each keeping the local file path of the stored picture with the same
     * uuid when it comes without one.
     */
    fun mergePictureFields(actualPictures: MutableList<Picture>, newPictures: MutableList<Picture>): List<Picture> =
            newPictures.map { picture ->
                val actual = actualPictures.firstOrNull { it.uuid != null && it.uuid == picture.uuid }
                if (actual != null && picture.localFilePath.isNullOrEmpty()) picture.copy(localFilePath = actual.localFilePath)
                else picture
            }
}
