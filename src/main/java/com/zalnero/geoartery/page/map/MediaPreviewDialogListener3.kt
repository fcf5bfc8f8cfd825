package com.zalnero.geoartery.page.map

import com.zalnero.media.photo.MediaPreviewListener

/** Listener of the preview opened from a base-database media marker: read-only, so every callback keeps its default. */
class MediaPreviewDialogListener3 : MediaPreviewListener
