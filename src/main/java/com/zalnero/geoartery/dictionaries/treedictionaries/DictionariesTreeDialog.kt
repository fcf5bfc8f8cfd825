/*
 * Shows a dictionary tree in a dialog, lets the user pick one node by browsing or by text search,
 * and reports the choice as an id and alias through OnItemClickListener. The tree comes from the
 * secondary constructor's list or, when that is null, from CurrencyConfigHelper by dicName. Row
 * clicks in TreeItemParent arrive as SelectDictionaries events and are delivered at once. Search
 * results only stage a choice, which Submit then delivers. The dialog receives those events only
 * between onStart and onStop, when it is registered on EventBus.
 */
package com.zalnero.geoartery.dictionaries.treedictionaries

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter
import com.baozi.treerecyclerview.adpater.TreeRecyclerType
import com.baozi.treerecyclerview.factory.ItemHelperFactory
import com.zalnero.base.util.SPUtils
import com.zalnero.base.util.ToastUtils
import com.zalnero.geoartery.R
import com.zalnero.geoartery.bean.TreeData
import com.zalnero.geoartery.databinding.DialogDictionariesTreeBinding
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.page.task.taskreceived.SearchViewX

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DictionariesTreeDialog(
    context: Context,
    themeResId: Int,
    val dicName: String,
    val listener: OnItemClickListener
) : Dialog(context, themeResId) {
    private var binding: DialogDictionariesTreeBinding? = null
    private var treeSearchAdapter: TreeSearchAdapter? = null
    /**
     * Pending selection, staged by a search-result click. Both start empty, so Submit before any
     * pick calls back with two empty strings.
     */
    private var alisa = ""
    private var id = ""
    private val mAlisa = StringBuffer()
    private val mId = StringBuffer()
    /**
     * Set only by the secondary constructor; a null value makes initData load the tree by dicName
     * instead.
     */
    private var customDicTreeData: List<TreeData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    private fun initData() {
        // The caller-supplied list takes precedence over the configured dictionary.
        val dicTreeList = customDicTreeData ?: CurrencyConfigHelper.getDictionariesTreeList(dicName)
        binding = DialogDictionariesTreeBinding.inflate(LayoutInflater.from(context))
        //初始化adapter
        val adapter = TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND)
        //初始化recyclerview
        binding!!.recyclerDic.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setAdapter(adapter)
        }
        //add item
        adapter.itemManager.replaceAllItem(ItemHelperFactory.createItems(dicTreeList))
        //搜索
        treeSearchAdapter = TreeSearchAdapter()
        binding!!.recyclerSearch.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setAdapter(treeSearchAdapter)
        }
        binding!!.searchView.setHint("请输入字典编号或字典名称")
        binding!!.searchView.setAddressShowAndHide(false)
        //设置inType
        binding!!.searchView.setInputType(InputType.TYPE_CLASS_TEXT)
        binding!!.searchView.setSearchViewListener(object : SearchViewX.OnSearchViewListener {

            override fun onQueryTextChange(name: String?) {
                // An empty query shows a toast and returns before the views are switched, so the
                // tree stays visible.
                if (name.isNullOrEmpty()) {
                    ToastUtils.showShort("请输入具体数据再进行搜索！")
                    return
                }
                binding!!.recyclerSearch.visibility = View.VISIBLE
                binding!!.recyclerDic.visibility = View.GONE
                binding!!.tvEmpty.visibility = View.GONE
                if (name.isNotEmpty()) {
                    val mapSearchData = mutableListOf<String>()
                    dicTreeList.let {
                        for (i in it) {
                            var list: List<String>
                            // The preference is read again for every root on every query. When it
                            // is true, only nodes with no children are listed.
                            if (SPUtils.getInstance().getBoolean("IS_TREE_DICTIONARIES_ONLY_SELECT_LAST")) {
                                list = searchChildData(name, i, mutableListOf(), true)
                            } else {
                                list = searchChildData(name, i, mutableListOf(), false)
                            }
                            mapSearchData.addAll(list)
                        }
                        // With zero matches the adapter shows the empty layout instead of a blank
                        // list.
                        treeSearchAdapter?.setEmptyView(R.layout.emtpy_view)
                        treeSearchAdapter?.setNewInstance(mapSearchData)
                    }
                }
            }

            override fun onClickAddress(addressName: String) {
            }

            // Brings back the tree and the clear button that a search hid.
            override fun onCloseSearchContent() {
                binding!!.recyclerSearch.visibility = View.GONE
                binding!!.recyclerDic.visibility = View.VISIBLE
                binding!!.tvEmpty.visibility = View.VISIBLE
            }
        })

        // Resolves the clicked "id-alias" string back to a node across the whole tree. This only
        // stages id and alias and updates tvSelect; nothing reaches the listener until Submit.
        treeSearchAdapter?.setOnItemClickListener() { adapter, _, i ->
            val label = adapter.data[i] as String
            // A label with no matching node leaves the previous selection unchanged.
            val node = findByLabel(label, dicTreeList) ?: return@setOnItemClickListener
            id = node.id.toString()
            alisa = node.alias
            binding!!.tvSelect.text = alisa
        }

        // Clears the field: the caller receives empty id and alias.
        binding!!.tvEmpty.setOnClickListener {
            listener.onCallBack("", "")
            dismiss()
        }
        binding!!.tvCancel.setOnClickListener {
            dismiss()
            EventBus.getDefault().unregister(context)
        }
        binding!!.tvSubmit.setOnClickListener {
            listener.onCallBack(id, alisa)
            dismiss()
        }
        setContentView(binding!!.root)
    }

    /**
     * Walks the tree level by level. It tests every node of datList, gathers all their children
     * into one list and recurses on that list, so matches come out breadth-first. Results are
     * appended to searchDataList, which is both the accumulator and the return value.
     */
    fun searchData(
        name: String,
        datList: List<TreeData>,
        searchDataList: MutableList<String>, isClickChild: Boolean
    ): List<String> {
        val chileDataList = mutableListOf<TreeData>()
        for (data in datList) {
            // The id must equal the query exactly, while the alias only needs to contain it. With
            // query "12", a node with id "12" and alias "Soil" adds "12-Soil", and so does a node
            // whose alias is "Zone12".
            if (data.id == name || data.alias.contains(name)) {
                if (isClickChild) {
                    if (data.childData.isNullOrEmpty()) {
                        searchDataList.add("${data.id}-${data.alias}")
                    }
                } else {
                    searchDataList.add("${data.id}-${data.alias}")
                }
            }
            if (!data.childData.isNullOrEmpty()) {
                chileDataList.addAll(data.childData!!)
            }
        }
        if (chileDataList.size > 0) {
            searchData(name, chileDataList, searchDataList, isClickChild)
        }
        return searchDataList
    }

    /**
     * Tests one root node itself, then hands its children to searchData. A node with null or empty
     * childData ends the search after the root check.
     */
    fun searchChildData(
        name: String,
        data: TreeData,
        searchDataList: MutableList<String>, isClickChild: Boolean
    ): List<String> {
        if (data.id == name || data.alias.contains(name)) {
            if (isClickChild) {
                if (data.childData.isNullOrEmpty()) {
                    searchDataList.add("${data.id}-${data.alias}")
                }
            } else {
                searchDataList.add("${data.id}-${data.alias}")
            }
        }
        if (data.childData.isNullOrEmpty()) {
            return searchDataList
        }
        return searchData(name, data.childData!!, searchDataList, isClickChild)
    }

    /**
     * Depth-first lookup by the same "id-alias" format used in search results. If two nodes
     * produce the same label, the first one met depth-first wins.
     */
    private fun findByLabel(label: String, list: List<TreeData>): TreeData? {
        for (data in list) {
            if ("${data.id}-${data.alias}" == label) return data
            val found = data.childData?.let { findByLabel(label, it) }
            if (found != null) return found
        }
        return null
    }

    override fun onStart() {
        super.onStart()
        // Registration follows the visible lifetime, so row-click events posted while the dialog
        // is stopped are not received here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Receives a row click from TreeItemParent on the main thread. Unlike a search pick, it calls
     * back and dismisses immediately, skipping Submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDictionaries(event: SelectDictionaries) {
        alisa = event.alisa
        id = event.id
        binding!!.tvSelect.text = alisa
        listener.onCallBack(id, alisa)
        dismiss()
    }

    interface OnItemClickListener {
        fun onCallBack(id: String, alias: String)
    }

    /**
     * The assignment runs after the primary constructor. initData reads customDicTreeData only
     * later, from onCreate, so the list passed here is used.
     */
    constructor(
        context: Context,
        themeResId: Int,
        dicName: String,
        dicTreeData: List<TreeData>? = null,
        listener: OnItemClickListener
    ) : this(context, themeResId, dicName, listener) {
        customDicTreeData = dicTreeData
    }
}
