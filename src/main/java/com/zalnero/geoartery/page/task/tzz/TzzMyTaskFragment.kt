/*
 * Shows the signed-in user's tasks for one layer in three tabs: 待完成, 已完成 and 已上报. Each tab is a
 * MyTaskStateFragment built for the layerName argument. A read-only search box is filled only from
 * a date picker. Each search change is passed on to every child page. The "state" argument picks
 * the first tab shown, and updateTabTitle adds a count to a tab's label.
 */
package com.zalnero.geoartery.page.task.tzz

import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.geoartery.R
import com.zalnero.geoartery.base.GeoBaseFragment
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.databinding.FragmentTzzMyBinding
import com.zalnero.geoartery.enums.TaskTag
import com.zalnero.geoartery.page.task.taskreceived.SearchViewX

class TzzMyTaskFragment : GeoBaseFragment<FragmentTzzMyBinding>(),
  SearchViewX.OnSearchViewListener {

  private lateinit var adapter: MyTaskAdapter

  override fun injectViewBinding(): FragmentTzzMyBinding {
    return FragmentTzzMyBinding.inflate(layoutInflater)
  }

  override fun initView() {
    with(binding!!.searchViewX) {
      setAddressShowAndHide(false)
      setHint("请选择日期查询任务")
      setSearchViewListener(this@TzzMyTaskFragment)
      val et = findViewById<EditText>(R.id.etSearchX)
      et?.run {
        // With the key listener removed the user cannot type, so only the date picker below can
        // fill the text.
        keyListener = null
        setOnClickListener {
          // The picker's month is zero-based, hence i2 + 1. Numbers are not zero-padded, so month
          // index 0 and day 7 give "-1-7" after the year.
          DialogUtil.showDatePickerDialog(this@TzzMyTaskFragment.context) { _, i, i2, i3 ->
            this@with.setText("$i-${i2 + 1}-${i3}")
            onQueryTextChange(this@with.text)
          }
        }
        
      }
    }
    
    // newInstance always puts both keys. A fragment built without them fails here on !!.
    val layerName = requireArguments().getString("layerName")!!
    adapter = MyTaskAdapter(childFragmentManager, layerName)
    binding!!.viewPager.adapter = adapter
    // There are only three pages, so a limit of 3 keeps every page alive. That way
    // onQueryTextChange reaches each tab, not just the visible one.
    binding!!.viewPager.offscreenPageLimit = 3

    // Tabs are created from getPageTitle, so their first labels carry no count.
    binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)
    
    //滚动到指定页
    val taskState = requireArguments().getSerializable("state") as TaskState
    // A state missing from dataList gives null, and the pager stays on page 0.
    adapter.indexOf(taskState)?.apply {
      val index = adapter.dataList.indexOf(this)
      binding!!.viewPager.currentItem = index
    }
  }
  
  fun onTabStateChanged(taskTag: String) {
    // These indices must match the order of dataList: 0 Undo, 1 Finish, 2 Uploaded.
    binding!!.viewPager.currentItem = when (taskTag) {
      TaskTag.TAG_YHC.value -> 1
      TaskTag.TAG_YSB.value -> 2
      else -> 0
    }
  }
  
  fun updateTabTitle(state: TaskState, number: Int) {
    // Only the TabBean count changes here. The loop below rewrites every tab's text so the new
    // label appears.
    adapter.updateTabTitle(state, number)
    
    val count = binding!!.tabLayout.tabCount
    for (i in 0 until count) {
      binding!!.tabLayout.getTabAt(i)?.text = adapter.getPageTitle(i)
    }
  }
  
  /**
   * Every child fragment is cast to MyTaskStateFragment, which is what getItem creates.
   */
  override fun onQueryTextChange(newText: String?) {
    // 通知所有子页面按新条件查询
    childFragmentManager.fragments.forEach {
      (it as MyTaskStateFragment).onSearchChanged(newText)
    }
  }

  override fun onCloseSearchContent() {
    // Null tells the pages that the date filter was cleared.
    onQueryTextChange(null)
  }

  override fun onClickAddress(addressName: String) {
  }

  private class MyTaskAdapter(fm: FragmentManager, val layerName: String) :
    FragmentStatePagerAdapter(fm) {

    val dataList = arrayListOf(TabBean(TaskState.Undo, "待完成"),
      TabBean(TaskState.Finish, "已完成"),
      TabBean(TaskState.Uploaded, "已上报"))

    override fun getCount(): Int {
      return dataList.size
    }

    override fun getItem(position: Int): Fragment {
      return MyTaskStateFragment.newInstance(dataList[position].state, layerName)
    }
    
    override fun getPageTitle(position: Int): CharSequence {
      return dataList[position].title()
    }
    
    fun indexOf(taskState: TaskState): TabBean? {
      // Returns the first tab with that state, or null.
      return dataList.find { it.state == taskState }
    }

    fun updateTabTitle(state: TaskState, number: Int) {
      val tagBean = indexOf(state)
      tagBean?.count = number
    }
  
  }
  
  private class TabBean(var state: TaskState, var name: String, var count: Int = 0) {
    
    fun title(): String {
      // A count of 3 on 待完成 gives "待完成(3)", while 0 or less shows the bare name.
      return if (count > 0) {
        "$name(${count})"
      } else {
        name
      }
    }
  }
  
  companion object {
    fun newInstance(layerName: String, state: TaskState): TzzMyTaskFragment {
      val bundle = Bundle()
      bundle.putString("layerName", layerName)
      bundle.putSerializable("state", state)
      val fragment = TzzMyTaskFragment()
      fragment.arguments = bundle
      return fragment
    }
  }
}
