/*
 * Holds an email and a password as two non-null strings.
 */
package br.com.pelnolio.pms.models.payloads

data class LoginPayload(
    val email: String,
    val password: String
)
