/*
 * Drives a Material bottom sheet through a small peek, a half-screen layer and a
 * three-quarter-screen layer, and reports the current layer and visible height to a listener.
 * initBottomSheet must run first: it binds the behavior, registers the shared bottomCallback and
 * expands the sheet. closeBtFragment hides the sheet and resets it, and destroyBottom unregisters
 * it. All state changes and slide offsets pass through bottomCallback. There, onStateChanged and
 * onSlide share firstFlag, twoFlag, dragFlag and maxFlag, and together these flags decide which
 * layer a gesture lands on.
 */
package com.zalnero.base.view

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ContentBottomSheetView {

    private val MAX_HEIGHT_PERCENT = 0.75
    private val PEEK_HEIGHT_PERCENT = 0.025
    /**
     * This is an Int, so getFmCentreHeight stays integer arithmetic; multiplying by 1 leaves the
     * half-screen value unchanged.
     */
    private val PEEK_CENTRE_PERCENT = 1

    companion object {
        /**
         * These are bounds in milliseconds, inclusive, for two onSlide calls at an offset of
         * exactly 1, or exactly 0, to count as a quick repeat. The first call after a reset
         * measures against a time of 0, so it never qualifies.
         */
        const val MIN_TIME = 10
        const val MAX_TIME = 30
        /**
         * Negative offsets lie between collapsed and hidden. Only offsets at or below this value
         * reach the peek-reset check in onSlide, so offsets between it and 0 are ignored there.
         */
        const val SLIDING_LOWER_LIMIT = -0.03f
    }

    private var callBack: BottomSheetCallback? = null
    /**
     * closeBtFragment sets this and initBottomSheet clears it. While it is false, the STATE_HIDDEN
     * branch pulls the sheet back to collapsed.
     */
    var closeFlag = false
    var isShowBtFragment = false

    /**
     * This stays true until the sheet has been resized to half screen by the first settle, a slide
     * below half screen, or a collapse. Sliding to SLIDING_LOWER_LIMIT after both layers sets it
     * back to true.
     */
    var firstFlag = true
    /**
     * This is false only from the second-layer trigger in onSlide until the next handled COLLAPSED
     * event, which restores it.
     */
    var twoFlag = true
    var dragFlag = false
    var maxFlag = false
    /**
     * Neither initBottomSheet nor closeBtFragment resets this flag, so the resize on settling runs
     * once per instance.
     */
    var settlingFlag = true
    /**
     * This is a fraction of screen height, not pixels; getFmPeekHeight multiplies it by the screen
     * height.
     */
    var peekHeight = PEEK_HEIGHT_PERCENT
    /**
     * onSlide sets this and only closeBtFragment clears it. It lets STATE_HIDDEN report a distance
     * only when no slide was seen.
     */
    private var isSlide = false
    /**
     * While this is set, every branch of bottomCallback returns early, so hiding the sheet during
     * close does not trigger a re-collapse or layer reports.
     */
    private var isTriggerClose = false

    /**
     * firstTime and twoTime hold the last time, in milliseconds, that onSlide saw an offset of
     * exactly 1 and exactly 0.
     */
    private var firstTime = 0L
    private var twoTime = 0L

    var mBehavior: BottomSheetBehavior<*>? = null

    /**
     * The callback is registered before mBehavior is assigned, and the handlers dereference
     * mBehavior with !!. The other flags keep their values from the last close.
     */
    fun initBottomSheet(view: View, callBack: BottomSheetCallback) {
        isTriggerClose = false
        this.callBack = callBack
        val bottomSheetBehavior = BottomSheetBehavior.from(view)
        closeFlag = false
        // getFmPeekHeight gives a screen fraction, 2.5% by default, already in pixels.
        bottomSheetBehavior.peekHeight = getFmPeekHeight().toInt()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.addBottomSheetCallback(bottomCallback)
        mBehavior = bottomSheetBehavior
    }

    /**
     * isTriggerClose is set first, so state events raised while hiding are ignored. isHideable is
     * enabled because STATE_HIDDEN is rejected otherwise. The listener is notified once and then
     * dropped, so later onStateChanged calls reach no one.
     */
    fun closeBtFragment() {
        isTriggerClose = true
        mBehavior?.isHideable = true
        isSlide = false
        isShowBtFragment = false
        closeFlag = true
        peekHeight = PEEK_HEIGHT_PERCENT
        firstTime = 0L
        twoTime = 0L
        firstFlag = true
        twoFlag = true
        dragFlag = false
        maxFlag = false
        callBack?.onCloseBottomSheetViewCallbackListener()
        callBack = null
        if (mBehavior?.isHideable == true) {
            mBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * After this, mBehavior is null, and initBottomSheet must run again before the sheet can be
     * driven.
     */
    fun destroyBottom() {
        mBehavior?.removeBottomSheetCallback(bottomCallback)
        callBack = null;
        mBehavior = null;
    }

    /**
     * This single instance is both added and removed, so destroyBottom can unregister exactly what
     * initBottomSheet registered.
     */
    private val bottomCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.e("jiu", "onStateChanged: ${bottomSheet.height}")
                // This runs for every state before any early return, including during close while
                // the listener is still set.
                callBack?.onStateChangedCallbackListener()
                when (newState) {

                    //拖动状态
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        if (isTriggerClose) return
                        Log.e("BottomSheet", "onStateChanged: 拖动状态")
                        // A drag is recorded only while the sheet is on the half-screen layer.
                        if (firstFlag.not() && twoFlag) dragFlag = true;
                    }
                    //将稳定到特定高度
                    BottomSheetBehavior.STATE_SETTLING -> {
                        if (isTriggerClose) return
                        // This disables hiding once the sheet moves on its own, so a fling cannot
                        // end in STATE_HIDDEN.
                        if (mBehavior!!.isHideable) mBehavior!!.isHideable = false
                        Log.e("BottomSheet", "onStateChanged: 将稳定到特定高度")
                        if (settlingFlag) {
                            val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
                            layoutParams.height = getFmCentreHeight()
                            bottomSheet.layoutParams = layoutParams
                            mBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                            firstFlag = false
                            settlingFlag = false
                        }
                    }

                    //完全展开状态
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (isTriggerClose) return
                        Log.e(
                            "BottomSheet",
                            "onStateChanged: 完全展开状态 ${firstFlag}-${twoFlag}-${dragFlag}"
                        )
                        // The two alternatives reduce to firstFlag false with twoFlag true,
                        // whatever dragFlag is, so MEDIUM is reported on every expand of the
                        // half-screen layer.
                        if (firstFlag.not() && twoFlag && dragFlag
                            || firstFlag.not() && twoFlag && dragFlag.not()
                        ) {
                            callBack?.onHighStateCallbackListener(BottomSheetState.BOTTOM_SHEET_MEDIUM)
                        } else if (firstFlag.not() && twoFlag.not() && dragFlag.not()) {
                            callBack?.onHighStateCallbackListener(BottomSheetState.BOTTOM_SHEET_HIGH)
                        }
                        dragFlag = false
                    }

                    //折叠状态
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (isTriggerClose) return
                        Log.e(
                            "BottomSheet",
                            "onStateChanged: 折叠状态${firstFlag}-${twoFlag}-${dragFlag}"
                        )
                        // LOW is reported only when a drag collapsed the half-screen layer without
                        // the second-layer trigger having fired.
                        if (firstFlag.not() && twoFlag && dragFlag && maxFlag.not()) {
                            callBack?.onHighStateCallbackListener(BottomSheetState.BOTTOM_SHEET_LOW)
                        }

                        if (firstFlag.not() && twoFlag.not() && dragFlag.not()) {
                            maxFlag = false
                        }

                        dragFlag = false
                        // After the second-layer trigger, this collapse resizes the sheet back to
                        // half screen, restores twoFlag and expands it again.
                        if (twoFlag.not()) {
                            val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
                            layoutParams.height = getFmCentreHeight()
                            bottomSheet.layoutParams = layoutParams
                            firstFlag = false
                            twoFlag = true
                            mBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    //完全隐藏状态
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        if (isTriggerClose) return
                        Log.e("BottomSheet", "onStateChanged: STATE_HIDDEN：${closeFlag} - ${isSlide}")
                        // An unrequested hide is undone. If no slide reported a height, this
                        // reports the sheet height, raised to peekHeight, as a negative distance.
                        if (closeFlag.not()) {
                            mBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                            if (isSlide.not()) {
                                var height = bottomSheet.height.toFloat()
                                if (height <= mBehavior!!.peekHeight) {
                                    height = mBehavior!!.peekHeight.toFloat()
                                }
                                callBack?.onViewDistanceCallbackListener(-height)
                            }
                        }
                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        TODO()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (isTriggerClose) return
                isSlide = true
                Log.e(
                    "BottomSheet",
                    "偏移量【$slideOffset】 - 是否可以为第一层【$firstFlag】 - 是否可以为第二层【$twoFlag】 - 是否可以隐藏【${mBehavior!!.isHideable}】 - 当前控件状态【${mBehavior?.state}】 - 是否可以更改【$settlingFlag】"
                )

                //调用高度
                var callHeight = 0f
                // For an offset between 0 and 1, the distance is the visible part of the sheet.
                // For example, a 1000 px sheet at 0.4 gives 400, while 0.03 gives 30, which is
                // raised to a 54 px peek.
                if (slideOffset > 0) {
                    callHeight = if (twoFlag.not()) {
                        0f
                    } else {
                        callHeight = bottomSheet.height * slideOffset
                        if (callHeight <= mBehavior!!.peekHeight) {
                            callHeight = mBehavior!!.peekHeight.toFloat()
                        }
                        callHeight
                    }
                } else {
                    callHeight = if (slideOffset == 0f) {
                        if (twoFlag.not()) {
                            getFmCentreHeight().toFloat()
                        } else {
                            mBehavior!!.peekHeight.toFloat()
                        }
                    } else {
                        callBack?.onViewDistanceCallbackListener(0f)
                        0f
                    }
                }
                callBack?.onViewDistanceCallbackListener(-callHeight)

                //第一层触发
                if (0f < slideOffset && slideOffset < 1f) {
                    val calculatedHeight = bottomSheet.height * slideOffset
                    Log.e("BottomSheet", "onSlide: $calculatedHeight;" + getFmCentreHeight())
                    // For example, on a 2000 px screen a 1500 px sheet at offset 0.5 shows 750 px,
                    // which is below 1000. The first such slide shrinks the sheet to half screen.
                    if ((ScreenUtils.getScreenHeight() / 2.toFloat()) > calculatedHeight) {
                        Log.e("BottomSheet", "onSlide: 1")
                        if (firstFlag) {
                            val params: ViewGroup.LayoutParams = bottomSheet.layoutParams
                            params.height = getFmCentreHeight()
                            bottomSheet.layoutParams = params
                            firstFlag = false
                            Log.e("BottomSheet", "onSlide: 第一层")
                        }
                    }
                } else if (slideOffset > 1f) {
                    mBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                } else if (slideOffset == 1f) {
                    // Two consecutive callbacks at an offset of exactly 1, 10 to 30 ms apart,
                    // while dragging on the half-screen layer, switch to the second layer. The
                    // peek becomes half screen and the sheet grows to 75% of the screen.
                    val timeDiff = TimeUtils.getNowMills() - firstTime
                    if (timeDiff in MIN_TIME..MAX_TIME && twoFlag && dragFlag) {
                        Log.e("BottomSheet", "onSlide: 触发并设置第二层")
                        maxFlag = true
                        mBehavior?.peekHeight = getFmCentreHeight()
                        mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        val layoutParams: ViewGroup.LayoutParams = bottomSheet.layoutParams
                        layoutParams.height = getFmMaxHeight()
                        bottomSheet.layoutParams = layoutParams
                        twoFlag = false
                        dragFlag = false
                    }

                    firstTime = TimeUtils.getNowMills()
                } else if (slideOffset == 0f) {
                    Log.e(
                        "BottomSheet",
                        "onSlide: 3 firstFlag:" + firstFlag + " twoFlag:" + twoFlag + ",【isHideable】" + mBehavior!!.isHideable
                    )
                    // Two callbacks at an offset of exactly 0 within the same window lock hiding
                    // and restore the small peek.
                    val timeDiff = TimeUtils.getNowMills() - twoTime
                    if (timeDiff in MIN_TIME..MAX_TIME) {
                        mBehavior!!.isHideable = false
                        mBehavior!!.peekHeight = getFmPeekHeight().toInt()
                        firstFlag = false
                    }
                    twoTime = TimeUtils.getNowMills()
                } else if (slideOffset <= SLIDING_LOWER_LIMIT) {
                    // This resets only after both layers were reached; firstFlag returns to true
                    // so the half-screen resize can fire again.
                    if (firstFlag.not() && twoFlag.not()) {
                        mBehavior!!.isHideable = false
                        mBehavior!!.peekHeight = getFmPeekHeight().toInt()
                        firstFlag = true
                    }
                }


            }
        }


    /**
     * 高度层级常量
     */
    interface BottomSheetState {
        companion object {
            /**
             * onStateChanged sends HIGH and MEDIUM from STATE_EXPANDED and LOW from
             * STATE_COLLAPSED, through onHighStateCallbackListener.
             */
            const val BOTTOM_SHEET_HIGH = 1        //当前位于第一层高度
            const val BOTTOM_SHEET_MEDIUM = 2      //当前位于第二层高度
            const val BOTTOM_SHEET_LOW = 3         //当前位于最小层高度
        }
    }

    interface BottomSheetCallback {
        /**
         * Distances arrive negated, as the visible height in pixels with a minus sign; 0 means
         * nothing is reported as visible.
         */
        fun onViewDistanceCallbackListener(distance: Float)
        fun onHighStateCallbackListener(state: Int)
        fun onCloseBottomSheetViewCallbackListener()
        fun onStateChangedCallbackListener()
    }


    /**
     * 屏幕高度的75%
     * */
    private fun getFmMaxHeight(): Int {
        // The result is truncated; for example, 2341 × 0.75 = 1755.75 gives 1755.
        return (ScreenUtils.getScreenHeight() * MAX_HEIGHT_PERCENT).toInt()
    }

    /**
     * 屏幕高度的50%
     * */
    private fun getFmCentreHeight(): Int {
        // Integer division truncates; for example, 2341 gives 1170.
        return ScreenUtils.getScreenHeight() / 2 * PEEK_CENTRE_PERCENT
    }

    /**
     * 屏幕高度乘以 peekHeight（默认2.5%）
     * */
    private fun getFmPeekHeight(): Float {
        // With the default fraction, a 2000 px screen gives 50.0; callers truncate the result with
        // toInt.
        return (ScreenUtils.getScreenHeight() * peekHeight).toFloat()
    }

}
