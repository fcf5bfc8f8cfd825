// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

import java.io.File;

public class GsFile {
    private final File file;
    public GsFile(String path) { file = new File(path); }
    public String Name() { return file.getName(); }
    public String Path() { return file.getPath(); }
    public GsFile Parent() { String p = file.getParent(); return new GsFile(p == null ? "." : p); }
}
