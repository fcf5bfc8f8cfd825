/*
 * Carries no fields; the class type itself serves as the signal.
 */
package com.zalnero.geoartery.event

class CloseZrqDetailEvent {}
