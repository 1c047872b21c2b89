package com.pelnolio.pms.sync.extensions

import com.pelnolio.pms.sync.models.Request

/**
 * Most recently changed requests first: by childUpdatedAt (the latest change of its children), then updatedAt, newest first; ties by
 * id, highest first.
 */
fun compareRequest(): Comparator<Request> =
    compareByDescending<Request> { it.childUpdatedAt }
        .thenByDescending { it.updatedAt }
        .thenByDescending { it.id }
