package br.com.pelnolio.pms.ui.components.views

/**
 * Status of a FieldScaffold: FOCUSED picks the focused background, ERROR shows the helper text.
 */
enum class FieldStatus {
    DEFAULT,
    FOCUSED,
    ERROR
}
