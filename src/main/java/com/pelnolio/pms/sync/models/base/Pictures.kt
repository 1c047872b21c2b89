package com.pelnolio.pms.sync.models.base

import com.pelnolio.pms.sync.models.Picture

/**
 * A model whose pictures and signatures are stored apart and put back after loading.
 */
interface Pictures<T> {
    /** A copy holding the given pictures, split into pictures and signatures. */
    fun copyWithPictures(newPictures: List<Picture>): T
}
