package com.zalnero.media.engine

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions

/**
 * Image loading for the media pages, with Glide 4.
 */
class Glide4Engine {

    /** A still image from [uri], at most [resizeX] x [resizeY] px. */
    fun loadImage(context: Context?, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri?) {
        context ?: return
        imageView ?: return
        Glide.with(context).load(uri).apply(options(resizeX, resizeY)).into(imageView)
    }

    /** An animated GIF from [uri], at most [resizeX] x [resizeY] px. */
    fun loadGifImage(context: Context?, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri?) {
        context ?: return
        imageView ?: return
        Glide.with(context).asGif().load(uri).apply(options(resizeX, resizeY)).into(imageView)
    }

    /** Fit-center at high priority, resized only when both sizes are known. */
    private fun options(resizeX: Int, resizeY: Int): RequestOptions {
        val options = RequestOptions().priority(Priority.HIGH).fitCenter()
        return if (resizeX > 0 && resizeY > 0) options.override(resizeX, resizeY) else options
    }

    fun loadUriImage(context: Context?, imageView: ImageView?, uri: Uri?) {
        context ?: return
        imageView ?: return
        Glide.with(context).load(uri).into(imageView)
    }

    fun loadUrlImage(context: Context?, imageView: ImageView?, url: String?) {
        context ?: return
        imageView ?: return
        Glide.with(context).load(url).into(imageView)
    }

    fun loadDrawableImage(context: Context?, imageView: ImageView?, resourceId: Int) {
        context ?: return
        imageView ?: return
        Glide.with(context).load(resourceId).into(imageView)
    }
}
