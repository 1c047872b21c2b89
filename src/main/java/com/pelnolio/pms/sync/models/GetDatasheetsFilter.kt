/*
 * Keeps a Datasheet only when its eavTemplateId is non-null and equals the template id given at
 * construction.
 */
package com.pelnolio.pms.sync.models

internal class GetDatasheetsFilter(val dataSheetTemplateId: Int) : (Datasheet) -> Boolean {
  override fun invoke(p1: Datasheet): Boolean {
    val eavTemplateId = p1.eavTemplateId
    return  eavTemplateId != null && eavTemplateId == dataSheetTemplateId
  }
}
