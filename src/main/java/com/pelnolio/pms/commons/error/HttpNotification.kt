/*
 * Wraps a failure or a message into a notification that carries a numeric code, a display type and
 * an optional throwable or title. Each constructor sets the message and code first and then calls
 * assignType, which derives the type from the code, so the code must be set before that call. The
 * exception-based constructors map the exception class to a code through getExceptionCode.
 * getMessage turns the code into a localized string, and isServerError and isConnectionIssue sort
 * the notification for callers.
 */
package com.pelnolio.pms.commons.error

import android.accounts.NetworkErrorException
import android.content.Context
import android.os.NetworkOnMainThreadException
import com.pelnolio.pms.commons.R
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.HttpURLConnection
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException
import okhttp3.internal.http2.StreamResetException

class HttpNotification {
    companion object{
        /**
         * Negative codes are internal categories, so they cannot clash with HTTP status codes,
         * which are positive.
         */
        const val INTERNET_CONNECTION_EXCEPTIONS = -3
        const val UNEXPECTED_ERROR = -1
        const val RESPONSE_NULL = -2
        const val INFO = -4

        const val UNPROCESSABLE_ENTITY = 422
    }

    var message: String = ""
    var code: Int = UNEXPECTED_ERROR
    var type: TypeOfNotification = TypeOfNotification.ERROR
    var throwable: Throwable? = null
    var title: String? = null

    /**
     * The message embeds the exception message and the full stack trace, and the code comes from
     * the exception class rather than from an HTTP status.
     */
    constructor(exception: Exception){
        val msg = exception.message
        this.throwable = exception
        this.message = "Message: ${msg}, Stacktrace: ${exception.stackTraceToString()}"
        this.code = getExceptionCode(throwable)
        assignType()
    }

    constructor(message: String, code: Int, type: TypeOfNotification){
        this.message = message
        this.code = code
        this.type = type
        assignType()
    }

    constructor(message: String, code: Int, title: String?= null){
        this.message = message
        this.code = code
        this.title = title
        assignType()
    }

    /**
     * Accepts null: the message then reads "Message: null, Stacktrace: null", and the code falls
     * to UNEXPECTED_ERROR.
     */
    constructor(throwable: Throwable?){
        this.message = "Message: ${throwable?.message}, Stacktrace: ${throwable?.stackTraceToString()}"
        this.code = getExceptionCode(throwable)
        this.throwable = throwable
        assignType()

        println("HTTP_NOTIFICATION: $message")
    }

    private fun getExceptionCode(throwable: Throwable?): Int{
        // A null throwable or any class not listed falls to else. For example, an
        // UnknownHostException yields -3, which assignType turns into CONNECTION.
        return when (throwable) {
                is SSLException,
                is StreamResetException,
                is SSLHandshakeException,
                is UnknownHostException,
                is SocketTimeoutException,
                is HttpRetryException,
                is ProtocolException,
                is SocketException,
                is ConnectException,
                is NoRouteToHostException,
                is UnknownServiceException,
                is SSLPeerUnverifiedException,
                is SSLProtocolException,
                is NetworkOnMainThreadException,
                is NetworkErrorException -> INTERNET_CONNECTION_EXCEPTIONS
                else -> UNEXPECTED_ERROR
            }
    }

    private fun assignType(){
        // The type depends only on the code: 400 gives WARNING, 404 or 422 gives ERROR, and -4
        // gives CONNECTION.
        this.type = when(code){
            INTERNET_CONNECTION_EXCEPTIONS,
            INFO -> TypeOfNotification.CONNECTION
            UNEXPECTED_ERROR,
            RESPONSE_NULL,
            HttpURLConnection.HTTP_BAD_REQUEST,
            HttpURLConnection.HTTP_FORBIDDEN,
            HttpURLConnection.HTTP_UNAUTHORIZED -> TypeOfNotification.WARNING
            else -> TypeOfNotification.ERROR
        }
    }

    fun getMessage(context: Context): String {
        // INFO returns the stored message unchanged, so it is the only code whose text does not
        // come from a resource. Codes without a branch, such as 409, fall back to the
        // unexpected-error string.
        return when(code){
            400 -> context.getString(R.string.http_bad_request_message)
            401 -> context.getString(R.string.http_unauthorized_message)
            403 -> context.getString(R.string.http_forbidden_message)
            404 -> context.getString(R.string.http_not_found_message)
            500 -> context.getString(R.string.http_internal_error_message)
            502 -> context.getString(R.string.http_bad_gateway_message)
            408, 504 -> context.getString(R.string.http_timeout_message)
            UNPROCESSABLE_ENTITY -> context.getString(R.string.user_not_logged)
            UNEXPECTED_ERROR, RESPONSE_NULL -> context.getString(R.string.unexpected_error_message)
            INTERNET_CONNECTION_EXCEPTIONS -> context.getString(R.string.something_wrong_connection)
            INFO -> this.message
            else -> context.getString(R.string.unexpected_error_message)
        }
    }

    /**
     * Any held throwable counts, so a notification built from an exception reports true even with
     * code -3. A code of 503 or 408 also gives true.
     */
    fun isServerError(): Boolean = ((500 <= code && 599 >= code) || code ==  408 || throwable != null)
    fun isConnectionIssue(): Boolean = (type == TypeOfNotification.CONNECTION)

    override fun toString(): String {
        return "[$code] $message"
    }
}
