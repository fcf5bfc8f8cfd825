package com.zalnero.business.page.setting.documentation;

import com.zalnero.base.base.BaseBusinessConfig;

/**
 * What the app supplies to the documentation page. Java, so the paths may be nullable on the
 * app's side.
 */
public interface BaseDocumentationConfig extends BaseBusinessConfig {
    String setUserGuidePath();

    String setCommonQuestionPath();

    boolean isUserGuideShow();

    boolean isCommonQuestionShow();
}
