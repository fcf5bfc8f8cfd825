/*
 * Event that carries a single newCode string as its payload.
 */
package com.zalnero.business.event

class MessageNewFilterEvent(val newCode: String)
