package com.zalnero.media.photo

import com.zalnero.base.base.BaseViewModel

/**
 * View model of MediaPreviewItemFragment; the page keeps no state beyond its arguments.
 */
class MediaPreviewItemViewModel : BaseViewModel()
