package com.zalnero.media.data

/**
 * One line of a photo's details: its name and value.
 */
data class PhotoAssistInfoBean(val name: String, val value: String)
