package com.zalnero.media.settings

/**
 * Sound recorder options: longest recording, in seconds.
 */
class RecorderSetting(val duration: Int = 60)
