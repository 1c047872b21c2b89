/*
 * Renders a step-by-step edit screen for a Progress with Anvil: a request dropdown and scope
 * pictures on step 1, one flexible EAV section per step, and a review on the last step. Data comes
 * from the global redux state. hasChanged compares the stored progress with the held copy.
 * onChanged then re-reads it, and updateContent repopulates it and refreshes the request and the
 * filtered request list. Picking a request copies the progress with a new requestId and dispatches
 * it through ActionCreator.
 */
package br.com.pelnolio.pms.ui.components.progresses

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.models.populator.ProgressPopulator
import br.com.pelnolio.pms.ui.components.BaseStepScreen
import br.com.pelnolio.pms.ui.components.PictureGalleryComponent
import br.com.pelnolio.pms.ui.components.dropRequestComponent
import br.com.pelnolio.pms.ui.components.pictureGalleryComponent
import br.com.pelnolio.pms.ui.components.views.sections.eavSectionComponent
import br.com.pelnolio.pms.ui.components.views.columns.highOrderComponent

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.EavSection
import com.pelnolio.pms.sync.models.Picture
import com.pelnolio.pms.sync.models.Progress
import com.pelnolio.pms.sync.models.Request

import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class ProgressEditDetailComponent(context: Context) : BaseStepScreen<Progress>(context) {
  var request: Request? = null

  var filteredRequests: List<Request> = mutableListOf()

  // Called with false once a request is picked, and with whether the typed text is empty when the
  // dropdown loses focus.
  var onVerifyDpmsid: ((Boolean) -> Unit)? = null

  override fun renderContent(flexibleSections: List<EavSection>) {
    flexible?.let { progress ->
      linearLayout {
        size(MATCH_PARENT, MATCH_PARENT)
        padding(0, 0, 0, context.dp(R.dimen.padding_large))
        orientation(LinearLayout.VERTICAL)

        renderRequest(progress)

        // Scope pictures appear only in read-only mode.
        if (!contentEditable) {
          renderSectionPictures(progress)
        }

        renderFlexibleColumns(progress, flexibleSections)

        renderReview()
      }
    }
  }

  // Reads the progress from the store rather than the held copy. requestIndex must be a valid
  // index into filteredRequests, and an empty list leaves everything unchanged.
  fun updateRequest(requestIndex: Int) {
    val current = DpmsApplication.redukt.state.progresses[flexible?.id]

    current?.let { progress ->
      if (filteredRequests.isEmpty()) return
      val updated = progress.copy(requestId = filteredRequests[requestIndex].id)
      this.flexible = updated
      ActionCreator.instance.update(updated.touch())
    }
  }

  private fun renderFlexibleColumns(progress: Progress, sections: List<EavSection>) {
    activity?.get()?.let { activity ->
      sections.forEachIndexed { index, section ->
        eavSectionComponent {
          init {
            eavSection(section)
          }
          // Fields are editable only while the progress is pending in the current state and the
          // screen allows editing.
          isEditable(progress.isPending(DpmsApplication.redukt.state) && contentEditable)
          // Section indexes start at 0 and steps at 1, so with three sections, index 2 shows on
          // step 3, and index 0 shares step 1 with the request dropdown.
          sectionVisibility(index + 1 == currentStepSection)
          activity(activity)
          flexibleContent(progress)
          onChanged { column, dynamicValue ->
            ActionCreator.instance.updateFlexibleColumn(progress, column, dynamicValue)
          }
          onComment { column, text ->
            if (progress.isCommentable) {
              ActionCreator.instance.updateFlexibleComment(progress, column, text)
            }
          }
          renderIfChanged()
        }
      }
    }
  }

  private fun renderSectionPictures(progress: Progress) {
    // A null scopeId falls back to the key 0.
    DpmsApplication.redukt.state.scopes[progress.scopeId ?: 0]
      ?.let { scope ->
        val pictures = scope.pictures
        if (pictures.isNullOrEmpty()) return
        renderPictures(pictures)
      }
  }

  private fun renderReview() {
    flexible?.let { progress ->
      activity?.get()?.let {
        progressReviewComponent {
          // The review appears only on the final step.
          visibility(currentStepSection == maxStepSection)
          init {
            flexible(progress)
          }
          activity(it)
        }
      }
    }
  }

  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    // With no progress held, this reports no change, so nothing re-renders.
    return flexible?.let {
      newState.progresses[it.id] != it
    } ?: false
  }

  override fun onChanged(state: AppState) {
    // If the progress has left the store, flexible becomes null and updateContent is skipped.
    flexible = state.progresses[flexible?.id]
    flexible?.let(::updateContent)
  }

  override fun updateContent(flexible: Progress) {
    DpmsApplication.redukt.state.let { appState ->
      this.flexible = ProgressPopulator.populate(appState, flexible)
      // An unknown requestId leaves request null, and the dropdown then shows an empty title.
      this.request = appState.requests[flexible.requestId]
      this.filteredRequests = Request.filterByPerformance(appState)
    }
  }

  private fun renderRequest(progress: Progress) {
    dropRequestComponent {
      visibility(currentStepSection == 1)
      // Selecting all text on focus and editing both apply only while the progress is in the
      // created state.
      shouldSelectAllOnFocus(progress.isCreated())
      items(filteredRequests)
      editable(progress.isCreated())
      content(request?.getTitle() ?: "")
      onIndexSelected {
        updateRequest(it)
        onVerifyDpmsid?.invoke(false)
      }
      onFocusLeft {
        onVerifyDpmsid?.invoke(it.isEmpty())
      }
    }
  }

  private fun renderPictures(pictures: List<Picture>) {
    pictureGalleryComponent {
      visibility(currentStepSection == 1)
      title("${context.getString(R.string.title_section_pictures)} (${context.getString(R.string.scoping)})")
      this@ProgressEditDetailComponent.activity?.let { activity(it) }
      style(PictureGalleryComponent.SECTION_STYLE)
      pictures(pictures)
    }
  }
}

/**
 * DSL entry point that mounts this component with func applied through highOrderComponent.
 */
fun progressEditDetailComponent(func: ProgressEditDetailComponent.() -> Unit) {
  v(ProgressEditDetailComponent::class.java, highOrderComponent(func))
}
