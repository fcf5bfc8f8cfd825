/*
 * Carries one mutable integer analysisType as the payload of an event.
 */
package com.zalnero.base.event

class AnalysisEvent(var analysisType: Int) {

}
