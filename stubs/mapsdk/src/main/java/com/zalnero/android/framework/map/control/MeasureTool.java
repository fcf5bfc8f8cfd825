// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.map.control;

/** Holds the measuring enums. */
public class MeasureTool {
    public enum MeasureType { UNKONW, DISTACE_MEASURE_TOTAL, DISTACE_MEASURE_SUBSECTION, DISTACE_MEASURE_ASCEND, AREA_MEASURE, ANGLE_MEASURE }
    public enum DistanceUnit { METER, KILOMETER }
    public enum AreaUnit { SQUARE_METER, SQUARE_KILOMETER, ACRE, HECTARE }
    public enum AngleUnit { ANGULAR_UNIT }
}
