package br.com.pelnolio.pms.ui.components.views

/**
 * Sync state of a model as SyncTracking reports it and the cards show it.
 */
enum class SyncState {
    DEFAULT,
    SYNCING,
    ERROR
}
