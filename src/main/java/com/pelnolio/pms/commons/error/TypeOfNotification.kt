package com.pelnolio.pms.commons.error

/**
 * The kind of a notification, derived by HttpNotification from its code.
 */
enum class TypeOfNotification {
    ERROR,
    WARNING,
    CONNECTION
}
