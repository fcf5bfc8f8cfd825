/*
 * A control component for the video player's controller that lays six camera buttons over the
 * video and reports presses and releases to the callback. The init block maps each button to its
 * command string and gives it a touch listener. The player's controller then drives the view
 * through the IControlComponent calls: visibility follows the other controls, and the lock state
 * hides the bottom row. The view holds no state beyond its binding.
 */
package com.zalnero.business.page.monitor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.zalnero.business.databinding.ItemMonitorControlViewBinding
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent

/**
 * Pan, tilt and zoom buttons over the camera video. Pressing a button sends its command with
 * isStop false, releasing it sends the same command with isStop true.
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class MonitorControlView(
    context: Context,
    private val cameraId: String,
    private val callback: MonitorControlCallback?
) : FrameLayout(context), IControlComponent {

    interface MonitorControlCallback {
        fun sendMessage(type: String, isStop: Boolean)
    }

    /**
     * Passing true attaches the inflated layout as a child of this FrameLayout, so the view needs
     * no further addView.
     */
    private val binding = ItemMonitorControlViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // One listener per pair, so adding a button only needs a new entry here with its command
        // string.
        mapOf(
            binding.btnMonitorControlUp to "UP",
            binding.btnMonitorControlBottom to "DOWN",
            binding.btnMonitorControlLeft to "LEFT",
            binding.btnMonitorControlRight to "RIGHT",
            binding.btnMonitorControlEnlarge to "ZOOM_IN",
            binding.btnMonitorControlNarrow to "ZOOM_OUT"
        ).forEach { (button, type) ->
            button.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> callback?.sendMessage(type, false)
                    // CANCEL sends the stop too, so a gesture taken over by a parent view still
                    // ends the camera's movement.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> callback?.sendMessage(type, true)
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling,
                // such as its pressed state, still runs.
                false
            }
        }
    }

    /**
     * The wrapper is not kept, so this view never calls back into the player.
     */
    override fun attach(controlWrapper: ControlWrapper) {}

    /**
     * The controller adds the view it gets here, so the component is this layout itself.
     */
    override fun getView(): View = this

    /** The buttons show and hide with the rest of the video controls. */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        // The animation is not applied, so the buttons appear or vanish at once.
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onPlayStateChanged(playState: Int) {}

    override fun onPlayerStateChanged(playerState: Int) {}

    override fun setProgress(duration: Int, position: Int) {}

    override fun onLockStateChanged(isLocked: Boolean) {
        // Only llMonitorControlBottom follows the lock, and the rest of the view keeps its
        // visibility.
        binding.llMonitorControlBottom.visibility = if (isLocked) View.GONE else View.VISIBLE
    }
}
