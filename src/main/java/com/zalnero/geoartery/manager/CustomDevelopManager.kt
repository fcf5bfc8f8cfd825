/*
 * Applies special per-project rules to attribute editing and media upload checks, chosen by
 * comparing the layer name with project names. Each project name is resolved lazily through
 * CurrencyConfigHelper from a dictionary code plus a project code. It stays in a field until
 * destroy clears it. The dictionary methods work as a pair: customItemClick and
 * customGetSpecifyDic narrow a child field's options from its parent's value, and
 * onHandleDictionariesResult blanks those children when the parent changes, so a stale child value
 * cannot remain. taskMediaCheckReport counts the feature's stored media by type, and
 * customTaskIsMustFill sets a required flag from a date attribute.
 */
package com.zalnero.geoartery.manager

import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.zalnero.base.manager.GreenDaoManager
import com.zalnero.geoartery.bean.DictionariesMapData
import com.zalnero.geoartery.bean.Field
import com.zalnero.geoartery.bean.TreeData
import com.zalnero.geoartery.enums.MediaType
import com.zalnero.geoartery.greendao.DaoManager
import com.zalnero.geoartery.greendao.dao.MediaBeanDao
import com.zalnero.geoartery.helper.CurrencyConfigHelper

/**
 *   Desc : 自定义开发管理类
 */
object CustomDevelopManager {

    /**
     * Passed together with one of the four project codes below to getProjectIdInDb to find that
     * project's id.
     */
    private const val DicCode = "specialProjectHandler"

    private const val PROJECT_RCBGDC = "RCBGDC"

    private const val PROJECT_WPZF = "WPZF"

    private const val PROJECT_SSTBHZQ = "SSTBHZQJZW"

    private const val PROJECT_LSYDJC = "LSYDJC"

    /**
     * Dictionary whose entries' item_value are turned into the project names that
     * taskMediaCheckReport checks.
     */
    private const val DicCodeMedia = "specialProjPhotoCheck"

    /**
     * Cached project names, where an empty string means not yet resolved; a lookup that yields an
     * empty name is therefore repeated on every call.
     */
    private var projectRcbgdcName = ""

    private var projectRemoveEditName = ""

    private var projectSstbhzqName = ""

    private var projectlsydjcName = ""

    /**
     * Filled lazily by getCheckMediaProjectNameList; destroy replaces it with a new empty list.
     */
    private var checkMediaProjectNameList = mutableListOf<String>()

    //获取日常变更调查业务名称
    private fun getprojectRcbgdcName(): String {
        if(projectRcbgdcName.isEmpty()){
            val typeId = CurrencyConfigHelper.getProjectIdInDb(DicCode, PROJECT_RCBGDC)
            projectRcbgdcName = CurrencyConfigHelper.getProjectName(typeId)
        }
        return projectRcbgdcName
    }

    //获取WPZF业务名称
    fun getprojectRemoveEditName(): String {
        if(projectRemoveEditName.isEmpty()){
            val typeId = CurrencyConfigHelper.getProjectIdInDb(DicCode, PROJECT_WPZF)
            projectRemoveEditName = CurrencyConfigHelper.getProjectName(typeId)
        }
        return projectRemoveEditName
    }

    private fun getprojectSstbhzqName() : String{
        if(projectSstbhzqName.isEmpty() ){
            val typeId = CurrencyConfigHelper.getProjectIdInDb(DicCode,
                PROJECT_SSTBHZQ)
            projectSstbhzqName =  CurrencyConfigHelper.getProjectName(typeId)
        }
        return projectSstbhzqName
    }

    private fun getprojectlsydjcName() : String{
        if(projectlsydjcName.isEmpty() ){
            val typeId = CurrencyConfigHelper.getProjectIdInDb(DicCode,
                PROJECT_LSYDJC)
            projectlsydjcName =  CurrencyConfigHelper.getProjectName(typeId)
        }
        return projectlsydjcName
    }

    private fun getCheckMediaProjectNameList() : List<String>{
        if(checkMediaProjectNameList.isEmpty()){
            // Every entry's item_value is mapped to a project name; if the dictionary has no
            // entries, the list stays empty and the query runs again next time.
            val  gmdiaList = CurrencyConfigHelper.getProjectIdDataInDb(DicCodeMedia)
            gmdiaList.forEach {
                checkMediaProjectNameList.add(CurrencyConfigHelper.getProjectName(it.item_value))
            }
        }
        return checkMediaProjectNameList
    }

    /**
     * 日常变更调查业务选择字典后自定义值修改
     */
    fun onHandleDictionariesResult(layerName:String,attributes:HashMap<String,Any?>,field: Field,
                                   dicId :String,dicValue:String,text: TextView){
        //日常变更调查业务
        if(layerName == getprojectRcbgdcName()){
            // customItemClick builds the zzsxmc and tbxhmc options from dlmc, so changing dlmc
            // drops both child selections, names and codes together.
            if(field.fieldName == "dlmc"){
                attributes["zzsxmc"] = ""
                attributes["zzsxdm"] = ""
                attributes["tbxhmc"] = ""
                attributes["tbxhdm"] = ""
            }
        }else if(layerName == getprojectSstbhzqName() ){
            // customGetSpecifyDic builds the ifstClass options from bldgtype, so the old choice is
            // dropped.
            if(field.fieldName == "bldgtype"){
                attributes["ifstClass"] = ""
            }
        }
    }

    /**
     * 日常变更调查业务选择-自定义字典数据
     */
    fun getCustomDicData(currentField: Field, dicValue: String): MutableList<TreeData> {
        // Keeps only the entries whose alias equals dicValue. A null dicName is passed as an empty
        // name, and no match gives an empty list.
        val data = CurrencyConfigHelper.getDictionariesTreeList(currentField.dicName?:"")
        val selectData = mutableListOf<TreeData>()
        data.forEach {
            if(it.alias==dicValue){
                selectData.add(it)
            }

        }
        return selectData
    }

    //自定义打开字典选择
    fun customItemClick(layerName:String,attributes:HashMap<String,Any?>,field: Field,
                        text: TextView,content: String,showDicTreeDialog : (currentField: Field, dicData:  MutableList<TreeData>, text: TextView)->Unit):Boolean{
        if(layerName == getprojectRcbgdcName()){
            // A missing dlmc becomes an empty string, which is in none of the value groups, so the
            // method falls through and returns false.
            val dlmcValue = if(attributes["dlmc"] == null) "" else attributes["dlmc"].toString()
            //子类属性名称
            if (field.fieldName == "zzsxmc") {
                // Example: dlmc 水田 is in gdValues, so the dialog shows only entries aliased 耕地.
                // Plantation and forest values share one alias for zzsxmc but get separate aliases
                // for tbxhmc.
                if(gdValues.contains(dlmcValue)){
                    showDicTreeDialog.invoke(field, getCustomDicData(field, "耕地"), text)
                    return true
                }else if(zzyydValues.contains(dlmcValue) || ldValues.contains(dlmcValue)){
                    showDicTreeDialog.invoke(field, getCustomDicData(field, "种植园用地、林地"), text)
                    return true
                }else if(ktValues.contains(dlmcValue)){
                    showDicTreeDialog.invoke(field, getCustomDicData(field, "坑塘水面、养殖坑塘"), text)
                    return true
                }
            }
            //图斑细化地类名称
            else if(field.fieldName == "tbxhmc"){
                if(gdValues.contains(dlmcValue)){
                    showDicTreeDialog.invoke(field, getCustomDicData(field, "耕地"), text)
                    return true
                }else if(zzyydValues.contains(dlmcValue)){
                    showDicTreeDialog.invoke(field, getCustomDicData(field, "种植园用地"), text)
                    return true
                }else if(ldValues.contains(dlmcValue)){
                    showDicTreeDialog.invoke(field, getCustomDicData(field, "林地"), text)
                    return true
                }else if(hcdValues.contains(dlmcValue)){
                    // For these values the alias is the dlmc value itself; for example, 其他草地
                    // selects entries aliased 其他草地.
                    showDicTreeDialog.invoke(field, getCustomDicData(field, dlmcValue), text)
                    return true
                }else if("工业用地" == dlmcValue){
                    showDicTreeDialog.invoke(field, getCustomDicData(field, "工业用地"), text)
                    return true
                }else if("采矿用地" == dlmcValue){
                    showDicTreeDialog.invoke(field, getCustomDicData(field, "采矿用地"), text)
                    return true
                }
            }
        }
        // false tells the caller that no custom dialog was shown, so its default handling should
        // run.
        return false
    }

    /**
     * The five groups below map dlmc values to dictionary aliases in customItemClick.
     */
    public  val gdValues = arrayOf("耕地","水田","水浇地","旱地")

    public  val zzyydValues = arrayOf("种植园用地","果园","茶园","橡胶园","其他园地")

    public  val ldValues = arrayOf("林地","乔木林地","竹林地","灌木林地","其他林地")

    public  val ktValues = arrayOf("坑塘水面","养殖坑塘")

    public  val hcdValues = arrayOf("其他草地","绿化草地")

    /**
     * These four arrays hold the ifstClass values allowed for each bldgtype in
     * customGetSpecifyDic.
     */
    val sztyydc = arrayOf("运动场","足球场","网球场","蓝球场","游泳池","其他活动场地")

    val szgc = arrayOf("公共集会广场","公共集散广场")

    val szlhhdkj = arrayOf("公园绿地","街心花园","小区绿化公园")

    val szswtcc = arrayOf("集中式室外停车场","结合市政道路设计划定的固定车位")



    /**
     * 重写字典取值
     */
    fun customGetSpecifyDic(layerName:String,attributes:HashMap<String,Any?>,field: Field,dicData :MutableList<DictionariesMapData>): MutableList<DictionariesMapData>{
        // Only ifstClass on the SSTBHZQJZW project layer is narrowed. Any other layer or field, or
        // an unlisted bldgtype, returns dicData itself, unfiltered.
        if(layerName == getprojectSstbhzqName()
            &&  field.fieldName == "ifstClass" ){
            val  bldgtypeValue = if(attributes["bldgtype"] == null) "" else attributes["bldgtype"].toString()
            // Example: bldgtype 广场 keeps only the entries whose value is in szgc and returns them
            // as a new list.
            when(bldgtypeValue){
                "体育运动场" -> return dicData.asSequence().filter { sztyydc.contains(it.value) }.toMutableList()
                "广场" -> return dicData.asSequence().filter { szgc.contains(it.value) }.toMutableList()
                "室外停车场" -> return dicData.asSequence().filter { szswtcc.contains(it.value) }.toMutableList()
                "绿化活动空间" -> return dicData.asSequence().filter { szlhhdkj.contains(it.value) }.toMutableList()
            }
        }

        return dicData
    }

    /**
     * The first flag is false only when the layer is not in the media-check list. Every other path
     * returns true, where an empty message means the rules are met and a non-empty message
     * describes the failed rule.
     */
    fun taskMediaCheckReport(layerName :String, attributes :HashMap<String,Any>):CustomDevelopCheckMediaBean{
        if(!getCheckMediaProjectNameList().contains(layerName)){
            return CustomDevelopCheckMediaBean(false,"")
        }
        val userId = UserManager.getUserId()
        val geoId = attributes["id"]
        // Matches rows of this user and feature id whose type is TYPE_UAV, TYPE_TZ, TYPE_JJ or
        // TYPE_YJ and that are not deleted. A missing id is turned into the text null by toString.
        val where = StringBuilder()
        // 单引号转义，避免拼接进查询语句的值破坏语句
        where.append("${MediaBeanDao.Properties.UserId.columnName} = '").append(userId.toString().replace("'", "''"))
            .append("' and ${MediaBeanDao.Properties.GeoId.columnName} = '").append(geoId.toString().replace("'", "''")).append("' ")
            .append("and ${MediaBeanDao.Properties.MediaTypeId.columnName} in( '").append(MediaType.TYPE_UAV.code).append("','")
            .append(MediaType.TYPE_TZ.code).append("','")
            .append(MediaType.TYPE_JJ.code).append("','")
            .append(MediaType.TYPE_YJ.code).append("') ")
            .append("and ${MediaBeanDao.Properties.IsDelete.columnName} = 'false'")

        // Only the MediaTypeId column is read, and each row is looked up by that column name to
        // count rows per type below.
        val dataMap = GreenDaoManager.getSpecifyData(DaoManager.getInstance().daoSession,"MEDIA_BEAN", arrayOf(MediaBeanDao.Properties.MediaTypeId.columnName),where.toString())

        //无人机至少2张
        if(dataMap.filter { it[MediaBeanDao.Properties.MediaTypeId.columnName] == MediaType.TYPE_UAV.code}.count()>=2){
            return CustomDevelopCheckMediaBean(true,"")
        }
        val mediaTZType = dataMap.filter { it[MediaBeanDao.Properties.MediaTypeId.columnName] == MediaType.TYPE_TZ.code}.count()
        val mediaJJType = dataMap.filter { it[MediaBeanDao.Properties.MediaTypeId.columnName] == MediaType.TYPE_JJ.code}.count()
        val mediaYJType = dataMap.filter { it[MediaBeanDao.Properties.MediaTypeId.columnName] == MediaType.TYPE_YJ.code}.count()
        val mediaDlbmValue = if(attributes["dlbm"] == null) "" else attributes["dlbm"].toString()

        // Example for dlbm 1202: TZ 1, JJ 1, YJ 1 fails because JJ+YJ is 2; TZ 1, JJ 2, YJ 1
        // passes with 3 and 4.
        if(mediaDlbmValue == "1202"){
            if(mediaTZType<1
                || mediaJJType<1
                || mediaYJType<1
                || (mediaJJType+mediaYJType)<3
                || (mediaJJType+mediaYJType+mediaTZType)<4){
                return CustomDevelopCheckMediaBean(true,"不满足上报条件，请参考以下规则检查其数据！\n" +
                        "【无人机至少2张或近景至少1张、远景至少1张，特征照至少1张，" +
                        "近景远景一共至少3张，近远景加特征照一共至少4张。】")
            }
        }else{
            // Other dlbm values ignore TZ: JJ 2 with YJ 1 passes, while JJ 3 with YJ 0 fails
            // because each type needs at least one.
            if(mediaJJType<1
                || mediaYJType<1
                || (mediaJJType+mediaYJType)<3){
                return CustomDevelopCheckMediaBean(true,"不满足上报条件，请参考以下规则检查其数据！\n" +
                        "【无人机至少2张或近景至少1张、远景至少1张，近远景一共至少3张。】")
            }
        }
        return CustomDevelopCheckMediaBean(true,"")
    }

    fun customTaskIsMustFill(fields :MutableList<Field>,layerName: String,attributes :HashMap<String,Any?>){
        // Only sflxltdfk on the LSYDJC project layer is touched. It is set both ways, so an
        // earlier required flag is cleared again when the date allows.
        if(layerName == getprojectlsydjcName()){
         fields.forEach { field ->
             when(field.fieldName){
                 "sflxltdfk" ->{
                     // Formatting now as yyyy-MM-dd and parsing it back gives today's midnight, so
                     // the field is required once syqx lies before today. syqx is parsed with the
                     // library's default pattern, and a missing or unparseable value yields -1,
                     // which also makes the field required.
                     field.mustFill = TimeUtils.string2Millis(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")),"yyyy-MM-dd") >
                             TimeUtils.string2Millis(attributes["syqx"].toString())
                 }
             }
         }
        }
    }


    /**
     * The next getter call after this queries CurrencyConfigHelper again.
     */
    fun destroy(){
        projectRcbgdcName =""
        projectRemoveEditName = ""
        projectSstbhzqName = ""
        projectlsydjcName = ""
        checkMediaProjectNameList = mutableListOf()
    }

}
