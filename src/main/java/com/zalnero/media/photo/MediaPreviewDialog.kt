/*
 * Shows a full-screen pager over media items, opening at the item whose file name matches
 * selectMediaFileName. The user can page through the items and delete those marked deletable.
 * onCreateView copies data and builds the header and pager, and onStart sizes the window.
 * currentIndexPage is shared by the page listener and the delete path. The delete path reports the
 * item to the listener before removing it from the local copy, and every dismissal fires the
 * listener's onDismiss.
 */
package com.zalnero.media.photo

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.zalnero.base.R
import com.zalnero.base.dialog.DialogUtil
import com.zalnero.base.util.NotchScreenUtils
import com.zalnero.base.util.RxUtils
import com.zalnero.media.databinding.DialogMediaPreviewBinding

class MediaPreviewDialog(
    val data: List<MediaPreviewBean>,
    val selectMediaFileName: String
) : DialogFragment() {

    /**
     * Set through setMediaPreviewListener before showing; without it, delete and dismiss events go
     * unreported.
     */
    private var mMediaPreviewListener: MediaPreviewListener? = null

    private var binding: DialogMediaPreviewBinding? = null

    /**
     * Stays 0 when no name matches, so the first item shows; if several names match, the last one
     * wins.
     */
    private var specifiedPage = 0

    private var currentIndexPage = 0

    /**
     * Deletions remove items from this copy only, never from the constructor's list.
     */
    private val mediaPreviewData = ArrayList<MediaPreviewBean>()

    private lateinit var mMediaPreviewDialogAdapter: MediaPreviewDialogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogMediaPreviewBinding.inflate(LayoutInflater.from(context))
        initView()
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so window sizing happens here rather than in
        // onCreateView.
        initParams()
    }

    private fun initView() {
        mediaPreviewData.addAll(data)
        mediaPreviewData.forEachIndexed { index, mediaPreviewBean ->
            if (mediaPreviewBean.mediaFileName == selectMediaFileName) {
                specifiedPage = index
                currentIndexPage = index
            }
        }
        binding?.apply {
            llDialogMediaPreviewHead.setPadding(
                0,
                NotchScreenUtils.getNatchScreenHeight(context), 0, 0
            )
            // This requires at least one item; an empty list throws here.
            tvDialogMediaPreviewTitle.text = mediaPreviewData[specifiedPage].mediaFileName
            tvDialogMediaPreviewPageNumber.text = "${specifiedPage + 1}/${mediaPreviewData.size}"
            llDialogMediaPreviewDelete.visibility =
                if (mediaPreviewData[specifiedPage].mediaIsDelete) View.VISIBLE else View.GONE
            mMediaPreviewDialogAdapter =
                MediaPreviewDialogAdapter(childFragmentManager, mediaPreviewData)
            vpDialogMediaPreview.apply {
                adapter = mMediaPreviewDialogAdapter
                // For example, 5 items give 2 and 3 items give 3.
                offscreenPageLimit = if (mediaPreviewData.size > 3) 2 else mediaPreviewData.size
                // The listener is added after currentItem is set, so the initial page fires no
                // onPageSelected; that is why the header is filled in by hand above.
                currentItem = specifiedPage
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    override fun onPageSelected(position: Int) {
                        // Keeping this index current is what lets deleteChangeFragment act on the
                        // visible item.
                        currentIndexPage = position
                        tvDialogMediaPreviewTitle.text =
                            mediaPreviewData[currentIndexPage].mediaFileName
                        tvDialogMediaPreviewPageNumber.text =
                            "${currentIndexPage + 1}/${mediaPreviewData.size}"
                        llDialogMediaPreviewDelete.visibility =
                            if (mediaPreviewData[currentIndexPage].mediaIsDelete) View.VISIBLE else View.GONE
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
            }
            // One handler serves both views, dispatching on which view was clicked.
            RxUtils.clicks({
                when (it) {
                    ivDialogMediaPreviewBack -> {
                        dismiss()
                    }
                    llDialogMediaPreviewDelete -> {
                        // The item is deleted only after the user confirms this dialog.
                        DialogUtil.showPositiveDialog(
                            requireContext(),
                            "是否要删除此媒体？",
                            "选择确定删除，所拍摄媒体将不能恢复，请慎重选择！"
                        ) { _, _ ->
                            deleteChangeFragment()
                        }
                    }
                }
            }, *arrayOf(ivDialogMediaPreviewBack, llDialogMediaPreviewDelete))
        }
    }

    /**
     * Makes the window full-screen and transparent, slides it in from the bottom, and ignores
     * touches outside it.
     */
    private fun initParams() {
        val window = dialog?.window
        BarUtils.transparentStatusBar(window)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(com.zalnero.media.R.color.transparent)
            setWindowAnimations(R.style.Animation_Bottom_Dialog)
        }
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun deleteChangeFragment() {
        // The listener is notified first, so it receives the item even when that item is the last
        // one.
        mMediaPreviewListener?.onDelete(mediaPreviewData[currentIndexPage])
        if (mediaPreviewData.size > 1) {
            // Removal by value uses data-class equality, so the first item equal in every field is
            // the one removed.
            mediaPreviewData.remove(mediaPreviewData[currentIndexPage])
            mMediaPreviewDialogAdapter.notifyDataSetChanged()
            binding!!.apply {
                tvDialogMediaPreviewTitle.text = mediaPreviewData[currentIndexPage].mediaFileName
                tvDialogMediaPreviewPageNumber.text = "${currentIndexPage + 1}/${mediaPreviewData.size}"
                llDialogMediaPreviewDelete.visibility =
                    if (mediaPreviewData[currentIndexPage].mediaIsDelete) View.VISIBLE else View.GONE
            }
        } else {
            // Deleting the only item closes the dialog instead of showing an empty pager; onDelete
            // and then onDismiss still reach the listener.
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mMediaPreviewListener?.onDismiss()
    }

    fun setMediaPreviewListener(listener: MediaPreviewListener): MediaPreviewDialog {
        this.mMediaPreviewListener = listener
        // Returns the dialog itself, so the setter can be chained before show.
        return this
    }
}
