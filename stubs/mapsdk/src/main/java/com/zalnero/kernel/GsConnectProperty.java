// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

/** Where a database is: a directory for SQLite files, a URL for web services. */
public class GsConnectProperty {
    private String server = "", password;
    private GsDataSourceType type = GsDataSourceType.eUnknownDataSource;
    public GsConnectProperty() { }
    public GsConnectProperty(String server) { this.server = server; }
    public String getServer() { return server; }
    public String getPassword() { return password; }
    public void setPassword(String p) { password = p; }
    public GsDataSourceType getDataSourceType() { return type; }
    public void setDataSourceType(GsDataSourceType t) { type = t; }
}
