/*
 * Creates feature class files through the kernel's SQLite geodatabase factory and extends their
 * schemas. All createFcs overloads end in the one that opens the database: the list overload first
 * builds a GsFields, and the password-less overload passes a null password. The main overload then
 * configures the factory, opens the database, and creates the class with a spatial index.
 * addGsFields opens an existing class through FeatureTools and appends only fields whose names it
 * lacks.
 */
package com.zalnero.map.tool

import android.text.TextUtils
import com.zalnero.kernel.GsConfig
import com.zalnero.kernel.GsConnectProperty
import com.zalnero.kernel.GsFeatureClass
import com.zalnero.kernel.GsField
import com.zalnero.kernel.GsFieldType
import com.zalnero.kernel.GsFieldVector
import com.zalnero.kernel.GsFields
import com.zalnero.kernel.GsGeometryColumnInfo
import com.zalnero.kernel.GsGeometryType
import com.zalnero.kernel.GsSpatialReference
import com.zalnero.kernel.GsSqliteGeoDatabaseFactory
import java.io.File

object FcsTools {

    /**
     * 创建字段
     * @param fieldName 字段名称
     * @param  gsFieldType  字段类型
     * @param length 字段长度
     * @param scale 字段精度
     * @param aliasName 别名
     */
    fun createGsField(
        fieldName: String,
        gsFieldType: GsFieldType,
        length: Int,
        scale: Int,
        aliasName: String): GsField {
        return GsField(fieldName, gsFieldType, length, scale, aliasName)
    }


    /**
     * 创建要素类
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @param gsFields  字段数组
     * @param gsGeometryType 几何类型
     * @param gsSpatialReference  投影
     * @param password 密码，可为null
     */
    fun createFcs(
        filePath: String,
        fileName: String,
        gsFields: GsFields,
        gsGeometryType: GsGeometryType,
        gsSpatialReference: GsSpatialReference,
        password: String? = null) {
        //确保文件夹存在
        val mFile = File(filePath)
        if (!mFile.exists()) {
            mFile.mkdirs()
        }
        // Only the geometry type is set on the column info.
        val gsGeometryColumnInfoNew = GsGeometryColumnInfo()
        gsGeometryColumnInfoNew.setGeometryType(gsGeometryType)


        //设置连接参数
        val pProperty = GsConnectProperty(filePath)
        // Null and empty passwords both leave the connection without a password.
        if(!TextUtils.isEmpty(password)) pProperty.setPassword(password)


        val geoDatabaseFactory = GsSqliteGeoDatabaseFactory()
        val pConfig = GsConfig()
        // The CodecType child is set to wxsqlite and handed to the factory through Config before
        // Open, so the codec setting is in place when the database opens.
        val pChildConfig = pConfig.Child("CodecType")
        pChildConfig.Value("wxsqlite")
        geoDatabaseFactory.Config(pConfig)
        val database = geoDatabaseFactory.Open(pProperty)
        // If the database cannot be opened, the method returns silently and no feature class is
        // created.
        if (database == null) return
        //创建要素类
        val pNewFeatureClass: GsFeatureClass = database.CreateFeatureClass(fileName, gsFields, gsGeometryColumnInfoNew, gsSpatialReference)
        pNewFeatureClass.CreateSpatialIndex()
    }
    /**
     * 创建要素类
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @param fields  字段数组
     * @param gsGeometryType 几何类型
     * @param gsSpatialReference  投影
     * @param password 密码，可为null
     */
    fun createFcs(
        filePath: String,
        fileName: String,
        fields: List<GsField>?,
        gsGeometryType: GsGeometryType,
        gsSpatialReference: GsSpatialReference,
        password: String? = null
                  ) {
        // Converts the list before delegating; a null list becomes an empty GsFields.
        createFcs(filePath,
            fileName,
            getGsFields(fields),
            gsGeometryType,
            gsSpatialReference,password)
    }

    /**
     * Copies the list into a GsFieldVector in order and wraps it in a new GsFields; null or empty
     * input gives an empty GsFields.
     */
    fun getGsFields(fields: List<GsField>?): GsFields{
        val pGsFields=GsFields()
        val pGsFieldVector=GsFieldVector()
        fields?.forEach{
            pGsFieldVector.add(it)
        }
        pGsFields.setFields(pGsFieldVector)
        return pGsFields
    }
    fun addGsFields(fcsPath: String, newFields: GsFields,password:String?=null) {
        val gsFeatureClass =FeatureTools.getFeatureClass(fcsPath,password)
        if(gsFeatureClass ==null) return
        val gsFieldVectorOld = gsFeatureClass.Fields().getFields()
        //不同的要添加
        val gsFieldList: MutableList<GsField> = ArrayList()
        val gsFieldVector = newFields.getFields()
        for (i in 0 until gsFieldVector.size()) {
            val gsField = gsFieldVector[i.toInt()]
            // isAdd becomes true when an existing field has the same name, which keeps that new
            // field out of the list. Example: existing [a, b] and new [b, c] give AddField(c)
            // only. New fields are compared only with existing ones, so two new fields that share
            // an unused name are both queued.
            var isAdd = false
            for (j in 0 until gsFieldVectorOld.size()) {
                val gsField1 = gsFieldVectorOld[j.toInt()]
                if (TextUtils.equals(gsField.name, gsField1.name)) {
                    isAdd = true
                    break
                }
            }
            if (!isAdd) {
                gsFieldList.add(gsField)
            }
        }
        for (i in gsFieldList.indices) {
            gsFeatureClass.AddField(gsFieldList[i])
        }
    }
    /**
     * 创建要素类
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @param gsFields  字段数组
     * @param gsGeometryType 几何类型
     * @param gsSpatialReference  投影
     */
    fun createFcs(
        filePath: String,
        fileName: String,
        gsFields: GsFields,
        gsGeometryType: GsGeometryType,
        gsSpatialReference: GsSpatialReference
                  ) {
        // A five-argument call resolves here because Kotlin prefers the overload that needs no
        // default; this overload forwards a null password.
        createFcs(filePath,
            fileName,
            gsFields,
            gsGeometryType,
            gsSpatialReference,
            null)
    }


}
