/*
 * Carries one app release record, whose four required strings Jackson maps from snake_case JSON
 * keys such as build_type.
 */
package com.pelnolio.pms.sync.models

import com.fasterxml.jackson.annotation.JsonProperty

data class AppVersion(
    @JsonProperty("build_type") val buildType: String,
    @JsonProperty("version_name") val versionName: String,
    @JsonProperty("publish_date") val publishDate: String,
    @JsonProperty("end_point") val endpoint: String
)
