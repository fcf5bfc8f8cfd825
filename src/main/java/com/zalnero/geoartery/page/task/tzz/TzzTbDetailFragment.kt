/*
 * A bottom sheet that shows, creates, edits, uploads and deletes one problem parcel record, with
 * evidence photos and its shape on the map. The "tbbh" argument picks the mode. Without it, the
 * sheet draws the given geometry and attaches a photo picker keyed to a fresh id, and Save creates
 * the record. With it, the sheet loads the record through TzzViewModel.tbInfo, and onLoadDetail
 * rebuilds the photo picker and allows edits only in the Undo state. After a create, the new id is
 * written into the arguments, so later saves update the record instead.
 */
package com.zalnero.geoartery.page.task.tzz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.zalnero.android.core.datasources.LocalVectorDataSource
import com.zalnero.android.core.layers.VectorLayer
import com.zalnero.base.util.visible
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.Config
import com.zalnero.geoartery.R
import com.zalnero.geoartery.base.GeoObserver
import com.zalnero.geoartery.bean.tzz.TaskState
import com.zalnero.geoartery.data.ViewModelProviders
import com.zalnero.geoartery.data.model.TzzTbTable
import com.zalnero.geoartery.data.uiThread
import com.zalnero.geoartery.databinding.FmTzzTbDetailBinding
import com.zalnero.geoartery.dialog.MagicalBottomSheetFragment
import com.zalnero.geoartery.dictionaries.DictionariesDialog
import com.zalnero.geoartery.event.EventCode
import com.zalnero.geoartery.event.GeoEvent
import com.zalnero.geoartery.helper.CurrencyConfigHelper
import com.zalnero.geoartery.page.media.MediaParams
import com.zalnero.geoartery.page.media.PhotoFragment
import com.zalnero.geoartery.util.GUID
import com.zalnero.geoartery.util.UiCompat
import com.zalnero.map.tool.GeometryTools
import com.zalnero.map.tool.MapTools
import com.zalnero.map.tool.VectorElementTools
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 问题图斑详情
 */
class TzzTbDetailFragment : MagicalBottomSheetFragment() {
    override val layoutId = R.layout.fm_tzz_tb_detail_bottom_sheet

    private lateinit var viewModel: TzzViewModel
    private lateinit var binding: FmTzzTbDetailBinding
    private lateinit var saveButton: Button
    private lateinit var deleteButton: Button
    private lateinit var uploadButton: Button
    private var layer: VectorLayer? = null
    /**
     * Generated once per instance. In creation mode it is the photo business id before any record
     * exists, and it becomes the record's tbbh on create, so photos taken before saving belong to
     * the new record.
     */
    private var newTbbh = GUID.random()//当前新建地块id

    /**
     * Read as a getter rather than lazily, because onSaveClick puts "tbbh" into the arguments
     * after a create; re-reading it sends the next save down the update branch.
     */
    private val tbbh get() = requireArguments().getString("tbbh")
    private val taskId by lazy { requireArguments().getString("taskId") }
    private val dkId by lazy { requireArguments().getString("dkId") }
    private val geometry by lazy { requireArguments().getString("geometry") }
    /**
     * Both newInstance overloads put "layerName", so the non-null assertion holds for instances
     * built through them.
     */
    private val layerName by lazy { requireArguments().getString("layerName")!! }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FmTzzTbDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.create(this, TzzViewModel::class.java)
        viewModel.layerName = layerName

        binding.tvWtll.setOnClickListener(this::onWtllClick)

        saveButton = view.findViewById(R.id.btn_finish)
        saveButton.setOnClickListener(this::onSaveClick)

        deleteButton = view.findViewById(R.id.btn_delete)
        uploadButton = view.findViewById(R.id.btn_upload)
        deleteButton.setOnClickListener(this::onDeleteClick)
        uploadButton.setOnClickListener(this::onUploadClick)

        // Success closes the loading dialog opened below and fills the form. An error closes the
        // whole sheet with the message as a toast.
        viewModel.tbInfo.observe(this, observer = {
            UiCompat.dismiss()
            onLoadDetail(it)
        }, error = {
            dismiss(it)
        })

        // Creation mode needs taskId, dkId and geometry; if any is missing, the sheet closes with
        // a toast before anything is drawn.
        if (tbbh == null) {//新增时
            if (taskId == null) {
                dismiss("任务Id为空")
                return
            }
            if (dkId == null) {
                dismiss("关联地块为空")
                return
            }
            if (geometry == null) {
                dismiss("关联地块为空")
                return
            }
            // A geometry string that does not convert throws instead of closing the sheet.
            val element = VectorElementTools.jsonToVectorElement(geometry!!)
                ?: throw IllegalStateException("地块转换失败")
            // A private layer holds only this element, so onDestroyView can clear and remove
            // exactly what was added here.
            val dataSource = LocalVectorDataSource(mapView.options.baseProjection)
            layer = VectorLayer(dataSource)
            mapView.layers.add(layer)
            dataSource.add(element)
            MapTools.moveToFitBounds(mapView, element.bounds)
            // Delete and upload are hidden because no saved record exists yet.
            deleteButton.visible(false)
            uploadButton.visible(false)

            val params = MediaParams(
                businessId = newTbbh,
                layerName = layerName,
                typeName = "举证照片",
                maxCount = 4
            )
            childFragmentManager.beginTransaction()
                .add(
                    R.id.fl_photo, PhotoFragment.create(params), "Photo"
                )
                .commit()
        } else {
            // The tbInfo observer registered above closes this loading dialog when the detail
            // arrives.
            UiCompat.showLoading(requireActivity())
            viewModel.queryTbDetail(tbbh!!)
        }
    }

    /**
     * Shows the picker's current photo count against the same limit of 4 given in MediaParams. A
     * null list shows 0, and three photos show "3/4".
     */
    @Subscribe
    fun onEvent(event: GeoEvent) {
        // 照片数量变化
        if (event.code == EventCode.EVENT_PHOTO_CHANGED) {
            val photoNumber = event.data as List<*>?
            binding.tvNumber.text = "可拍照数量：${photoNumber?.size ?: 0}/4"
        }
    }

    /**
     * Builds the same creation-mode photo parameters as onViewCreated: keyed to newTbbh, with at
     * most 4 photos.
     */
    private fun createMediaParams(): MediaParams {
        return MediaParams(
            businessId = newTbbh,
            layerName = layerName,
            typeName = "举证照片",
            maxCount = 4
        )
    }

    /**
     * Only creation mode sets layer. Its data source is emptied and deleted, and the layer is
     * removed from the shared map view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        layer?.let {
            (it.dataSource as LocalVectorDataSource)
                .run {
                    removeAll(all)
                    delete()
                }
            mapView.layers.remove(it)
        }
    }

    private fun onLoadDetail(data: TzzTbTable) {
        // Save, upload and the form are enabled only in Undo; delete stays visible in every state
        // except Uploaded. A state that is neither shows delete alone.
        val enabledEdit = data.state == TaskState.Undo.name
        val photoParams = MediaParams(
            businessId = data.tbbh,
            layerName = layerName,
            typeName = "举证照片",
            disabled = !enabledEdit,
            maxCount = 4
        )
        // tbInfo emits again after each reload from save or upload, so the previous PhotoFragment
        // is removed synchronously before a new one is added to fl_photo; otherwise the two would
        // stack there.
        val oldFragment = childFragmentManager.fragments.firstOrNull { it is PhotoFragment }
        if (oldFragment != null) {
            childFragmentManager.beginTransaction()
                .detach(oldFragment)
                .remove(oldFragment)
                .commitNow()
        }
        childFragmentManager.beginTransaction()
            .add(
                R.id.fl_photo, PhotoFragment.create(photoParams), "Photo"
            )
            .commit()
        saveButton.visible(enabledEdit)
        uploadButton.visible(enabledEdit)
        deleteButton.visible(data.state != TaskState.Uploaded.name)
        binding.tvWtll.isEnabled = enabledEdit
        binding.etWtms.isEnabled = enabledEdit


        binding.etWtms.setText(data.wtms)
        // Zooms to the stored shape only when its JSON is present and parses.
        data.geometryJson?.let {
            GeometryTools.jsonToGeometry(it)?.let { geometry ->
                MapTools.moveToFitBounds(mapView, geometry.bounds)
            }
        }
        // The stored wtlx id is matched against the WTLX dictionary. On a match, the text gets the
        // alias and the tag gets the id; with no match, the tag stays unset and Save asks for a
        // type.
        val wtlx = CurrencyConfigHelper.getDictionariesList("WTLX")
            .firstOrNull { it.id == data.wtlx }
        wtlx?.let {
            binding.tvWtll.text = it.alias
            binding.tvWtll.tag = it.id
        }
    }

    /**
     * Opens the WTLX picker with the current text. A selection writes the alias to the text and
     * the id to the tag that onSaveClick reads.
     */
    private fun onWtllClick(view: View) {
        val wtlxText = binding.tvWtll.text.toString()
        val wtlx = CurrencyConfigHelper.getDictionariesList("WTLX")
        DictionariesDialog(
            context = requireContext(),
            themeResId = R.style.CustomDialog,
            content = wtlxText,
            list = wtlx,
            listener = object : DictionariesDialog.OnSelectItemListener {
                override fun callBack(id: String, alias: String) {
                    binding.tvWtll.text = alias
                    binding.tvWtll.tag = id
                }
            }
        ).show()
    }

    /**
     * 上报
     */
    private fun onUploadClick(view: View) {
        // Uploads the object last emitted by tbInfo. Form edits reach it only if onSaveClick has
        // already copied them into this same object.
        val data = viewModel.tbInfo.value
        if (data == null) {
            UiCompat.showToast("数据尚未加载完毕")
            return
        }
        UiCompat.showConfirm(this@TzzTbDetailFragment, "是否确认上报？") {
            UiCompat.showLoading(requireContext(), "正在上报中，请勿操作")
            viewModel.tzzApi.taskUploader.upload(data)
                .compose(uiThread())
                .subscribe(object : GeoObserver<Boolean>() {
                    override fun onError(msg: String) {
                        UiCompat.dismiss()
                        context?.let { UiCompat.showAlert(it, msg) }
                    }

                    override fun onNext(t: Boolean) {
                        UiCompat.dismiss()
                        UiCompat.showToast("上报成功")
                        // Reloading brings back the new state, and onLoadDetail then locks or
                        // hides the edit controls to match.
                        viewModel.queryTbDetail(data.tbbh) //重新加载详情
                    }
                })
        }
    }

    /**
     * 保存
     */
    private fun onSaveClick(view: View) {
        // The problem type is read as an id from the tag, not from the visible alias.
        val tag = binding.tvWtll.tag?.toString()
        val wtms = binding.etWtms.text.toString()
        if (tag.isNullOrEmpty()) {
            UiCompat.showToast("请选择问题类型")
            return
        }
        // In creation mode, onViewCreated has already rejected a null taskId or geometry, so the
        // non-null assertions below rely on that check.
        if (tbbh == null) {//新增时
            UiCompat.showLoading(requireActivity())
            val table = TzzTbTable()
            table.tbbh = newTbbh
            table.taskId = taskId!!
            table.gdtbid = dkId
            table.geometryJson = geometry
            table.wtlx = tag
            table.wtms = wtms
            val tbGeometry = GeometryTools.jsonToGeometry(geometry!!)!!
            // 4490: CGCS2000
            table.tbmj = GeometryTools.getPolygonArea(tbGeometry, Config.EPSG)
            // A NaN area from the geometry calculation is stored as 0.0.
            if (table.tbmj.isNaN()) {
                table.tbmj = 0.0
            }
            viewModel.tzzApi.createTb(table)
                .compose(uiThread())
                .subscribe(object : GeoObserver<TzzTbTable>() {
                    override fun onError(msg: String) {
                        UiCompat.dismiss()
                        context?.let { UiCompat.showAlert(it, msg) }
                    }

                    override fun onNext(t: TzzTbTable) {
                        UiCompat.dismiss()
                        UiCompat.showToast("保存成功")
                        // Putting the id into the arguments makes tbbh non-null, so the reload
                        // below fills the form and later saves take the edit branch.
                        requireArguments().putString("tbbh", t.tbbh)
                        viewModel.queryTbDetail(t.tbbh) //重新加载详情
                    }
                })
        } else {//编辑时
            val data = viewModel.tbInfo.value
            if (data == null) {
                UiCompat.showToast("数据尚未加载完毕")
                return
            }
            // Edits are written into the cached tbInfo object itself before updateTb; there is no
            // reload afterwards.
            data.wtlx = tag
            data.wtms = wtms
            UiCompat.showLoading(requireActivity())
            viewModel.tzzApi.updateTb(data)
                .compose(uiThread())
                .subscribe(object : GeoObserver<TzzTbTable>() {
                    override fun onError(msg: String) {
                        UiCompat.dismiss()
                        context?.let { UiCompat.showAlert(it, msg) }
                    }

                    override fun onNext(t: TzzTbTable) {
                        UiCompat.dismiss()
                        UiCompat.showToast("保存成功")
                    }
                })
        }
    }

    /**
     * 删除
     */
    private fun onDeleteClick(view: View) {
        val data = viewModel.tbInfo.value
        if (data == null) {
            UiCompat.showToast("数据尚未加载完毕")
            return
        }
        UiCompat.showConfirm(this@TzzTbDetailFragment, "是否真确定删除该问题？") {
            UiCompat.showLoading(requireActivity(), "正在删除")
            viewModel.tzzApi.deleteTb(data)
                .compose(uiThread())
                .subscribe(object : GeoObserver<TzzTbTable>() {
                    override fun onError(msg: String) {
                        UiCompat.dismiss()
                        UiCompat.showAlert(requireActivity(), msg)
                    }

                    override fun onNext(t: TzzTbTable) {
                        // A successful delete closes the sheet with a toast.
                        dismiss("删除成功")
                    }
                })
        }

    }

    /**
     * Hides any loading dialog, shows the message, then closes through the base dismiss().
     */
    fun dismiss(message: String) {
        UiCompat.dismiss()
        UiCompat.showToast(message)
        dismiss()
    }

    /**
     * A sheet opened with a geometry argument belongs to a task. It closes without going back in
     * history and opens TzzTaskDetailFragment for the same taskId and layerName; other sheets keep
     * the base behaviour.
     */
    override fun dismiss(backToHistory: Boolean) {
        if (geometry == null) {
            super.dismiss(backToHistory)
            return
        }

        super.dismiss(false)
        val arg = Bundle()
        arg.apply {
            putString("taskId", taskId)
            putString("layerName", layerName)
        }
        AppRouter.routeToHomeBottomSheet(
            requireActivity(),
            clazz = TzzTaskDetailFragment::class.java,
            bundle = arg
        )
    }

    companion object {
        /**
         * @param tbbh 问题图斑Id
         */
        fun newInstance(layerName: String, tbbh: String): TzzTbDetailFragment {
            val fragment = TzzTbDetailFragment()
            val arg = Bundle()
            arg.apply {
                putString("layerName", layerName)
                putString("tbbh", tbbh)
            }
            fragment.arguments = arg
            return fragment
        }

        /**
         * Opens the creation mode: with no "tbbh", onViewCreated validates and draws the geometry,
         * and the "geometry" argument also makes dismiss route back to the task detail.
         */
        fun newInstance(
            layerName: String,
            taskId: String,
            dkId: String,
            geometry: String
        ): TzzTbDetailFragment {
            val fragment = TzzTbDetailFragment()
            val arg = Bundle()
            arg.apply {
                putString("layerName", layerName)
                putString("taskId", taskId)
                putString("dkId", dkId)
                putString("geometry", geometry)
            }
            fragment.arguments = arg
            return fragment
        }
    }
}
