package com.zalnero.map.layermanager

import com.zalnero.base.base.BaseViewModel

/**
 * View model of the symbol list; the symbols come from SymbolManager.
 */
class SymbolListViewModel : BaseViewModel()
