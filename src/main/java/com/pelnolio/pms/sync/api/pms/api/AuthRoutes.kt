/*
 * Wraps login and the lookups of a user's allowed projects and subprojects. Login must run first,
 * because it yields the User whose credentials and id the other two calls send.
 */
package com.pelnolio.pms.sync.api.pms.api

import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.sync.api.pms.api.routes.BaseRoute
import com.pelnolio.pms.sync.models.Project
import com.pelnolio.pms.sync.models.Session
import com.pelnolio.pms.sync.models.Subproject
import com.pelnolio.pms.sync.models.User
import okhttp3.Credentials

class AuthRoutes: BaseRoute("") {
    fun login(email: String, password: String, success: (User) -> Unit, error: (httpError: HttpNotification) -> Unit) {
        // Credentials.basic builds an HTTP Basic header value from the email and password, and
        // that value is stored on the returned user. A null response body calls neither callback.
        routes.login(
            Session(
                email,
                password
            )
        ).enqueue(handleResponse(error, { response ->
            val user = response?.copy(credentials = Credentials.basic(email, password))
            user?.also { success(it) }
        }))
    }

    fun allowedSubprojects(user: User, success: (List<Subproject>) -> Unit, error: (httpError: HttpNotification) -> Unit) {
        routes.allowedSubprojects(user.credentials, user.id).enqueue(handleResponse(error, { response ->
            response?.data?.also { success(it) }
        }))
    }

    fun allowedProjects(user: User, success: (List<Project>) -> Unit, error: (httpError: HttpNotification) -> Unit) {
        routes.allowedProjects(user.credentials, user.id).enqueue(handleResponse(error, { response ->
            response?.data?.also { success(it) }
        }))
    }
}
