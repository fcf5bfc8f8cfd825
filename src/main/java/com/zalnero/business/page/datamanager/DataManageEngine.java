/*
 * Declares the operations a data-manager backend provides: querying a data source, updating or
 * deleting its items, clearing map query results and releasing resources.
 */
package com.zalnero.business.page.datamanager;

import com.zalnero.business.bean.BaseDataManagerBean;
import com.zalnero.business.bean.DataManageItemModel;
import com.zalnero.business.bean.DataManagerDataSourceBean;

import java.util.List;

public interface DataManageEngine {
    public BaseDataManagerBean query(DataManagerDataSourceBean layerShowFeatureTable, String fcsPath, String whereSql);
    public void update(DataManagerDataSourceBean featureLayer, List<DataManageItemModel> items);
    /**
     * Unlike update, this reports success back to the caller as a boolean.
     */
    public boolean delete(DataManagerDataSourceBean featureLayer, List<DataManageItemModel> items);
    public void clearMapQueryData() ;
    public void  destroy();
}
