package com.pelnolio.pms.sync.api.pms.model

import com.pelnolio.pms.sync.models.Inactive

/**
 * A batch item read into its model class.
 */
data class BatchContent<T>(
    val name: String,
    val data: List<T>,
    val inactives: List<Inactive>
)
