// Stand-in for the map SDK (not the real library): written from this project's call sites.
package com.zalnero.kernel;

public enum GsVarType { eEmpty, eBool, eI1, eI2, eI4, eI8, eR4, eR8, eString }
