package com.zalnero.geoartery.bean.login;

import java.util.List;

/** What the user may use: the menu tree and the map services. */
public class UserPermissionInfo {
    public SystemMenuModuleOperationAPIInfo systemMenuModuleOperationAPIInfo;
    public List<MapServiceInfo> mapServiceInfoList;
}
