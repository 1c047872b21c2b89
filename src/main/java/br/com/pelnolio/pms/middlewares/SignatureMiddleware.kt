/*
 * Intercepts four signature-setting actions before they reach the store, saves the raw signature
 * bytes as a Picture linked to the signed record's id and type name, then dispatches a
 * flexible-column update that points the record's column at that picture. The four handlers differ
 * only in which model the content is cast to and which type name is passed. A payload that is not
 * a SignaturePayload, or a save that returns null, ends the handler with nothing dispatched.
 */
package br.com.pelnolio.pms.middlewares

import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.models.payloads.SignaturePayload
import br.com.pelnolio.pms.utils.PictureUtil

import com.github.raulccabreu.redukt.actions.Action
import com.github.raulccabreu.redukt.middlewares.BaseAnnotatedMiddleware
import com.github.raulccabreu.redukt.middlewares.BeforeAction
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Datasheet
import com.pelnolio.pms.sync.models.Inspect
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Scope
import com.pelnolio.pms.sync.models.base.FlexibleEditable

class SignatureMiddleware: BaseAnnotatedMiddleware<AppState>() {
    @BeforeAction(action = "DATASHEET_SIGNATURE_SET")
    fun addDatasheetSignature(state: AppState, action: Action<*>) {
        // The safe cast makes any other payload type a silent no-op rather than an error.
        val payload = action.payload as? SignaturePayload<*>
        payload?.apply {
            // Inside the apply block, name, signatureBytes and content are read from the payload;
            // the plain casts throw ClassCastException if the bytes are not a ByteArray or the
            // content is not a Datasheet.
            val picture = saveSignature(
                    name,
                    signatureBytes as ByteArray,
                    (content as Datasheet).id,
                    Datasheet::class.java.simpleName
            )
            // Only a successfully saved picture triggers the column update; inside this block
            // `picture` is still the local value, not a receiver member.
            picture?.apply {
                // The same content object must also implement FlexibleEditable, or this cast
                // throws.
                ActionCreator.getInstance().updateFlexibleColumn(
                        payload.content as FlexibleEditable,
                        payload.column,
                        picture
                )
            }
        }
    }

    @BeforeAction(action = "INSPECT_SIGNATURE_SET")
    fun addInspectSignature(state: AppState, action: Action<*>) {
        val payload = action.payload as? SignaturePayload<*>
        payload?.apply {
            val picture = saveSignature(
                    name,
                    signatureBytes as ByteArray,
                    (content as Inspect).id,
                    Inspect::class.java.simpleName
            )
            picture?.apply {
                ActionCreator.getInstance().updateFlexibleColumn(
                        payload.content as FlexibleEditable,
                        payload.column,
                        picture
                )
            }
        }
    }

    @BeforeAction(action = "SCOPE_SIGNATURE_SET")
    fun addScopeSignature(state: AppState, action: Action<*>) {
        val payload = action.payload as? SignaturePayload<*>
        payload?.apply {
            val picture = saveSignature(
                    name,
                    signatureBytes as ByteArray,
                    (content as Scope).id,
                    Scope::class.java.simpleName
            )
            picture?.apply {
                ActionCreator.getInstance().updateFlexibleColumn(
                        payload.content as FlexibleEditable,
                        payload.column,
                        picture
                )
            }
        }
    }

    @BeforeAction(action = "PROGRESS_SIGNATURE_SET")
    fun addProgressSignature(state: AppState, action: Action<*>) {
        val payload = action.payload as? SignaturePayload<*>
        payload?.apply {
            val picture = saveSignature(
                    name,
                    signatureBytes as ByteArray,
                    (content as Progress).id,
                    Progress::class.java.simpleName
            )
            picture?.apply {
                ActionCreator.getInstance().updateFlexibleColumn(
                        payload.content as FlexibleEditable,
                        payload.column,
                        picture
                )
            }
        }
    }

    /**
     * Only reorders the arguments into PictureUtil's order (id, type, bytes, name); the type
     * string is the model's simple class name, e.g. "Scope".
     */
    private fun saveSignature(
            nameFunction: String,
            signatureBytes: ByteArray,
            id: Int,
            imageableType: String
    ): Picture? = PictureUtil.saveSignaturePicture(
            id,
            imageableType,
            signatureBytes,
            nameFunction
    )
}
