package br.com.pelnolio.pms.ui.components.base

/**
 * What a Step of a step form shows; the forms pick the body they build for a step by it.
 */
enum class StepType {
    SIMPLE,
    SECTION,
    REVIEW,
    SELECT_SERVICE,
    CASCADE_COLUMN,
    SELECT_FORMULA,
    DROP_FORMULA_FIELDS,
    SELECT_REQUEST,
    SELECT_MODULE,
    SELECT_TEMPLATE,
    SELECT_ITEM,
    DATASHEET_FILTER_COLUMN,
    MULTIPLE_DATASHEET_FILTER_COLUMN
}
