/*
 * Turns Android document, content and file URIs into filesystem path strings, and offers small
 * helpers for writing bytes, sizing and splitting file names. getPath picks a branch by URI kind.
 * Document URIs go by authority to a resolver that either rebuilds a path or builds a MediaStore
 * or downloads content URI, and plain content URIs go straight to getDataColumn, which reads the
 * _data column of the first matching row. File URIs return their own path, and any unmatched case
 * yields null.
 */
package com.pelnolio.pms.commons.utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * helper file for file methods
 */
class FileUtil {

    companion object {

        /**
         * Helper to get the path from an Uri
         * @param context
         * @param uri
         * @return the path to the file represented by the uri
         */
        fun getPath(context: Context, uri: Uri): String? {
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // Only three document authorities are handled; a document URI from any other
                // provider leaves the when and falls through to the final null.
                when {
                    isExternalStorageDocument(uri) -> return getPrimaryExternalStorageDocumentStrPath(uri)
                    isDownloadsDocument(uri) -> return getDownloadStrPath(context, uri)
                    isMediaDocument(uri) -> return getDocumentStrPath(context, uri)
                }
                // MediaStore (and general)
            } else if ("content".equals(uri.scheme!!, ignoreCase = true)) {
                return getDataColumn(context, uri, null, null)
                // File
            } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
                return uri.path
            }

            return null
        }

        /** Retrieve the file path for a primary external storage document */
        private fun getPrimaryExternalStorageDocumentStrPath(uri: Uri): String? {
            // For id "primary:DCIM/a.jpg" the split gives ["primary", "DCIM/a.jpg"]; dropLastWhile
            // removes trailing empty pieces, so "primary:" yields just ["primary"] and getOrElse
            // supplies an empty tail.
            val split = DocumentsContract.getDocumentId(uri).split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            // Only the primary volume is mapped; ids naming any other volume return null.
            return if ("primary".equals(split[0], ignoreCase = true)) {
                Environment.getExternalStorageDirectory().toString() + "/" + split.getOrElse(1) { "" }
            } else null
        }

        private fun getDocumentStrPath(context: Context, uri: Uri): String? {
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
            // The id prefix picks the media collection; any other prefix gives a null path.
            val contentUri = when (split[0]) {
                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> return null
            }
            val selection = "_id=?"
            // For id "image:42" the collection is the Images table and the selection matches _id
            // 42.
            val selectionArgs = arrayOf(split[1])
            return getDataColumn(context, contentUri, selection, selectionArgs)
        }

        private fun getDownloadStrPath(context: Context, uri: Uri): String? {
            val id = DocumentsContract.getDocumentId(uri)
            // A downloads document id that is not a numeric string gives a null path.
            val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), id.toLongOrNull() ?: return null)
            return getDataColumn(context, contentUri, null, null)
        }

        /**
         * Projects only the _data column and reads it from the first row. A null cursor or empty
         * result gives null. An IllegalArgumentException, such as getColumnIndexOrThrow finding no
         * _data column, is logged and also gives null.
         */
        private fun getDataColumn(context: Context, uri: Uri?, selection: String?,
                                  selectionArgs: Array<String>?): String? {

            var cursor: Cursor? = null
            val column = "_data"
            val projection = arrayOf(column)

            try {
                cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(columnIndex)
                }
            } catch (e: IllegalArgumentException) {
                Log.e(FileUtil::class.java.simpleName, "Exception at getDataColumn(): ", e)
                return null
            } finally {
                // Runs on every exit, including the returns inside try, so the cursor is closed
                // whether a value, null or a caught exception ends the query.
                cursor?.close()
            }
            return null
        }


        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is ExternalStorageProvider.
         */
        private fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is DownloadsProvider.
         */
        private fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is MediaProvider.
         */
        private fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }

        @Throws (IOException::class)
        /**
         * Only builds a File object for name.jpg in the shared Pictures directory; nothing is
         * created on disk here.
         */
        fun createImageFile(filename: String): File {
            val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            return File(storageDir.absolutePath, "$filename.jpg")

        }

        fun saveFileToDisk (file: File, bytes: ByteArray): Boolean {
            try {

                // FileOutputStream truncates an existing file, and use closes the buffered stream,
                // and through it the file stream, even if write throws.
                BufferedOutputStream(FileOutputStream (file)).use { bos ->
                    bos.write(bytes)
                    bos.flush()
                }

                // True means all bytes were written and flushed; a FileNotFoundException or
                // IOException is logged and turned into false.
                return true

            } catch (e: FileNotFoundException) {
                Log.e(FileUtil::class.java.simpleName, "Exception at saveFileToDisk(): ", e)
            } catch (e: IOException) {
                Log.e(FileUtil::class.java.simpleName, "Exception at saveFileToDisk(): ", e)
            }

            return false
        }

        fun getSizeInMB(sizeInBytes: Long): Double {
            return (sizeInBytes / 1024 / 1024).toDouble() // To MB
        }

        fun getFileName(fileName: String?): String? {
            return getFilePart(fileName, "/")
        }

        fun getFilePart(fileName: String?=null, offset: String): String? {
            // A null name returns null; otherwise the text after the last separator is returned,
            // so "dir/a.jpg" gives "a.jpg", while a separator at index 0 or none at all gives "".
            return fileName?.let {
                val pos = it.lastIndexOf(offset)
                return if (pos > 0) {
                    it.substring(pos + 1)
                } else {
                    ""
                }
            }
        }

    }

}
