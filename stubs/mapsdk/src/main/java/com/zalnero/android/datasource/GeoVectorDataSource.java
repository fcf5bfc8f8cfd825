// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.datasource;

import com.zalnero.android.core.styles.Style;
import com.zalnero.kernel.GsFeatureClass;

/** The feature class data source under its second package name. */
public class GeoVectorDataSource extends com.zalnero.android.core.datasources.GeoVectorDataSource {
    public GeoVectorDataSource(GsFeatureClass featureClass, Style style) { super(featureClass, style); }
}
