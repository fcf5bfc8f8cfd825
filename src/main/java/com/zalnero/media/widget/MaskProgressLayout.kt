/*
 * Keeps three lists of MultiMediaView items by kind, plus a map from each item to the inflated
 * cell that shows it in an AutoLineFeedLayout. Every add goes through addItem, which appends to
 * the kind's list, numbers the item, inserts its cell just before the add cell and then tells the
 * listener an upload starts. Every removal goes through remove, which renumbers that list. Cells
 * appear in the order added across all kinds, while an item's position is its index within its own
 * kind. refreshAddCell runs after each change.
 */
package com.zalnero.media.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.zalnero.media.bean.ImageAndVideoBean
import com.zalnero.media.databinding.LayoutMaskProgressBinding
import com.zalnero.media.databinding.ListItemImageBinding
import com.zalnero.media.entity.MultiMediaView
import com.zalnero.media.listener.MaskProgressLayoutListener
import java.io.File

/**
 * A wrapping grid of media cells, in the order added, with an add cell at the end. Tapping a
 * cell, its close button or the add cell goes to the listener; closing also removes the cell.
 * While disabled, no cell can be added or removed.
 */
class MaskProgressLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutMaskProgressBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * 80dp converted to pixels: at density 2, each cell is 160 px square.
     */
    private val cellSize = (80 * resources.displayMetrics.density).toInt()
    private var listener: MaskProgressLayoutListener? = null
    private var maxMediaCount = 9
    /**
     * Passed to onItemAdd, so the listener receives an item of TYPE_ADD for the add cell.
     */
    private val addItem = MultiMediaView(MultiMediaView.TYPE_ADD)
    private val addCell = ListItemImageBinding.inflate(LayoutInflater.from(context), binding.alfMedia, false)
    /**
     * Keyed by the item itself, so finding a cell again depends on MultiMediaView's equals and
     * hashCode.
     */
    private val cells = HashMap<MultiMediaView, ListItemImageBinding>()

    /** Pictures, in display order. */
    val images = ArrayList<MultiMediaView>()
    val videos = ArrayList<MultiMediaView>()
    val audios = ArrayList<MultiMediaView>()
    /** False while the View constructor runs. */
    private var ready = false

    init {
        addCell.mpvImage.setImageResource(android.R.drawable.ic_input_add)
        addCell.mpvImage.scaleType = android.widget.ImageView.ScaleType.CENTER
        listOf(addCell.imgClose, addCell.imgPlay, addCell.tvCreator, addCell.tvSource, addCell.vmvClose).forEach { it.visibility = GONE }
        addCell.root.setOnClickListener {
            listener?.onItemAdd(it, addItem, images.size, videos.size, audios.size)
        }
        binding.alfMedia.addView(addCell.root, ViewGroup.LayoutParams(cellSize, cellSize))
        ready = true
        // Runs after the add cell is attached, so its first visibility reflects the default limit
        // and the empty lists.
        refreshAddCell()
    }

    fun setMaskProgressLayoutListener(listener: MaskProgressLayoutListener?) {
        this.listener = listener
    }

    /** Most cells in all; the add cell hides when reached (0 = never shown). */
    fun setMaxMediaCount(count: Int) {
        maxMediaCount = count
        refreshAddCell()
    }

    /**
     * Each bean becomes a picture cell, in list order, and each one triggers onItemStartUploading.
     */
    fun addUrisStartUpload(list: List<ImageAndVideoBean>) = list.forEach { add(images, MultiMediaView.TYPE_PICTURE, it) }

    fun addVideoStartUpload(list: List<ImageAndVideoBean>) = list.forEach { add(videos, MultiMediaView.TYPE_VIDEO, it) }

    /** A sound recording at [filePath], [length] ms long. */
    fun addAudioStartUpload(filePath: String, length: Long) {
        val item = MultiMediaView(MultiMediaView.TYPE_AUDIO).apply {
            // Audio gets a file URI and a null creator, so its cell hides the creator text.
            uri = Uri.fromFile(File(filePath))
            mimeType = "audio/aac"
        }
        addItem(audios, item, null)
    }

    /** Removes the picture at [position]. */
    fun onRemoveItemImage(position: Int) {
        // Out-of-range positions are ignored. The position counts pictures only, not all cells.
        images.getOrNull(position)?.let { remove(images, it) }
    }

    /** Removes every cell. */
    fun reset() {
        (images + videos + audios).forEach { cells.remove(it)?.let { cell -> binding.alfMedia.removeView(cell.root) } }
        // The cells were detached while the lists still held their items; clearing the lists
        // afterwards keeps the map and the lists in step.
        images.clear()
        videos.clear()
        audios.clear()
        refreshAddCell()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The View constructor may call setEnabled before this class's properties exist; until
        // init ends, only the superclass state changes.
        if (!ready) return
        // Disabling hides every close button and enabling shows them again; the add cell follows
        // through refreshAddCell.
        cells.values.forEach { it.imgClose.visibility = if (enabled) VISIBLE else GONE }
        refreshAddCell()
    }

    private fun add(list: ArrayList<MultiMediaView>, type: Int, bean: ImageAndVideoBean) {
        val item = MultiMediaView(type).apply {
            uri = bean.addressInfoBean.uri
            addressInfoBean = bean.addressInfoBean
            // The MIME type follows the kind of the cell, not the bean.
            mimeType = if (type == MultiMediaView.TYPE_VIDEO) "video/mp4" else "image/jpeg"
            setRecord(bean.fileName, bean.mediaTypeId, bean.workType, bean.source)
        }
        addItem(list, item, bean.addressInfoBean.creator)
    }

    private fun addItem(list: ArrayList<MultiMediaView>, item: MultiMediaView, creator: String?) {
        list.add(item)
        // The position is the index within this kind's list: the third video gets 2, whatever
        // number of pictures comes before it.
        item.position = list.size - 1
        val cell = ListItemImageBinding.inflate(LayoutInflater.from(context), binding.alfMedia, false)
        cells[item] = cell
        cell.vmvClose.visibility = GONE
        cell.tvSource.visibility = GONE
        cell.imgPlay.visibility = if (item.type == MultiMediaView.TYPE_VIDEO) VISIBLE else GONE
        cell.tvCreator.visibility = if (creator.isNullOrEmpty()) GONE else VISIBLE
        cell.tvCreator.text = creator
        // A new cell follows the current enabled state.
        cell.imgClose.visibility = if (isEnabled) VISIBLE else GONE
        if (item.type == MultiMediaView.TYPE_AUDIO) cell.mpvImage.setImageResource(android.R.drawable.ic_btn_speak_now)
        else Glide.with(this).load(item.uri).centerCrop().into(cell.mpvImage)
        cell.root.setOnClickListener { listener?.onItemImage(it, item) }
        cell.imgClose.setOnClickListener {
            // Close taps do nothing while the layout is disabled.
            if (!isEnabled) return@setOnClickListener
            // The listener is told before removal, so it still sees the item with its old
            // position.
            listener?.onItemClose(it, item)
            remove(list, item)
        }
        // Inserting at the add cell's index keeps the add cell last: with two cells before it at
        // index 2, the new cell takes index 2 and the add cell moves to 3.
        binding.alfMedia.addView(cell.root, binding.alfMedia.indexOfChild(addCell.root), ViewGroup.LayoutParams(cellSize, cellSize))
        refreshAddCell()
        // Called after the cell is in place, for every kind of item, audio included.
        listener?.onItemStartUploading(item)
    }

    private fun remove(list: ArrayList<MultiMediaView>, item: MultiMediaView) {
        list.remove(item)
        // Renumbering after a removal: removing index 1 of [a, b, c] leaves a at 0 and c at 1.
        list.forEachIndexed { i, it -> it.position = i }
        cells.remove(item)?.let { binding.alfMedia.removeView(it.root) }
        refreshAddCell()
    }

    private fun refreshAddCell() {
        val count = images.size + videos.size + audios.size
        // With a limit of 9 and 9 cells, 9 < 9 is false, so the add cell hides; with a limit of 0
        // it never shows.
        addCell.root.visibility = if (isEnabled && count < maxMediaCount) View.VISIBLE else View.GONE
    }
}
