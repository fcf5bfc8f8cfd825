package com.zalnero.map.event

import com.zalnero.map.bean.SymbolModel

/**
 * Posted when a symbol is picked in the symbol list.
 */
class SymbolSelectedEvent(val symbolModel: SymbolModel?)
