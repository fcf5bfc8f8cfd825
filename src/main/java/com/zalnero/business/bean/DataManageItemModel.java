/*
 * Mutable holder that groups an int resource id, three strings, two flags, a FeatureModel and an
 * untyped Object; the constructor copies each argument into its public field unchanged, with no
 * null checks, and callers may edit the fields afterwards.
 */
package com.zalnero.business.bean;

import com.zalnero.map.bean.FeatureModel;

public class DataManageItemModel {
    public int iconResource;
    public String name;
    public String time;
    public String remark;
    public boolean selected;
    public boolean canDelete;
    public FeatureModel featureModel;
    public Object data;

    public DataManageItemModel(int iconResource, String name, String time, String remark, boolean selected, boolean canDelete, FeatureModel featureModel, Object data) {
        this.iconResource = iconResource;
        this.name = name;
        this.time = time;
        this.remark = remark;
        this.selected = selected;
        this.canDelete = canDelete;
        this.featureModel = featureModel;
        this.data = data;
    }
}
