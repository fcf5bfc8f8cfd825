/*
 * Example: alpha 0.25 gives (0.75 × 255).toInt() = 191, written as BF.
 */
package com.zalnero.base.util

import java.util.Locale

object ColorUtils {

    // 在"#"后插入由(1-alpha)换算出的两位十六进制透明度
    fun getColorAlpha(color:String,alpha:Float):String{
        return color.replace("#","#"+Integer.toHexString(((1-alpha)*255).toInt()).uppercase(Locale.getDefault()).padStart(2,'0'))
    }


}
