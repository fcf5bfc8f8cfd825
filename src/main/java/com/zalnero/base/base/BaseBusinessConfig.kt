package com.zalnero.base.base

/**
 * Marker for the page configs that a project hands to the business pages
 * (BaseBusinessActivity/BaseBusinessFragment.rejectBusinessConfig()).
 */
interface BaseBusinessConfig
