package br.com.pelnolio.pms.utils

import android.os.Environment

import java.io.File

object StorageUtils {

    /**
     * The shared Documents folder, where exported files stay reachable to the user.
     */
    val externalDir: File?
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)

    /**
     * The file [name] inside [dir], creating [dir] if needed; null when there is no dir or it
     * cannot be created.
     */
    fun getFile(dir: File?, name: String): File? {
        if (dir == null) return null
        if (!dir.isDirectory && !dir.mkdirs()) return null
        return File(dir, name)
    }
}
