/*
 * Starts camera capture, gallery picking and 1:1 cropping through activity results, then shows or
 * compresses the chosen image. Each launcher uses its own Constants request code, so the
 * activity's onActivityResult can tell the capture, pick and crop results apart. The remaining
 * helpers decode a file or byte array into a circular drawable, or re-encode a picture at lower
 * quality as Base64 text or as a saved JPEG.
 */
package com.zalnero.geoartery.manager

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.widget.ImageView

import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.blankj.utilcode.util.ImageUtils
import com.zalnero.base.util.CommonUtils
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import com.zalnero.geoartery.constants.Constants
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

object PhotoManager{
    @JvmStatic
    fun photoGraph(activity: RxAppCompatActivity,imageFilePath:String) {
        val file = File(imageFilePath)
        val fileName: Uri
        if (Build.VERSION.SDK_INT >= 24) {
            fileName = FileProvider.getUriForFile(activity, CommonUtils.provider, file)
        } else {
            fileName = Uri.fromFile(file)
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes the full-size photo to imageFilePath; the caller reads that file when
        // the PHOTO_GRAPH result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileName)
        activity.startActivityForResult(intent, Constants.PHOTO_GRAPH)
    }

    @JvmStatic
    fun album(activity: RxAppCompatActivity) {
        val openAlbumIntent = Intent(Intent.ACTION_PICK)
        // The picked image's Uri comes back in the result Intent's data under PHOTO_ALBUM.
        openAlbumIntent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        activity.startActivityForResult(openAlbumIntent, Constants.PHOTO_ALBUM)
    }

    @JvmStatic
    fun startCopyActivity(activity: RxAppCompatActivity,uriTempFile:String,uri:Uri) {
        val intent = Intent("com.android.camera.action.CROP")
        // Lets the crop app read a content Uri such as the one photoGraph produces.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", true)
        intent.putExtra("scale", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        // With return-data false, the cropped 300x300 image is written to uriTempFile and not
        // returned inside the result Intent.
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(uriTempFile)))
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        activity.startActivityForResult(intent, Constants.PHOTO_CROP)
    }
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun setRoundPhoto(view: ImageView,resources: Resources,filePath:String){
        // The stream is closed by use once decoding finishes.
        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(resources,FileInputStream(filePath).use { BitmapFactory.decodeStream(it) })
        circularBitmapDrawable.isCircular =true
        view.setImageDrawable(circularBitmapDrawable)
    }

    @JvmStatic
    fun setRoundPhoto(view: ImageView,resources: Resources, decode: ByteArray) {
        // Here the factory decodes the bytes itself.
        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, ByteArrayInputStream(decode))
        circularBitmapDrawable.isCircular =true
        view.setImageDrawable(circularBitmapDrawable)
    }

    @JvmStatic
    fun setImageCompress(filePath:String):String{
        val bitmap=FileInputStream(filePath).use { BitmapFactory.decodeStream(it) }
        // Quality 50 re-encodes at roughly half quality; Base64.DEFAULT wraps the output text into
        // lines.
        val compList= ImageUtils.compressByQuality(bitmap,50)
        return Base64.encodeToString(compList, Base64.DEFAULT)
    }

    @Throws(FileNotFoundException::class)
    fun compressionAndSave(size: Int, originalPath: String, savePath: String): Boolean {
        // The second argument is a byte limit, so size is read as kilobytes scaled by 0.34; for
        // example size 100 gives 1024 * 100 * 0.34 = 34816 bytes.
        val array = ImageUtils.compressByQuality(FileInputStream(originalPath).use { BitmapFactory.decodeStream(it) }, (1024 * size * 0.34).toLong())
        // The compressed bytes are decoded back into a bitmap and saved as JPEG, which encodes
        // them again.
        return ImageUtils.save(ImageUtils.bytes2Bitmap(array), savePath, Bitmap.CompressFormat.JPEG)
    }
}
