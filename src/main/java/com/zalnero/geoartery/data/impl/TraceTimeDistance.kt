/*
 * Total counted seconds and distance of a trace, as calcTrace computes.
 */
package com.zalnero.geoartery.data.impl

class TraceTimeDistance(var time: Long, var distance: Double)
