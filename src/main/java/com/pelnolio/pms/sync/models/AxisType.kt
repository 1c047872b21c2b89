package com.pelnolio.pms.sync.models

/**
 * Which axis of a matrix an axis id belongs to.
 */
enum class AxisType {
    COLUMN,
    ROW
}
