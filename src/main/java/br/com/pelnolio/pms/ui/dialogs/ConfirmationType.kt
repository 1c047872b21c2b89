package br.com.pelnolio.pms.ui.dialogs

/**
 * The answer a confirmation dialog hands to its callback.
 */
enum class ConfirmationType {
    YES,
    NO
}
