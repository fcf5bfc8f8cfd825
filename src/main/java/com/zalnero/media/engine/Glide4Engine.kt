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
        Glide.with(context).load(uri)
            .apply(RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
            .into(imageView)
    }

    /** An animated GIF from [uri], at most [resizeX] x [resizeY] px. */
    fun loadGifImage(context: Context?, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri?) {
        context ?: return
        imageView ?: return
        Glide.with(context).asGif().load(uri)
            .apply(RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
            .into(imageView)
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
