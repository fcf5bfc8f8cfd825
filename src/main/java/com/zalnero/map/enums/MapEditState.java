/*
 * Lists the geometry editing modes, each pairing a display label with a numeric type from 1 to 4,
 * and maps a type back to its label.
 */
package com.zalnero.map.enums;

public enum MapEditState {

    STATE_GEOMETRY_MARGE("图斑合并",1),
    STATE_GEOMETRY_CUT("图斑切割",2),
    STATE_GEOMETRY_EDIT("图斑编辑",3),
    STATE_GEOMETRY_POLYGON_ISLAND("图斑构岛",4);


    String value;
    int type;

    MapEditState(String value,int type) {
        this.value = value;
        this.type = type;
    }

    public int getType(){
        return type;
    }
    public String getValue() {
        return value;
    }

    /**
     * Scans every constant in turn. A type outside 1 to 4, such as 0, gets the fallback label
     * instead.
     */
    public static String getValueByType(int type){
        for (MapEditState value : MapEditState.values()) {
            if(value.type == type){
                return value.value;
            }
        }
        return "未知";
    }
}
