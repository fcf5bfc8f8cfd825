/*
 * A LinearLayout that, after setSlide(true), takes every touch from its children and follows the
 * finger by changing its translation, keeping its first child's measured box on screen.
 * ACTION_DOWN records the start point and the time. ACTION_MOVE reads the start point to move the
 * view, and ACTION_UP reads both to tell a tap from a drag. A tap goes to the listener given to
 * setOnClickListener.
 */
package com.zalnero.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.zalnero.base.util.NotchScreenUtils

class DragView : LinearLayout {
    private var mListener: OnClickListener? = null
    private var dx = 0f//距按下点的x偏移
    private var dy = 0f//距按下点的Y偏移
    private var moveX = 0f//按下的x坐标
    private var moveY = 0f//按下的Y坐标
    private var specialHeight = 0
    private var dragTime: Long = 0
    private var isDrag = true
    private var isDragEd = false
    private var isSlide = false
    /**
     * Turning sliding on also loads specialHeight, the top limit for dragging; turning it off
     * keeps the last value.
     */
    fun setSlide(flag: Boolean) {
        isSlide = flag
        if (flag) {
            //下面计算获取全面屏高度
            specialHeight = NotchScreenUtils.getNatchScreenHeight(context)
        }
    }

    /**
     * While sliding is on, every gesture is taken from the children and handled by onTouchEvent
     * here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return isSlide
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val screenWidth: Int = ScreenUtils.getScreenWidth() //屏幕宽度（像素）
        val screenHeight: Int = ScreenUtils.getScreenHeight() //屏幕高度（像素）
        // Needs at least one child: the bounds check uses the first child's measured size, not
        // this view's own.
        val layoutParamsHeight = getChildAt(0).measuredHeight //获取第一个子项的高度
        val layoutParamsWidth = getChildAt(0).measuredWidth //获取第一个子项的宽度
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragEd = false
                isDrag = true
                moveX = event.x //记录按下的x坐标
                moveY = event.y //记录按下的Y坐标
                //记录按下时的时间
                dragTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                val dragEdTime =
                    System.currentTimeMillis() - dragTime //拖拽时间，主要还是获取点击和拖拽状态，若时间过快并且没有位移的情况下回判定为点击事件，
                if (isDragEd) {
                    isDrag = true
                } else {
                    dx = event.x - moveX //命中当前X坐标的X值减去按下时的X坐标
                    dy = event.y - moveY //命中当前Y坐标的Y值减去按下时的Y坐标
                    // Only an exactly zero offset within 100 ms counts as a tap; any movement or a
                    // slower press fires no click.
                    if (dx == 0f && dy == 0f && dragEdTime < 100) {
                        isDrag = false //不拦截事件消费时间
                        mListener?.onClick(this) //触发单击事件
                    } else {
                        isDragEd = true
                        isDrag = true
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                //移动图标
                dx = event.x - moveX //命中当前X坐标的X值减去按下时的X坐标
                dy = event.y - moveY //命中当前Y坐标的Y值减去按下时的Y坐标

                //不能拖拽出屏幕或者越界
                translationX =
                    (if (x >= 0 && x + layoutParamsWidth <= screenWidth) {
                        // Each axis picks a target position and subtracts left or top, since x is
                        // left plus translationX. Example with screen width 1080 and child width
                        // 200: x 100 and dx 50 give 150. With x 800 and dx 100 the child would
                        // reach 1100, and 800 is past a third of the screen (360), so it snaps to
                        // 880. With x 100 and dx -150 it snaps to 0.
                        if (x + dx > 0 && x + dx + layoutParamsWidth < screenWidth) {
                            x + dx
                        } else if (x > screenWidth / 3) {
                            (screenWidth - layoutParamsWidth).toFloat()
                        } else {
                            0f
                        }
                    } else {
                        0f
                    }) - left

                // Same rule vertically, but the lower bound is specialHeight instead of 0.
                translationY =
                    (if (y >= specialHeight && y + layoutParamsHeight <= screenHeight) {
                        if (y + dy > specialHeight && y + dy + layoutParamsHeight < screenHeight) {
                            y + dy
                        } else if (y > screenHeight / 3) {
                            (screenHeight - layoutParamsHeight).toFloat()
                        } else {
                            specialHeight.toFloat()
                        }
                    } else {
                        specialHeight.toFloat()
                    }) - top

                Log.e("拖拽", "onTouchEvent: $translationX  $translationY")
            }
        }

        //根据拖拽事件判断是否要消费自己  //注意事件是连续的，拦截就要一直拦截
        return if (isSlide) isDrag else isSlide
    }


    /**
     * The listener is only stored and not passed to the base class, so clicks reach it only from
     * the tap check in onTouchEvent.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        mListener = l
    }
}
