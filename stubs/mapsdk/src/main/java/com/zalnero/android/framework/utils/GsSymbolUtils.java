// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.android.framework.utils;

/** Same static methods as the project's com.zalnero.map.framework.GsSymbolUtils, inherited from it. */
public class GsSymbolUtils extends com.zalnero.map.framework.GsSymbolUtils { }
