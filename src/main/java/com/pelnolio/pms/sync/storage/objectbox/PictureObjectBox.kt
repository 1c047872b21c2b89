/*
 * Stores entity pictures apart from their owners in one Picture box, keyed by the owner's id
 * (imageableId) and a type name (imageableType). Saving flattens the pictures of all items and
 * reuses the stored row id of any picture with the same uuid, so a put updates it instead of
 * adding a copy. Loading queries that box per item by the same key and rebuilds the item with
 * copyWithPictures, and removal deletes by the same key. Each of these paths takes the type name
 * from getClassName, so the key written matches the key read and removed.
 */
package com.pelnolio.pms.sync.storage.objectbox

import android.util.Log
import com.pelnolio.pms.sync.models.BaseProgress
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Picture_
import com.pelnolio.pms.sync.models.base.FlexibleEditable
import com.pelnolio.pms.sync.models.base.Pictures
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.Query

object PictureObjectBox {

    fun <T> putPictures(boxStore: BoxStore?, item: T, clazz: Class<T>) {
        // A single item goes through the list path.
        putPictures(boxStore, listOf(item), clazz)
    }

    fun <T> putPictures(boxStore: BoxStore?, list: List<T>, clazz: Class<T>) {
        boxStore ?: return

        if (!containsPictures(list, clazz))
            return

        // orEmpty lets an item without a picture list add nothing.
        val allPictures = list.flatMap { (it as FlexibleEditable).getAllPictures().orEmpty() }
        if (allPictures.isNotEmpty()) {
            Log.d("PictureObjectBox", "Saving ${allPictures.size} pictures for ${clazz.simpleName}")

            // Set reference to existing picture if necessary; stored under the owner name that
            // loadPictures reads ("Inspection" for Inspect), which the device's own pictures lack
            val pictures = allPictures.map { picture ->
                val existing = boxStore.boxFor(Picture::class.java).query().equal(Picture_.uuid, picture.uuid ?: "").build().findFirst()
                // For example, if a stored picture with the same uuid has _id 7, the copy gets _id
                // 7 and the put updates that row.
                picture.copy(_id = existing?._id ?: picture._id, imageableType = clazz.getClassName())
            }.toList()
            boxStore.boxFor(Picture::class.java).put(pictures)
        }
    }

    fun <T> loadPictures(boxStore: BoxStore?, list: List<T>?, clazz: Class<T>): List<T>? {
        // Without a store or picture support, the list comes back unchanged, null included.
        boxStore ?: return list

        if (!containsPictures(list, clazz))
            return list

        val box = boxStore.boxFor(Picture::class.java)
        return list?.map { item ->
            val pictures = loadPictures(box, (item as FlexibleEditable).id, clazz.getClassName())
            item.withPictures(pictures)
        }
    }

    fun <T> removePictures(boxStore: BoxStore?, imageableId: Int, clazz: Class<T>) {
        boxStore ?: return

        // Both Pictures and FlexibleEditable must be implemented for removal to go ahead.
        if (!clazz.interfaces.contains(Pictures::class.java))
            return

        if (!clazz.interfaces.contains(FlexibleEditable::class.java))
            return

        val box = boxStore.boxFor(Picture::class.java)
        removePictures(box, imageableId, clazz.getClassName())
    }

    /**
     * Inspect is keyed as "Inspection"; any other class by its simple name.
     */
    private fun <T> Class<T>.getClassName(): String {
        return when (this) {
            Inspect::class.java -> "Inspection"
            else -> this.simpleName
        }
    }

    /**
     * True only for a non-empty list whose class declares Pictures together with FlexibleEditable
     * or BaseProgress; Class.interfaces lists just directly declared interfaces, not ones
     * inherited from a superclass.
     */
    fun <T> containsPictures(list: List<T>?, clazz: Class<T>) =
        !list.isNullOrEmpty() && (
        (
            clazz.interfaces.contains(Pictures::class.java) &&
            clazz.interfaces.contains(FlexibleEditable::class.java)
        ) ||
        (
            clazz.interfaces.contains(Pictures::class.java) &&
            clazz.interfaces.contains(BaseProgress::class.java)
        ))

    private fun loadPictures(box: Box<Picture>, imageableId: Int, className: String): List<Picture> {
        return query(box, imageableId, className).find()
    }

    private fun removePictures(box: Box<Picture>, imageableId: Int, className: String): Long {
        // Returns the number of pictures removed.
        return query(box, imageableId, className).remove()
    }

    fun removePicture(boxStore: BoxStore?, uuid: String) {
        boxStore ?: return

        // Removes each picture with that uuid, whatever its owner.
        boxStore.boxFor(Picture::class.java)
                .query()
                .equal(Picture_.uuid, uuid)
                .build()
                .remove()
    }

    /**
     * Matching the type name as well as the id keeps owners of different classes with equal ids
     * apart.
     */
    private fun query(box: Box<Picture>, imageableId: Int, className: String): Query<Picture> {
        return box.query()
                .equal(Picture_.imageableId, imageableId.toLong())
                .and()
                .equal(Picture_.imageableType, className)
                .build()
    }

    /**
     * Items that are not Pictures come back as they are; the cast assumes copyWithPictures returns
     * the same type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun<T> T.withPictures(pictures: List<Picture>): T {
        return when(this) {
            is Pictures<*> -> copyWithPictures(pictures) as T
            else -> this
        }
    }
}
