/*
 * Holds three maps from string keys to sets of int ids: sync errors, dirties and discarded.
 */
package com.pelnolio.pms.sync.models.payloads

data class SyncStatusPayload (
        val syncErrors: Map<String, HashSet<Int>>,
        val dirties: Map<String, HashSet<Int>>,
        val discarded: Map<String, HashSet<Int>>)
