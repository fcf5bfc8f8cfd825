package com.zalnero.business.page.setting.clear;

import com.zalnero.base.base.BaseBusinessConfig;
import com.zalnero.business.bean.ClearRAMBean;

import java.util.List;

/**
 * What the app supplies to the storage cleaning page. Java, so the app may return a read-only or
 * null list while the page keeps a mutable one.
 */
public interface BaseClearRAMConfig extends BaseBusinessConfig {
    List<ClearRAMBean> setData();

    void clearData(List<ClearRAMBean> list);
}
