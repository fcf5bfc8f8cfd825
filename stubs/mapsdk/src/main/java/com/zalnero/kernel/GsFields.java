// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public class GsFields {
    private GsFieldVector fields = new GsFieldVector();
    public GsFieldVector getFields() { return fields; }
    public void setFields(GsFieldVector f) { fields = f; }
    public int FindField(String name) {
        for (int i = 0; i < fields.size(); i++) if (fields.get(i).getName().equalsIgnoreCase(name)) return i;
        return -1;
    }
}
