/*
 * Base screen for the message list, built from two tabbed fragment pages, a horizontal row of
 * multi-select filter chips and a single-select drop-down menu. pageConfig supplies the pages and
 * both filter lists. The activity keeps the selection state in filterIndexList, filterNewIndexList
 * and dropDownConditionList. Each user choice is broadcast over EventBus as MessageFilterEvent,
 * MessageNewFilterEvent or a MessageEvent for whatever subscribes. initView creates the lateinit
 * chip adapter, and initData and initListener both use it, so they depend on initView running
 * first.
 */
package com.zalnero.business.page.message

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalnero.base.base.BaseBusinessActivity
import com.zalnero.base.util.NotchScreenUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.base.view.PopWinMenu
import com.zalnero.base.view.PopWinMenu.PopupMenuBean
import com.zalnero.business.bean.BaseMessageFilterBean
import com.zalnero.business.databinding.ActivityBaseMessageBinding
import com.zalnero.business.event.MessageEvent
import com.zalnero.business.event.MessageFilterEvent
import com.zalnero.business.event.MessageNewFilterEvent
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus

abstract class BaseMessageActivity<VM : BaseMessageModel> :
    BaseBusinessActivity<ActivityBaseMessageBinding, VM, BaseMessageConfig>() {

    /**
     * Assigned in initView; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mBaseMessageFilterAdapter: BaseMessageFilterAdapter
    /**
     * Created on the first drop-down click and reused after that.
     */
    private var mPopWinMenu: PopWinMenu? = null

    /**
     * Matched by index with titles, so the order of pageConfig.setLoadFragment() is the tab order.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Chip state, with the "all" entry at index 0 and the config entries after it. Entries are
     * replaced with new beans rather than changed in place.
     */
    private val filterIndexList = mutableListOf<BaseMessageFilterBean>()
    /**
     * Source for the drop-down. After initData it is only read, to rebuild dropDownConditionList.
     */
    private val filterNewIndexList = mutableListOf<BaseMessageNewFilterBean>()

    /**
     * The items the popup shows, with their checked flags.
     */
    private val dropDownConditionList = mutableListOf<PopupMenuBean>()

    private val titles = arrayOf("系统消息", "工作消息")

    override fun injectViewModel() = BaseMessageModel()

    override fun injectViewBinding() = ActivityBaseMessageBinding.inflate(layoutInflater)

    override fun initView() {
        hideAllBar()
        // Sizes the status-bar placeholder view to the height NotchScreenUtils reports, so the
        // content starts below it.
        binding?.tvStatusBar?.layoutParams?.height = NotchScreenUtils.getNatchScreenHeight(this)
        dataLoad()

        pageConfig.setLoadFragment().forEach { fragment -> fragments.add(fragment) }

        binding?.vpMessage?.adapter =
            MessageManageAdapter(supportFragmentManager, fragments, titles.toList())

        // Creates one tab per ViewPager page, using the adapter's page titles.
        binding?.tblMessage?.setupWithViewPager(binding?.vpMessage)

        //消息分类筛选
        mBaseMessageFilterAdapter = BaseMessageFilterAdapter()
        binding?.rvMessageFilterDraw?.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            it.adapter = mBaseMessageFilterAdapter
        }
    }

    override fun initData() {
        // The "all" chip is added first and starts selected. If a config entry has the same name,
        // indexOfFirst still finds this one.
        filterIndexList.add(BaseMessageFilterBean("全部", "", true))

        filterNewIndexList.add(BaseMessageNewFilterBean("全部", "", true))


        filterIndexList.addAll(pageConfig.setFilterData())
        filterNewIndexList.addAll(pageConfig.setNewFilterData())

        // The popup's first state copies filterNewIndexList, so only the "all" entry shows as
        // checked.
        setDropDownConditionList(filterNewIndexList)


        mBaseMessageFilterAdapter.setList(filterIndexList)
    }

    override fun initListener() {

        // One click handler serves both views and tells them apart by identity.
        RxUtils.clicks(RxUtils.OnRxViewClickListener { view ->

            when(view){

                binding?.ivBaseMessageBack -> finish()

                binding?.ivBaseMessageClean -> EventBus.getDefault()
                    .post(MessageEvent.CleanAllNewMessage())

            }

        },binding?.ivBaseMessageBack,
            binding?.ivBaseMessageClean)

        binding?.llBaseMessageDropDown?.setOnClickListener {
            if (mPopWinMenu == null) {
                mPopWinMenu = PopWinMenu(this)
            }
            // The current dropDownConditionList is passed on every open, so the popup shows the
            // last selection.
            mPopWinMenu!!.setDataList(dropDownConditionList)
                .setOnSelectItemListener(object : PopWinMenu.OnSelectItemListener {
                    override fun callBack(item: String) {
                        binding?.tvBaseMessageDropDownCondition?.text = item

                        // The event carries the filter code for the chosen name, for example the
                        // "all" entry's code. A name that matches nothing sends "" and leaves no
                        // item checked.
                        EventBus.getDefault().post(MessageNewFilterEvent(updateDropDownConditionList(item ?: "全部")))


                    }
                }).showPopupWindow(binding!!.llBaseMessageDropDown)
        }

        binding?.tblMessage?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is reported as index 0.
                val postHasNewMessageTabIndex = tab?.position ?: 0
                EventBus.getDefault()
                    .post(MessageEvent.SetHasNewMessageTabIndex(postHasNewMessageTabIndex))
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        // Chip toggle rules, traced on [all✓, A, B]. Tapping A gives [all, A✓, B]. Tapping A again
        // gives [all, A, B], no chips are selected, so "all" is set again. Tapping "all" at any
        // point selects only "all".
        mBaseMessageFilterAdapter.setOnItemClickListener{ adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->

            val clickItem = adapter.getItem(position) as BaseMessageFilterBean

            var mClickMode = 0
            // Needs the "all" entry from initData to be in the list.
            val mClickAllIndex = filterIndexList.indexOfFirst {
                it.filterName == "全部"
            }

            if (clickItem.filterName != "全部") {

                filterIndexList[mClickAllIndex] =
                    BaseMessageFilterBean(filterIndexList[mClickAllIndex].filterName, filterIndexList[mClickAllIndex].filterCode, false)

                // position is taken as an index into filterIndexList, because the adapter was
                // given this list.
                filterIndexList[position] =
                    BaseMessageFilterBean(
                        clickItem.filterName,
                        clickItem.filterCode,
                        !clickItem.filterState
                    )

                // Counts the selected chips after the toggle.
                filterIndexList.forEach {
                    if (it.filterState) {
                        mClickMode++
                    }
                }
                // nothing selected: fall back to "all"
                if (mClickMode == 0) {
                    filterIndexList[mClickAllIndex] =
                        BaseMessageFilterBean(filterIndexList[mClickAllIndex].filterName, filterIndexList[mClickAllIndex].filterCode, true)
                }
            } else {
                filterIndexList[mClickAllIndex] =
                    BaseMessageFilterBean(filterIndexList[mClickAllIndex].filterName, filterIndexList[mClickAllIndex].filterCode, true)

                for (i in 0..filterIndexList.size - 1) {
                    if (i != mClickAllIndex) {
                        filterIndexList[i] =
                            BaseMessageFilterBean(filterIndexList[i].filterName, filterIndexList[i].filterCode, false)
                    }
                }
            }
            // Sends the whole list, so subscribers can read the state of every chip.
            EventBus.getDefault().post(MessageFilterEvent(filterIndexList))
            mBaseMessageFilterAdapter.setList(filterIndexList)
        }
    }

    /**
     * Adds to the list without clearing it first; initData calls it once.
     */
    private fun setDropDownConditionList(list: List<BaseMessageNewFilterBean>) {
        list.forEachIndexed { _, baseMessageFilterBean ->
            dropDownConditionList.add(
                PopupMenuBean(
                    baseMessageFilterBean.filterName,
                    baseMessageFilterBean.filterState
                )
            )
        }
    }

    /**
     * Rebuilds the popup items so that only entries whose name equals filterName are checked.
     * Returns the code of the last matching entry, or "" if none match.
     */
    fun updateDropDownConditionList(filterName: String): String {
        dropDownConditionList.clear()
        var filterCode = ""
        filterNewIndexList.forEachIndexed { _, baseMessageFilterBean ->
            dropDownConditionList.add(
                PopupMenuBean(
                    baseMessageFilterBean.filterName,
                    (baseMessageFilterBean.filterName == filterName)
                )
            )
            if (baseMessageFilterBean.filterName == filterName){
                filterCode = baseMessageFilterBean.filterCode
            }
        }
        return filterCode
    }
}
