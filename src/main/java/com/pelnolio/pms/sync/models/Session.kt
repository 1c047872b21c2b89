/*
 * Carries an email and password pair under the JSON root name session.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonRootName

@JsonRootName("session")
data class Session(
    val email: String,
    val password: String
    )
