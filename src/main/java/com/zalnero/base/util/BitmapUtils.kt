/*
 * Converts bitmaps between files, JPEG and PNG bytes, Base64 strings and a private
 * SharedPreferences entry, and reshapes them by graying or by square cropping. Two quality loops
 * lower the JPEG quality step by step until the encoded size fits a KB limit. saveIconBitmap and
 * getIconBitmap share one preferences entry, and clipSquareBitmap also writes its result there, so
 * each crop replaces the stored icon. getMediaUri tries its image sources in a fixed order and
 * falls through to the next source when one is absent or throws.
 */
package com.zalnero.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object BitmapUtils {

    /**
     * 保存图片到指定文件夹
     *
     * @param bitmap
     * @param fileName
     * @param destDir
     * @return
     */
    @Throws(IOException::class)
    fun saveBitmapToFile(
        bitmap: Bitmap?,
        fileName: String, destDir: File
    ): Boolean {
        if (bitmap == null) {
            return false
        }
        if (!destDir.exists()) {
            // mkdir creates only the last directory level, so the parent of destDir must already
            // exist.
            destDir.mkdir()
        }
        val file = File("$destDir/$fileName")
        if (!file.exists()) {
            file.createNewFile()
        }
        val baos = ByteArrayOutputStream()
        var options = 100
        bitmap.compress(
            Bitmap.CompressFormat.JPEG,
            100, baos
        ) //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Because of integer division the loop runs while the output is at least 501 × 1024 =
        // 513024 bytes; for example, a 700 KB result at quality 100 is re-encoded at 90, then 80
        // and so on, until it is 500 KB or less.
        while (baos.toByteArray().size / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset()  //重置baos即清空baos
            options -= 10 //每次都减少10
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                options,
                baos
            ) //这里压缩options%，把压缩后的数据存放到baos中
        }
        val out: FileOutputStream
        // The finished bytes go out in one write; only FileNotFoundException becomes false, and
        // other IOExceptions reach the caller as declared.
        return try {
            out = FileOutputStream(File(destDir, fileName))
            out.write(baos.toByteArray())
            out.flush()
            out.close()
            true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            false
        }
    }


    //保存头像到sharepreference中

    /**
     * 保持bitmap到sp当中
     *
     * @param context
     * @param key
     * @param bitmap
     * @return
     */
    fun saveIconBitmap(context: Context, key: String?, bitmap: Bitmap?): Boolean {
        var isResult = false
        // A null or recycled bitmap is skipped, and false is returned without touching
        // preferences.
        if (bitmap != null && !bitmap.isRecycled) {
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 60 has no effect on the stored pixels.
            bitmap.compress(
                Bitmap.CompressFormat.PNG,
                60,
                baos
            )
            val bitmapBytes: ByteArray = baos.toByteArray()
            val imageStr: String =
                Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
            val sp =
                context.getSharedPreferences("testSP", Context.MODE_PRIVATE)
            val mSharedPrefsEditor = sp.edit()
            mSharedPrefsEditor.putString("image", imageStr)
            isResult = mSharedPrefsEditor.commit()
        }
        return isResult
    }

    /**
     * Reads back the Base64 string stored by saveIconBitmap or clipSquareBitmap and decodes it
     * into a bitmap.
     */
    fun getIconBitmap(context: Context, key: String?): Bitmap? {
        val sp = context.getSharedPreferences("testSP", Context.MODE_PRIVATE)
        val imageStr: String? = sp.getString("image", "")
        val b: ByteArray = Base64.decode(imageStr, Base64.DEFAULT)
        return BitmapFactory.decodeStream(ByteArrayInputStream(b))
    }

    /**
     * 获取图片uri，按照本地文件，图片base64，服务器图片地址顺序查找
     *
     * @param imgByte
     * @param mLocalUri
     * @param serverUrl
     */
    fun getMediaUri(
        context: Context,
        imgByte: String?,
        mLocalUri: String?,
        serverUrl: String?
    ): Uri? {
        //判断本地图片是否存在
        try {
            // A local URI wins only when it resolves to a file of positive length; parse or
            // conversion failures are caught, and the Base64 source is tried next.
            if (!mLocalUri.isNullOrEmpty()) {
                // 将字符串转换为Uri
                val uri = Uri.parse(mLocalUri)
                val file = UriUtils.uri2File(uri)
                val size = FileUtils.getLength(file)
                //如果本地图片存在则优先使用本地图片
                if (size > 0) {
                    return Uri.parse(mLocalUri)
                }
            }
        } catch (e: Exception) {
            // 处理异常
            e.printStackTrace()
        }
        //判断图片base64
        try {
            // Base64 data is decoded and inserted into the system image store, and the returned
            // content URI string becomes the result, so each such call adds a new image there.
            if (!imgByte.isNullOrEmpty()) {
                //Base64转bitmap
                val bitmap = BitmapUtils.base64ToBitmap(imgByte)
                //保存到系统目录图片目录
                return Uri.parse(
                    MediaStore.Images.Media.insertImage(
                        context.contentResolver,
                        bitmap,
                        null, null
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //判断服务器图片地址
        try {
            // The server address is returned as given, unchecked; null comes back only when all
            // three sources are empty or fail.
            if (!serverUrl.isNullOrEmpty()) {
                return Uri.parse(serverUrl)
            }
        } catch (e: Exception) {
        }
        return null
    }



    fun readBitmap(imageView: ImageView, picPath: String?) {
        var fis: FileInputStream? = null
        // Decodes the whole file at full size on the calling thread; a missing file is only
        // logged, and the view is left unchanged.
        try {
            fis = FileInputStream(File(picPath))
            imageView.setImageBitmap(BitmapFactory.decodeStream(fis))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            if (fis != null) {
                try {
                    fis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * 图片黑白化
     */
    fun convertToBlackWhite(bmp: Bitmap): Bitmap {
        val width = bmp.width // 获取位图的宽
        val height = bmp.height // 获取位图的高
        val pixels = IntArray(width * height) // 通过位图的大小创建像素点数组
        bmp.getPixels(
            pixels, 0, width, 0, 0, width,
            height
        )
        // Every output pixel is forced fully opaque, and the source alpha is discarded.
        var alpha = 0xFF shl 24
        for (i in 0 until height) {
            for (j in 0 until width) {
                val grey = pixels[width * i + j]
                val red = (grey and 0x00FF0000) shr 16
                val green = (grey and 0x0000FF00) shr 8
                val blue = grey and 0x000000FF
                // Weighted luminance: red 200, green 100 and blue 50 give 60 + 59 + 5.5 = 124.5,
                // which truncates to 124 and is copied into all three channels.
                var gray = (red * 0.3 + green * 0.59 + blue * 0.11).toInt()
                gray = alpha or (gray shl 16) or (gray shl 8) or gray
                pixels[width * i + j] = gray
            }
        }
        // RGB_565 keeps only 5 or 6 bits per channel, so the gray levels are quantized here.
        val newBmp =
            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height)
        // The result is a centered 380 × 460 crop-and-scale, not the full image.
        return ThumbnailUtils.extractThumbnail(newBmp, 380, 460)
    }

    /**
     * 裁剪正方形图  w 宽 ，radius 圆角大小
     *
     * @param picPath
     * @param width
     * @param radius
     * @return
     */

    fun clipSquareBitmap(
        context: Context,
        bmp: Bitmap?,
        width: Int,
        radius: Int,
        picPath: String?
    ): Bitmap? {
        if (bmp == null || width <= 0) {
            return null
        }
        var w = width
        var r = radius
        var b: Bitmap = bmp
        // When both sides exceed width, the shorter side is scaled to width with the aspect ratio
        // kept, so 400 × 200 with width 100 becomes 200 × 100. Otherwise nothing is scaled: w
        // shrinks to the shorter side, and the radius is capped at w.
        if (b.width > w && b.height > w) {
            if (b.width > b.height) {
                var bw = (w.toFloat() * b.width / b.height).toInt()
                b = Bitmap.createScaledBitmap(b, bw, w, false)
            } else {
                var bh = (w.toFloat() * b.height / b.width).toInt()
                b = Bitmap.createScaledBitmap(b, w, bh, false)
            }
        } else {
            w = if (b.width > b.height) b.height else b.width
            Log.d("jdoe", "宽$w,w${b.width},h${b.height}")
            if (r > w) {
                r = w
            }
        }
        // ARGB_8888 is needed so that the area outside the mask can stay transparent.
        val output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        canvas.drawARGB(0, 0, 0, 0) //透明色
        val paint = Paint()
        paint.color = 0xffffffff.toInt()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
        if (r <= 0) {
            canvas.drawRect(Rect(0, 0, w, w), paint)
        } else {
            val rect = RectF(0f, 0f, w.toFloat(), w.toFloat())
            canvas.drawRoundRect(rect, r.toFloat(), r.toFloat(), paint)
        }
        // SRC_IN keeps bitmap pixels only where the white mask drawn above is opaque, so rounded
        // corners end up transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        val src = Rect()
        // The indexed set calls Rect.set(left, top, right, bottom) to take a centered w × w
        // square: 200 × 100 with w 100 gives (50, 0, 150, 100), and 80 × 60 with w 60 gives (10,
        // 0, 70, 60).
        if (b.width >= b.height) {
            src[(b.width - w) / 2, 0, (b.width + w) / 2] = w
        } else {
            src[0, (b.height - w) / 2, w] = (b.height + w) / 2
        }
        canvas.drawBitmap(b, src, Rect(0, 0, w, w), paint)
        if (output != null) {
            // Each crop also overwrites the icon stored in preferences.
            saveIconBitmap(context, "UserProfile", output)
        }
        // When no scaling happened, b is the caller's bmp, which is left for the caller.
        if (b !== bmp) b.recycle()
        return output
    }

    fun bitmap2Bytes(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 100 does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    // 将Bitmap转换为Base64编码字符串的方法
    fun bitmapToBase64(
        bitmap:Bitmap?,
        maxSize:Int,
        compressQuality:Int,
        compressReduce:Int
    ): String? {
        if (bitmap == null) {
            return null
        }
        var options = compressQuality
        var baos: ByteArrayOutputStream? = null
        try {
            baos = ByteArrayOutputStream()
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                options,
                baos
            ) //质量压缩方法，把压缩后的数据存放到baos中
            // Each pass lowers the quality by compressReduce while the size in whole KB exceeds
            // maxSize; quality 90, reduce 10 and maxSize 100 try 90, 80, 70 and so on, until the
            // output is under 101 × 1024 bytes.
            while (baos.toByteArray().size / 1024 > maxSize) {  //循环判断压缩后图片是否大于maxSize(kb),大于继续压缩
                baos.reset()
                options -= compressReduce
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    options,
                    baos
                ) //这里压缩options%，把压缩后的数据存放到baos中
            }
            baos.flush()
            baos.close()
            val bytes: ByteArray = baos.toByteArray()
            // Base64.DEFAULT inserts line breaks into the string, and base64ToBitmap decodes with
            // the same flag.
            return Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (baos != null) {
                try {
                    baos.flush()
                    baos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    // 将Base64编码字符串转换为Bitmap的方法
    fun base64ToBitmap(base64Data: String?): Bitmap {
        // The DEFAULT flag accepts the line-broken output of bitmapToBase64 and saveIconBitmap.
        val bytes: ByteArray = Base64.decode(base64Data, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

}
