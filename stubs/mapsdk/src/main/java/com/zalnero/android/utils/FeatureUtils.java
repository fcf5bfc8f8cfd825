// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.utils;

import com.zalnero.android.core.core.StringVariantMap;
import com.zalnero.android.core.core.Variant;
import com.zalnero.android.core.geometry.Geometry;
import com.zalnero.kernel.*;

/** Conversions between map geometries/elements and kernel geometries/features. */
public class FeatureUtils {
    /** g as a kernel geometry, transformed by t when given; null for null g. */
    public static GsGeometry toGsGeometry(Geometry g, GsCoordinateTransformation t) {
        if (g == null) return null;
        GsGeometry gs = GsGeometry.wrap(g.toJts());
        if (t != null) gs.Transform(t);
        return gs;
    }
    /** g as a map geometry (g itself is not changed by t); null for null or empty g. */
    public static Geometry toGeometry(GsGeometry g, GsCoordinateTransformation t) {
        if (g == null) return null;
        GsGeometry c = g.Clone();
        if (t != null) c.Transform(t);
        return Geometry.fromJts(c.jts());
    }
    /** The attributes of f by field name; with a null f, each field with its type's empty value. */
    public static StringVariantMap GsFeatureAttribute(GsFeature f, GsFields fields) {
        StringVariantMap m = new StringVariantMap();
        GsFieldVector v = fields.getFields();
        for (int i = 0; i < v.size(); i++) {
            GsField fd = v.get(i);
            Variant val;
            switch (fd.getType()) {
                case eBoolType: val = new Variant(f != null && f.ValueBool(i)); break;
                case eIntType: case eUIntType: case eInt64Type: case eUInt64Type: case eDateType:
                    val = new Variant(f == null ? 0L : f.ValueInt64(i)); break;
                case eFloatType: case eDoubleType: val = new Variant(f == null ? 0.0 : f.ValueDouble(i)); break;
                default: val = new Variant(f == null ? "" : f.ValueString(i));
            }
            m.set(fd.getName(), val);
        }
        return m;
    }
}
