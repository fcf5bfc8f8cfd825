/*
 * Uses the shared documentation model as it is and adds no members.
 */
package com.zalnero.geoartery.page.setting

import com.zalnero.business.page.setting.documentation.BaseDocumentationModel

class DocumentationModel() : BaseDocumentationModel()
