/*
 * Models a user as a JSON record with snake_case property names and timestamps written as strings
 * ending in a literal Z. Model behaviour is delegated to the interface defaults, and credentials
 * and _id come from email and id unless passed.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelnolio.pms.sync.models.base.Model
import java.util.Date
import okhttp3.Credentials

/**
 * Defaults are computed once at construction, so copy() with a new email keeps the earlier
 * credentials; Credentials.basic pairs the email with an empty password.
 */
data class User(
  override val id: Int = 0,
  val name: String = "",
  val email: String = "",
  @get:JsonProperty("remember_token") val rememberToken: String = "",
  @get:JsonProperty("password_digest") val passwordDigest: String? = null,
  @get:JsonProperty("employee_id") val employeeId: Int? = null,
  @get:JsonProperty("subproject_id") val subprojectId: Int? = null,
  @get:JsonProperty("selected_subproject") val selectedSubproject: Int? = null,
  @get:JsonProperty("role_id") val roleId: Int? = null,
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
  @get:JsonProperty("updated_at") override val updatedAt: Date? = null,
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", shape = JsonFormat.Shape.STRING)
  @get:JsonProperty("created_at") override val createdAt : Date? = null,
  override val active: Boolean = false,
  override val dirty: Boolean = false,
  override val new: Boolean = false,
  @get:JsonProperty("pending_destroy") override val pendingDestroy: Boolean = false,
  @get:JsonProperty("sync_error") override val syncError: Boolean = false,
  override val discard: Boolean = false,
  val credentials: String = Credentials.basic(email, ""),
  var _id: Long = id.toLong()
) : Model {
  override fun create(): Model = super.create()
  override fun create(state: AppState): Model = super.create(state)

  /**
   * JsonIgnore stops Jackson from treating this is-prefixed method as a getter and writing a
   * created property.
   */
  @JsonIgnore
  override fun isCreated(): Boolean = super.isCreated()

  @JsonIgnore
  override fun syncErrorOnChildren(): Boolean = super.syncErrorOnChildren()

  /**
   * Returns only the first character of name; for an empty name getOrNull gives null, and toString
   * turns that into the text null.
   */
  fun initials(): String {
    return this.name.getOrNull(0).toString()
  }

  /**
   * Returns null when state.employees has no entry for employeeId.
   */
  fun employee(state: AppState): Employee? = state.employees[this.employeeId]
}
