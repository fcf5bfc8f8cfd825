package com.zalnero.map.enums;

/**
 * Base of every map operation state (MapState, the app's custom states). Java, so that Kotlin
 * callers may read isCustom and isDrawGeometryState both as properties and as calls.
 */
public abstract class BaseMapState {
    private final String value;
    private final int type;
    private final boolean custom;
    private final boolean drawGeometryState;

    /**
     * @param value             name shown to the user, e.g. "涂鸦"
     * @param type              code of the state
     * @param custom            true for states defined by the app (BaseCustomMapState)
     * @param drawGeometryState true while the state draws a geometry on the map
     */
    protected BaseMapState(String value, int type, boolean custom, boolean drawGeometryState) {
        this.value = value;
        this.type = type;
        this.custom = custom;
        this.drawGeometryState = drawGeometryState;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean isDrawGeometryState() {
        return drawGeometryState;
    }
}
