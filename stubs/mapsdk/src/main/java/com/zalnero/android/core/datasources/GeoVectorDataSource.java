// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.core.datasources;

import com.zalnero.android.core.core.LongVector;
import com.zalnero.android.core.core.StringVariantMap;
import com.zalnero.android.core.core.Variant;
import com.zalnero.android.core.geometry.*;
import com.zalnero.android.core.projections.DirectProjection;
import com.zalnero.android.core.styles.*;
import com.zalnero.android.core.vectorelements.*;
import com.zalnero.android.utils.FeatureUtils;
import com.zalnero.kernel.*;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Elements read from a feature class. add/remove are kept until commit() writes them
 * (or rollback() drops them); getAll shows them meanwhile. Geometries are not reprojected: the source uses the class's EPSG.
 */
public class GeoVectorDataSource extends VectorDataSource {
    private final GsFeatureClass featureClass;
    private final Style style;
    private String sqlFilter;
    private int simplifier;
    private final Map<VectorElement, Boolean> pending = new LinkedHashMap<>();

    public GeoVectorDataSource(GsFeatureClass featureClass, Style style) {
        super(new DirectProjection(featureClass.SpatialReference().EPSG()));
        this.featureClass = featureClass;
        this.style = style;
    }
    public GsFeatureClass getFeatureClass() { return featureClass; }
    public GsGeometryType getGeometryType() { return featureClass.GeometryType(); }
    @Override public Style getDefaultStyle() { return style; }
    public String getSqLfilter() { return sqlFilter; }
    public void setSqLfilter(String f) { sqlFilter = f; }
    public void setSQLfilter(String f) { sqlFilter = f; }
    public int getSimplifier() { return simplifier; }
    public void setSimplifier(int s) { simplifier = s; }

    /** The stored elements with the pending changes applied, as the map shows them before commit(). */
    @Override public synchronized VectorElementVector getAll() {
        VectorElementVector stored = queryElement(null, sqlFilter, null), v = new VectorElementVector();
        java.util.Set<Long> changed = new java.util.HashSet<>();
        for (VectorElement e : pending.keySet()) if (e.getId() > 0) changed.add(e.getId());
        for (int i = 0; i < stored.size(); i++) if (!changed.contains(stored.get(i).getId())) v.add(stored.get(i));
        for (Map.Entry<VectorElement, Boolean> p : pending.entrySet()) if (p.getValue()) v.add(p.getKey());
        return v;
    }

    /** Elements whose features match where (and intersect geometry, when given). */
    public VectorElementVector queryElement(Object geometry, String where, Object relation) {
        GsQueryFilter filter = geometry instanceof GsGeometry
                ? new GsSpatialQueryFilter((GsGeometry) geometry, where, relation == null ? "" : relation.toString())
                : new GsQueryFilter(where);
        VectorElementVector v = new VectorElementVector();
        GsFeatureCursor c = featureClass.Search(filter);
        for (GsFeature f = c.Next(); f != null; f = c.Next()) {
            VectorElement e = toElement(f);
            if (e != null) v.add(e);
        }
        return v;
    }

    private VectorElement toElement(GsFeature f) {
        Geometry g = FeatureUtils.toGeometry(f.Geometry(), null);
        if (g == null) return null;
        VectorElement e;
        if (g instanceof PointGeometry) {
            e = style instanceof MarkerStyle ? new Marker((PointGeometry) g, (MarkerStyle) style)
                    : new Point((PointGeometry) g, style instanceof PointStyle ? (PointStyle) style : null);
        } else if (g instanceof LineGeometry) {
            e = new Line((LineGeometry) g, style instanceof LineStyle ? (LineStyle) style : null);
        } else if (g instanceof PolygonGeometry) {
            e = new Polygon((PolygonGeometry) g, style instanceof PolygonStyle ? (PolygonStyle) style : null);
        } else {
            e = new GeometryCollection((MultiGeometry) g, style instanceof GeometryCollectionStyle ? (GeometryCollectionStyle) style : null);
        }
        e.setId(f.OID());
        e.setMetaData(FeatureUtils.GsFeatureAttribute(f, featureClass.Fields()));
        e.setDataSource(this);
        return e;
    }

    @Override public synchronized void add(VectorElement e) { pending.put(e, true); e.setDataSource(this); }
    @Override public synchronized void remove(VectorElement e) { pending.put(e, false); }
    public synchronized void rollback() { pending.clear(); }
    /** Marks a changed element for the next commit (a pending removal stays one). */
    public synchronized void modified(VectorElement e) { pending.putIfAbsent(e, true); }

    /** Writes the pending changes; returns the OIDs written or deleted. */
    public synchronized LongVector commit() {
        LongVector ids = new LongVector();
        GsFieldVector fields = featureClass.Fields().getFields();
        for (Map.Entry<VectorElement, Boolean> p : pending.entrySet()) {
            VectorElement e = p.getKey();
            GsFeature f = e.getId() > 0 ? featureClass.Feature(e.getId()) : null;
            if (!p.getValue()) {
                if (f != null) { f.Delete(); ids.add(e.getId()); }
                continue;
            }
            if (f == null) f = featureClass.CreateFeature();
            f.Geometry(FeatureUtils.toGsGeometry(e.getGeometry(), null));
            StringVariantMap m = e.getMetaData();
            for (int i = 0; i < fields.size(); i++) {
                Variant v = m.get(fields.get(i).getName());
                if (v != null) setValue(f, i, fields.get(i).getType(), v);
            }
            f.Store();
            e.setId(f.OID());
            ids.add(f.OID());
        }
        pending.clear();
        if (ids.size() > 0) notifyElementsChanged();
        return ids;
    }
    private static void setValue(GsFeature f, int i, GsFieldType t, Variant v) {
        if (v.getType() == com.zalnero.android.core.core.VariantType.VARIANT_TYPE_NULL) return;
        switch (t) {
            case eBoolType: f.Value(i, v.getBool()); break;
            case eIntType: case eUIntType: case eInt64Type: case eUInt64Type: case eDateType: f.Value(i, v.getLong()); break;
            case eFloatType: case eDoubleType: f.Value(i, v.getDouble()); break;
            default: f.Value(i, v.getString());
        }
    }
}
