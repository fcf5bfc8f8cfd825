/*
 * Hosts a ViewPager of media items and records which items the user unchecked. The set starts
 * empty, so every item counts as chosen. Page changes and check taps both refresh the check box,
 * size label and page counter through setShow. Back and apply both go through finishWith, which
 * always returns RESULT_OK with the items that were not unchecked, plus a flag telling whether
 * apply was pressed. The starting page is chosen in a posted task, so items added to mAdapter
 * later in the same onCreate are already counted when the position is clamped.
 */
package com.zalnero.media.preview

import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.zalnero.media.databinding.ActivityMediaPreviewZjhBinding
import com.zalnero.media.entity.MultiMedia
import com.zalnero.media.preview.adapter.PreviewPagerAdapter

/**
 * Full-screen pager over media items. With "apply" allowed, each item can be checked or
 * unchecked, and the apply button returns the checked items (extra_result_apply,
 * extra_result_bundle/state_selection); back returns without applying.
 */
abstract class BasePreviewActivity : AppCompatActivity() {

    protected var mViewHolder: ActivityMediaPreviewZjhBinding? = null
    protected var mAdapter: PreviewPagerAdapter? = null
    /**
     * Index of the page last shown; it is -1 until the first page is selected.
     */
    protected var mPreviousPos = -1
    /**
     * Items are matched by MultiMedia equality. An item in this set is shown unchecked and is left
     * out of the result.
     */
    private val unchecked = HashSet<MultiMedia>()
    private var isApply = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMediaPreviewZjhBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mViewHolder = binding
        isApply = intent.getBooleanExtra(EXTRA_IS_APPLY, false)
        mAdapter = PreviewPagerAdapter(supportFragmentManager)
        binding.pager.adapter = mAdapter
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mPreviousPos = position
                mAdapter?.getMediaItem(position)?.let { setShow(it) }
            }
        })
        binding.ibtnBack.setOnClickListener { finishWith(false) }
        binding.checkView.visibility = if (isApply) View.VISIBLE else View.GONE
        binding.buttonApply.visibility = if (isApply) View.VISIBLE else View.GONE
        binding.checkView.setOnClickListener {
            val item = mAdapter?.getMediaItem(binding.pager.currentItem) ?: return@setOnClickListener
            // remove returns false when the item was checked, and then it is added, so each tap
            // toggles the item.
            if (!unchecked.remove(item)) unchecked.add(item)
            setShow(item)
        }
        binding.buttonApply.setOnClickListener { finishWith(true) }
        binding.pager.post {
            // The extra is clamped to the pages present: with 5 items, position 7 becomes 4; with
            // no items, the upper bound is maxOf(0, -1) = 0.
            val position = intent.getIntExtra(EXTRA_POSITION, 0).coerceIn(0, maxOf(0, (mAdapter?.count ?: 1) - 1))
            binding.pager.setCurrentItem(position, false)
            mPreviousPos = position
            mAdapter?.getMediaItem(position)?.let { setShow(it) }
        }
    }

    /** Shows [item]'s check state, file size and page number. */
    protected fun setShow(item: MultiMedia) {
        val binding = mViewHolder ?: return
        binding.checkView.isChecked = item !in unchecked
        updateSize(item)
        val count = mAdapter?.count ?: 0
        // The counter is 1-based, so the third of five pages shows 3/5; with no pages it is blank.
        binding.tvNumber.text = if (count > 0) "${binding.pager.currentItem + 1}/$count" else ""
    }

    /** Shows the file size of [item] (hidden when unknown). */
    protected fun updateSize(item: MultiMedia?) {
        val binding = mViewHolder ?: return
        val size = item?.size ?: 0L
        // A null item or a size of 0 hides the label; the text is still written.
        binding.size.visibility = if (size > 0) View.VISIBLE else View.GONE
        binding.size.text = Formatter.formatShortFileSize(this, size)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishWith(false)
    }

    private fun finishWith(apply: Boolean) {
        // Keeps the adapter's order. The list is sent on back too, so the caller must check
        // EXTRA_RESULT_APPLY to know whether to use it.
        val selection = ArrayList(mAdapter?.items?.filter { it !in unchecked } ?: emptyList())
        val bundle = Bundle().apply { putParcelableArrayList(STATE_SELECTION, selection) }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_APPLY, apply).putExtra(EXTRA_RESULT_BUNDLE, bundle))
        finish()
    }

    companion object {
        const val EXTRA_DEFAULT_BUNDLE = "extra_default_bundle"
        const val EXTRA_RESULT_BUNDLE = "extra_result_bundle"
        const val EXTRA_RESULT_APPLY = "extra_result_apply"
        const val STATE_SELECTION = "state_selection"
        const val EXTRA_POSITION = "extra_position"
        const val EXTRA_IS_APPLY = "extra_is_apply"
    }
}
