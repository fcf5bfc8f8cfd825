/*
 * Keeps a region tree, parsed from the JSON stored in preferences under "xzq_address", and answers
 * queries on it: tree depth, a one-root list for choosing a city, and finding a name by code. The
 * tree is parsed once, on the first read that finds stored data, and then reused until
 * onCityDataDestroy clears it.
 */
package com.zalnero.geoartery.manager

import android.text.TextUtils
import com.zalnero.base.util.GsonUtils
import com.zalnero.base.util.SPUtils
import com.zalnero.geoartery.bean.xzq.RegionAndChildInfoResult
import java.util.Collections

object CityAddressManager {
    /**
     * Null until the first successful load, and again after onCityDataDestroy.
     */
    private var cityAddressData: RegionAndChildInfoResult? = null

    /**
     * 获取树的最大深度（递归）
     *
     * @param root 树
     * @return 树的最大深度
     */
     fun maxNd(root: RegionAndChildInfoResult?): Int {
        if (root == null) {
            return 0
        }
        // Depth counts nodes: null gives 0 and a leaf gives 1, so root → child → leaf gives 3.
        if (root.childList == null || root.childList.isEmpty()) {
            // 叶子节点
            return 1
        }
        val depthList: MutableList<Int> = java.util.ArrayList()
        for (child in root.childList) {
            depthList.add(maxNd(child))
        }
        return Collections.max(depthList) + 1
    }

    /**
     * 获取城市选择列表
     */
    fun getCityList(): List<RegionAndChildInfoResult> {
        // Holds at most one element, the root, or none if nothing is stored.
        val list = ArrayList<RegionAndChildInfoResult>()
        val cityAddressDataBean = getCityAddressDataBean()
        if (cityAddressDataBean != null) {
            list.add(cityAddressDataBean)
        }
        return list
    }

    /**
     * 根据区县编码获取区名称
     *
     * @param code
     * @return
     */
    fun getCityAddressDataName(code: String): String? {
        if (TextUtils.isEmpty(code)) {
            return ""
        }
        val cityAddressDataBean = getCityAddressDataBean() ?: return ""
        val list = ArrayList<RegionAndChildInfoResult?>()
        list.add(cityAddressDataBean)
        // The flat list starts with the root, so the root's own code can also match.
        val results: List<RegionAndChildInfoResult?> =
            getCityAddressTreeData(list, list[0]!!.childList)
        val address: MutableList<String?> = results.asSequence()
            .filter { TextUtils.equals(it?.code, code) }
            .map { it?.name }
            .toMutableList()
        // If codes repeat, the first match in pre-order wins.
        return if (address.isNotEmpty()) address[0] else ""
    }

    private fun getCityAddressDataBean(): RegionAndChildInfoResult? {
        if (cityAddressData == null) {
            val cityStr: String = SPUtils.getInstance().getString("xzq_address")
            // A stored literal "null" counts as absent, and nothing is cached, so the next call
            // reads preferences again.
            if (TextUtils.isEmpty(cityStr) || TextUtils.equals(cityStr, "null")) {
                return null
            }
            cityAddressData = GsonUtils.jsonToBean(cityStr, RegionAndChildInfoResult::class.java)
        }
        return cityAddressData
    }

    private fun getCityAddressTreeData(
        targetList: MutableList<RegionAndChildInfoResult?>, childList: List<RegionAndChildInfoResult?>?
    ): List<RegionAndChildInfoResult?> {
        if (childList != null) {
            for (result in childList) {
                // Each node is added before its children, giving pre-order; a null element in a
                // child list throws here.
                targetList.add(result!!) //外层
                val childList1 = result.childList
                if (!childList1.isNullOrEmpty()) //内层
                {
                    getCityAddressTreeData(targetList, result.childList)
                }
            }
        }
        return targetList
    }

    fun onCityDataDestroy() {
        cityAddressData = null
    }
}
