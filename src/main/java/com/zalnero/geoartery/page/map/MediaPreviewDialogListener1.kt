package com.zalnero.geoartery.page.map

import com.zalnero.media.photo.MediaPreviewListener

/** Listener of the preview opened from a task media marker: read-only, so every callback keeps its default. */
class MediaPreviewDialogListener1 : MediaPreviewListener
