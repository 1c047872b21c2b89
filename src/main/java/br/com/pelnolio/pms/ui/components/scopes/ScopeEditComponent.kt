/*
 * Renders a step-by-step editing screen for one Scope, with a request dropdown, one EAV section
 * per step and a review panel, all drawn with Anvil. `updateContent` fills the held scope and the
 * request list from the global store. `renderContent` then builds the layout from them, and
 * `currentStepSection` decides which part shows. Edits are sent back through `ActionCreator`.
 * `hasChanged` and `onChanged` reload the scope when the store's copy differs from the one held.
 */
package br.com.pelnolio.pms.ui.components.scopes

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.ScopePopulator
import br.com.pelnolio.pms.ui.components.BaseStepScreen
import br.com.pelnolio.pms.ui.components.DropRequestComponent
import br.com.pelnolio.pms.ui.components.views.sections.EavSectionComponent
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Request
import com.pelnolio.pms.sync.models.RequestTitle
import com.pelnolio.pms.sync.models.Scope
import trikita.anvil.Anvil
import trikita.anvil.DSL.*

class ScopeEditComponent(context: Context) : BaseStepScreen<Scope>(context) {

  // When true, the request field stays editable even after a request is associated (see
  // `isRequestFieldEditable`).
  private var isNewlyCreated = false
  // Built only by `updateContent` for created scopes; index 0 is the no-association entry, so
  // indices match the dropdown's items.
  private var requests: MutableList<RequestTitle>? = null
  private var request: Request? = null

  internal fun updateRequest(requestIndex: Int) {
    // Reads the scope from the store rather than `flexible`, so the copy starts from the latest
    // state; does nothing if the store lacks it.
    DpmsApplication.redukt.state.scopes[flexible?.id]?.let {
      val requests = requests ?: return
      if (requests.isEmpty()) return
      // Example: index 0 picks the leading `RequestTitle(null, ...)`, so `requestId` becomes null
      // and the association is cleared.
      val updatedScope = (it.copy(requestId = requests[requestIndex].id).touch() as Scope)
      // Assigned before dispatching, so the next render already shows the chosen request.
      flexible = updatedScope
      ActionCreator.instance.update(updatedScope)
    }
  }

  override fun renderContent(flexibleSections: List<EavSection>) {
    flexible?.let { flexible ->
      linearLayout {
        size(MATCH_PARENT, MATCH_PARENT)
        padding(0, 0, 0, context.dp(R.dimen.padding_large))
        orientation(LinearLayout.VERTICAL)
        renderRequest(flexible)
        renderFlexibleColumns(flexible, flexibleSections)
        renderReview()
      }
    }
  }

  private fun renderFlexibleColumns(flexible: Scope, sections: List<EavSection>) {
    (activity?.get() ?: return).let { activity ->
      sections.forEachIndexed { i, section ->
        v(EavSectionComponent::class.java) {
          with(Anvil.currentView<EavSectionComponent>()) {
            init { eavSection(section) }
            isEditable(contentEditable)
            activity(activity)
            flexibleContent(flexible)
            // Sections are numbered from 1; only the current step's section is shown
            sectionVisibility(i + 1 == currentStepSection)
            onChanged { eavColumn: EavColumn, o: Any? ->
              ActionCreator.instance.updateFlexibleColumn(flexible, eavColumn, o)
            }
            onComment { eavColumn, comment ->
              if (flexible.isCommentable)
                ActionCreator.instance.updateFlexibleComment(flexible, eavColumn, comment)
            }
            renderIfChanged()
          }
        }
      }
    }
  }

  private fun renderReview() {
    (flexible ?: return).let { flexible ->
      (activity?.get() ?: return).let { activity ->
        v(ScopeReviewComponent::class.java) {
          with(Anvil.currentView<ScopeReviewComponent>()) {
            // The review appears only on the last step, after every section.
            visibility(currentStepSection == maxStepSection)
            init { flexible(flexible) }
            activity(activity)
          }
        }
      }
    }
  }

  // True also when the scope vanished from the store (null differs from it); false while no scope
  // is held.
  override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
      flexible?.let { newState.scopes[it.id] != it } ?: false

  override fun onChanged(state: AppState) {
    // If the scope was removed, `flexible` becomes null, `updateContent` is skipped and
    // `renderContent` draws nothing.
    flexible = state.scopes[flexible?.id]
    flexible?.let { updateContent(it) }
  }

  override fun updateContent(flexible: Scope) {
    with(DpmsApplication.redukt.state) {
      // The populated copy is kept, but the `isCreated` check and request below read the
      // unpopulated argument.
      this@ScopeEditComponent.flexible = ScopePopulator.populate(this, flexible)
      // For scopes not yet created, the previous list stays, or null, so the dropdown gets no
      // items and `updateRequest` returns early.
      if (flexible.isCreated()) {
        this@ScopeEditComponent.requests = requestTitleMapForScoping.values.toMutableList()
        // Leading entry that stands for "no request associated"
        this@ScopeEditComponent.requests?.add(0, RequestTitle(null, getString(R.string.no_association)))
      }
      this@ScopeEditComponent.request = flexible.request
    }
  }

  fun newlyCreated(isNewlyCreated: Boolean) {
    this@ScopeEditComponent.isNewlyCreated = isNewlyCreated
  }

  private var onVerifyDpmsid: ((Boolean) -> Unit)? = null
  fun onVerifyDpmsid(callback: (Boolean) -> Unit) {
    this@ScopeEditComponent.onVerifyDpmsid = callback
  }

  fun isVerifyDpmsidNeeded(scope: Scope) =
      scope.isWritable(DpmsApplication.redukt.state) && !scope.requestAssociated()

  // Example: a writable scope that already has a request is editable only when `isNewlyCreated` is
  // true.
  internal fun isRequestFieldEditable(scope: Scope): Boolean =
      scope.isWritable(DpmsApplication.redukt.state) && (!scope.requestAssociated() || isNewlyCreated)

  private fun renderRequest(flexible: Scope) {
    v(DropRequestComponent::class.java) {
      with(Anvil.currentView<DropRequestComponent<RequestTitle>>()) {
        // The request dropdown belongs to step 1 only.
        visibility(currentStepSection == 1)
        shouldSelectAllOnFocus(flexible.isCreated())
        requests?.let { items(it) }
        editable(isRequestFieldEditable(flexible))
        content(request?.getTitle() ?: "")
        onIndexSelected {
          updateRequest(it)
          // Choosing an entry reports false; leaving focus with empty text reports true.
          onVerifyDpmsid?.invoke(false)
        }
        onFocusLeft { onVerifyDpmsid?.invoke(it.isEmpty()) }
      }
    }
  }
}
