/*
 * Turns failure and log actions into New Relic handled-exception records, and tags the New Relic
 * session with user details at login. Each failure handler builds an EventPayload and calls send.
 * send writes the event to Logcat and stdout and sets the timestamp, exception class, tag, code,
 * message, type, memory, project and user attributes. It records the exception only after that, so
 * those attributes go with the record.
 */
package br.com.pelnolio.pms.middlewares

import android.util.Log

import br.com.pelnolio.pms.models.payloads.EventPayload

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.commons.error.HttpNotification
import com.pelnolio.pms.commons.error.TypeOfNotification
import com.pelnolio.pms.commons.utils.DateHelper
import com.pelnolio.pms.commons.utils.MemoryInfo
import com.pelnolio.pms.sync.models.AppState
import com.newrelic.agent.android.NewRelic

import java.util.Date

class EventsMiddleware : BaseAnnotatedMiddleware<AppState> () {

    @BeforeAction(action = "LOGIN_COMPLETED")
    fun addUserToNewRelic(state: AppState, action: Action<*>) {
        // Nothing is set when no user is logged in; addUser sets the same two attributes again on
        // every sent event.
        state.user?.run {
            NewRelic.setAttribute("USER_EMAIL", state.user?.email)
            NewRelic.setAttribute("USER_NAME", state.user?.name)
        }
    }

    @BeforeAction(action = "SEND_LOG_EVENT")
    fun sendLogEvent(state: AppState, action: Action<*>) {
        // The payload must be an EventPayload; code 0 and type ERROR are fixed for every logged
        // event.
        send(state, action.payload as EventPayload, 0, TypeOfNotification.ERROR)
    }

    @BeforeAction(action = "REQUEST_FAILED")
    fun requestFailed(state: AppState, action: Action<HttpNotification>) {
        val notification = action.payload
        // Passes the notification's own throwable, which may be null, in place of the default new
        // Throwable.
        send(state, action.name, notification, notification?.throwable)
    }

    @BeforeAction(action = "LOGIN_FAILED")
    fun loginFailed(state: AppState, action: Action<*>) {
        // Any other payload type becomes null, so the event goes out with an empty message and no
        // code or type.
        val notification = action.payload as? HttpNotification
        send(state, action.name, notification)
    }

    @BeforeAction(action = "LOCATION_FAILED")
    fun locationFailed(state: AppState, action: Action<*>) {
        // HttpNotification payloads are skipped here; any other payload is taken as an
        // EventPayload.
        if (action.payload is HttpNotification) return
        send(state, action.payload as EventPayload, 0, TypeOfNotification.ERROR)
    }

    /**
     * A null notification gives an empty message and a null code and type; leaving out t attaches
     * a fresh Throwable.
     */
    private fun send(state: AppState, tag: String, notification: HttpNotification?, t: Throwable? = Throwable()) =
        send(state, EventPayload(tag, notification?.message ?: "", t), notification?.code, notification?.type)

    private fun send(state: AppState, payload: EventPayload, code: Int? = null, typeOfNotification: TypeOfNotification? = null) {
        val timestamp = DateHelper.formatDate(Date(), DateHelper.TIMESTAMP)
        Log.e(payload.tag, payload.message, payload.throwable)
        println("tag:${payload.tag}, code: $code, type of error: $typeOfNotification,timestamp:$timestamp, message:${payload.message}")
        NewRelic.setAttribute("TIMESTAMP", timestamp)
        payload.throwable?.run {
            NewRelic.setAttribute("EXCEPTION", this::class.java.canonicalName)
        }
        addKeys(payload.tag, code, payload.message, typeOfNotification)
        addProjectParams(state)
        addUser(state)

        // A throwable that is not an Exception, such as an Error, is replaced by a new Exception
        // carrying only the message, though EXCEPTION above still names the original class.
        NewRelic.recordHandledException(payload.throwable as? Exception ?: Exception(payload.message))
    }

    /**
     * Only non-null values are written, so nothing here removes an attribute that an earlier event
     * set.
     */
    private fun addKeys(tag: String? = null, code: Int? = null, message: String? = null,
                        typeOfNotification: TypeOfNotification? = null) {
        tag?.run {
            NewRelic.setAttribute("TAG", this)
        }
        code?.run {
            NewRelic.setAttribute("CODE", this)
        }
        message?.run {
            NewRelic.setAttribute("MESSAGE", this)
        }
        typeOfNotification?.run {
            val type = when (this) {
                    TypeOfNotification.ERROR -> "ERROR"
                    TypeOfNotification.WARNING -> "WARNING"
                    TypeOfNotification.CONNECTION -> "CONNECTION"
            }
            NewRelic.setAttribute("TYPE_OF_ERROR", type)
        }
        NewRelic.setAttribute("MEMORY_INFO", MemoryInfo.getMemoryInfo())
    }

    private fun addUser(state: AppState) {
        state.user?.run {
            NewRelic.setUserId(state.user?.id.toString())
            NewRelic.setAttribute("USER_EMAIL", state.user?.email)
            NewRelic.setAttribute("USER_NAME", state.user?.name)
        }
    }

    private fun addProjectParams(state: AppState) {
        // Set only when both a subproject and a project exist; descriptions "A" and "B" give
        // "A/B".
        state.getSubproject()?.let { subproject ->
            state.project?.run {
                NewRelic.setAttribute("PROJECT/SUB-PROJECT", "${this.description}/${subproject.description}")
            }
        }
    }
}
