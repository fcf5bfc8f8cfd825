package com.zalnero.business.page.setting.analyze.details;

import com.zalnero.android.core.geometry.Geometry;
import com.zalnero.base.base.BaseBusinessConfig;
import com.zalnero.business.bean.BaseAnalyzeStateBean;
import com.zalnero.business.bean.LocalTileBean;
import com.zalnero.business.bean.MapServerBean;

import java.util.List;

/**
 * What the app supplies to the analysis details page. Java, so the page may read
 * isShowAreaData as a property while the app overrides it as a function.
 */
public interface BaseAnalysisDetailsConfig extends BaseBusinessConfig {
    Geometry setGeometry();

    String setGeometryJson();

    /** One of the AnalyzeType codes. */
    int setAnalysisType();

    List<LocalTileBean> setLocalTileList();

    List<MapServerBean> setMapServerList();

    BaseAnalyzeStateBean setAnalyzeDetailsTabData();

    boolean isShowAreaData();

    boolean setIsHaveData();

    boolean setIsHaveSelectTab();
}
