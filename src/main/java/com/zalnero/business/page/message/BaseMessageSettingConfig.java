package com.zalnero.business.page.message;

import com.zalnero.base.base.BaseBusinessConfig;
import com.zalnero.base.bean.BaseMessageBean;
import com.zalnero.business.bean.BaseMessageFilterBean;

import java.util.List;

/**
 * What the app supplies to the system message list. Java, so the filter list may be read-only
 * on the page's side and mutable on the app's.
 */
public interface BaseMessageSettingConfig extends BaseBusinessConfig {
    void updateMessageData(List<BaseMessageFilterBean> list, String messageType);

    void cleanAllNewMessageData();

    /** Returns true when the click was handled. */
    boolean onMessageAdapterItemClickListener(BaseMessageBean bean, List<BaseMessageFilterBean> list, String messageType);
}
