/*
 * Drives a matrix-valued form field in which the user picks a column axis and a row axis, and the
 * cell where they meet supplies the value. init must run before buildContent. It takes the matrix
 * from the column or populates it from state.matrices, then restores earlier selections by
 * matching descriptions. Each new selection dispatches fetches for the other axis's options and
 * for the cell. When the store buffer later changes, updateMatrix rebuilds both axis lists, picks
 * up the cell, re-renders, and reports axis descriptions and cell value through changeCallback as
 * column/content maps.
 */
package br.com.pelnolio.pms.ui.components.views.columns

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.actions.ActionCreator
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.models.payloads.MatrixAxisPayload
import br.com.pelnolio.pms.models.payloads.MatrixCellsPayload
import br.com.pelnolio.pms.models.populator.MatrixPopulator
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import br.com.pelnolio.pms.utils.DecimalHelper

import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.AxisType
import com.pelnolio.pms.sync.models.EavColumn
import com.pelnolio.pms.sync.models.Matrix
import com.pelnolio.pms.sync.models.MatrixAxis
import com.pelnolio.pms.sync.models.MatrixCell
import com.pelnolio.pms.sync.models.base.FlexibleEditable

import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.*
import trikita.anvil.DSL.*

class MatrixColumn(context: Context) : ColumnScaffold(context, false) {

  companion object {
    /**
     * These ids go into axis payloads and are also the buffer keys from which updateAxes reads the
     * returned id lists; the cell itself is read from that same buffer under the matrix id.
     */
    const val COLUMN_AXIS_ID = 2001
    const val ROW_AXIS_ID = 2002
  }

  // The lists are filled in place, only through setColumnAxisList and setRowAxisList, and are
  // handed to the axis components on each render.
  internal val columnAxisList: MutableList<MatrixAxis> = mutableListOf()
  internal val rowAxisList: MutableList<MatrixAxis> = mutableListOf()
  private var cellContent: String? = null
  internal var selectedColumnAxis: MatrixAxis? = null
  internal var selectedRowAxis: MatrixAxis? = null
  private var matrix: Matrix? = null

  fun init(eavColumn: EavColumn, flexibleEditable: FlexibleEditable) {
    val state = DpmsApplication.redukt.state

    matrix = when {
      eavColumn.matrix != null -> eavColumn.matrix
      else -> state.matrices[eavColumn.matrixId]?.let {
        MatrixPopulator.populate(state, it)
      }
    }
    // The cell text starts from the scaffold's stored content, so a saved value shows before any
    // fetch.
    cellContent = content
    setColumnAxisList(matrix?.columnAxes?.values?.toMutableList())
    setRowAxisList(matrix?.rowAxes?.values?.toMutableList())

    selectedColumnAxis = getAxisContent(
      flexibleEditable, matrix?.eavColumnAxis, columnAxisList)
    selectedRowAxis = getAxisContent(
      flexibleEditable, matrix?.eavRowAxis, rowAxisList)
  }

  private fun getAxisContent(
    flexible: FlexibleEditable,
    eavColumn: EavColumn?,
    axesList: List<MatrixAxis>
  ): MatrixAxis? {
    // Matching is by description text rather than id, so the first axis with that description
    // wins. A missing or non-String stored value yields null, meaning no selection.
    val description = flexible.flexibleColumns[eavColumn?.description ?: ""] as? String
    return axesList.firstOrNull {
      it.description == description
    }
  }

  override fun backgroundResource(): Int = R.drawable.background_matrix_fields

  override fun buildContent() {
    matrix?.let { matrix ->
      orientation(LinearLayout.VERTICAL)
      v(MatrixAxisComponent::class.java) {
        val component = Anvil.currentView<View>() as LinearLayoutComponent
        (component as MatrixAxisComponent).apply {
          params(matrix.eavColumnAxis?.description, selectedColumnAxis)
          margin(0, context.dp(R.dimen.margin_default))

          axes(activity, columnAxisList)
          selectAxis { changeColumnAxis(it, matrix) }
          render()
        }
        component.view()
      }
      v(MatrixAxisComponent::class.java) {
        val component = Anvil.currentView<View>() as LinearLayoutComponent
        (component as MatrixAxisComponent).apply {
          params(matrix.eavRowAxis?.description, selectedRowAxis)
          margin(0, context.dp(R.dimen.margin_default))

          axes(activity, rowAxisList)
          selectAxis { changeRowAxis(it, matrix) }
          render()
        }
        component.view()
      }
      textView {
        size(MATCH, MATCH)
        padding(R.dimen.padding_small)
        margin(0, context.dp(R.dimen.margin_default))
        padding(context.dp(R.dimen.padding_default))
        centerVertical()
        textSize(context.sp(R.dimen.subtitle_text_size))
        textColor(context.color(R.color.font_alternate))
        backgroundResource(R.drawable.background_matrix_fields)
        // Only numeric content is shown, formatted by DecimalHelper against current state; for
        // example "abc" or null shows an empty string.
        text(
          cellContent?.toDoubleOrNull()?.run {
            DecimalHelper.format(DpmsApplication.redukt.state, this)
          } ?: ""
        )
      }
    }
  }

  private fun changeColumnAxis(axis: MatrixAxis?, matrix: Matrix) {
    // The equality guard skips refetching when the same axis is reported again. Choosing null on
    // either axis runs resetField, which clears both selections, not just this one.
    if (selectedColumnAxis != axis) {
      selectedColumnAxis = axis
      if (axis != null) {
        fetchAxisList(MatrixAxisPayload(COLUMN_AXIS_ID, matrix.id, axis.id, AxisType.COLUMN))
        fetchMatrixCells()
      } else {
        resetField()
      }
    }
  }

  private fun changeRowAxis(axis: MatrixAxis?, matrix: Matrix) {
    if (selectedRowAxis != axis) {
      selectedRowAxis = axis
      if (axis != null) {
        fetchAxisList(MatrixAxisPayload(ROW_AXIS_ID, matrix.id, axis.id, AxisType.ROW))
        fetchMatrixCells()
      } else {
        resetField()
      }
    }
  }

  internal fun fetchAxisList(payload: MatrixAxisPayload) {
    ActionCreator.instance.getMatrixAxes(payload)
  }

  internal fun fetchMatrixCells() {
    val matrixId = matrix?.id ?: return
    // A cell is requested once at least one axis is chosen; the unchosen axis id is sent as null.
    if (selectedColumnAxis != null || selectedRowAxis != null) {
      val payload = MatrixCellsPayload(matrixId, selectedColumnAxis?.id, selectedRowAxis?.id)
      ActionCreator.instance.getMatrixCell(payload)
    }
  }

  // Only buffer changes trigger updates; changes to other parts of state alone don't re-render
  // this field.
  override fun hasChanged(newState: AppState, oldState: AppState) =
    newState.buffer != oldState.buffer

  override fun onChanged(state: AppState) = updateMatrix(state)

  private fun updateMatrix(state: AppState) {
    updateAxes(state)
    updateCell(state)
    render()
  }

  private fun updateAxes(state: AppState) {
    // With nothing selected, both lists fall back to the matrix's full axis sets.
    if (selectedColumnAxis == null && selectedRowAxis == null) {
      setColumnAxisList(matrix?.columnAxes?.values?.toMutableList())
      setRowAxisList(matrix?.rowAxes?.values?.toMutableList())
    } else {
      // Each axis selection stores the axes of the other one under its own buffer key
      buildAxisList(state, ROW_AXIS_ID)?.let { setColumnAxisList(it) }
      buildAxisList(state, COLUMN_AXIS_ID)?.let { setRowAxisList(it) }
    }
  }

  private fun buildAxisList(state: AppState, axisType: Int): List<MatrixAxis>? {
    (state.buffer[axisType] as? List<*>)?.run {
      // The buffer holds axis ids; ids absent from state.matrixAxes are dropped, and associateBy
      // removes duplicates by id while keeping first-seen order, e.g. ids [3, 5, 3] give axes 3
      // and 5.
      return mapNotNull { state.matrixAxes[(it as Number).toInt()] }
        .associateBy { it.id }
        .values.toList()
    }
    return null
  }

  private fun updateCell(state: AppState) {
    (state.buffer[matrix?.id] as? MatrixCell)?.run {
      val text = value.toString()
      cellContent = text
      statelessContent(text)
      // All three values are reported after each cell update, so the selected descriptions and the
      // cell stay in step for the caller.
      changeMatrix()
    }
  }

  private fun setColumnAxisList(axisList: List<MatrixAxis>?) {
    // The lists are compared by content, so an equal list is skipped; a null argument leaves the
    // current entries untouched.
    if (columnAxisList == axisList) return
    if (axisList != null) {
      columnAxisList.clear()
      columnAxisList.addAll(axisList)
    }
  }

  private fun setRowAxisList(axisList: List<MatrixAxis>?) {
    if (rowAxisList == axisList) return
    if (axisList != null) {
      rowAxisList.clear()
      rowAxisList.addAll(axisList)
    }
  }

  private fun changeMatrix() {
    changeMatrixContent(matrix?.eavColumnAxis, selectedColumnAxis?.description)
    changeMatrixContent(matrix?.eavRowAxis, selectedRowAxis?.description)
    // The cell value is reported under the scaffold's own eavColumn, separately from the two axis
    // columns.
    changeMatrixContent(eavColumn, cellContent)
  }

  private fun changeMatrixContent(column: EavColumn?, content: String?) {
    changeCallback?.invoke(
      hashMapOf(
        "column" to column,
        "content" to content
      )
    )
  }

  // Nulls are reported through changeCallback before the buffer is cleared. With both selections
  // now null, the next updateAxes restores the full axis lists.
  override fun resetField() {
    selectedColumnAxis = null
    selectedRowAxis = null
    cellContent = null
    changeMatrix()
    ActionCreator.instance.clearBuffer()
    render()
  }
}
