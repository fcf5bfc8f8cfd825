// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public enum GsLineCapStyle { eLineCapButt, eLineCapRound, eLineCapSquare }
