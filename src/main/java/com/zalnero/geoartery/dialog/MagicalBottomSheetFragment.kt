/*
 * Hosts a subclass's content view inside a bottom sheet laid over the activity's content
 * container, and relays the sheet's state and slide events to an optional callback. show() must
 * run before the view is created, because it sets the peek height and picks the transaction. If a
 * sheet fragment is already present, show() replaces it and pushes a back stack entry. Otherwise
 * it simply adds this one. onCreateView wraps the content through warpBottomSheet, which sets the
 * lateinit sheet and behavior that every later state method relies on. onViewCreated then keeps a
 * weak reference to the activity's map view, which onDestroy clears.
 */
package com.zalnero.geoartery.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zalnero.android.map.MapView
import com.zalnero.geoartery.AppRouter
import com.zalnero.geoartery.R
import com.zalnero.geoartery.util.MapUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.ref.WeakReference

abstract class MagicalBottomSheetFragment : Fragment() {

    private var mapviewRef: WeakReference<MapView>? = null
    private var peekHeight: Int = 0
    protected open val layoutId = R.layout.fm_magical_bottom_sheet

    private lateinit var behavior: BottomSheetBehavior<LinearLayout>
    private lateinit var bottomSheet: LinearLayout

    var bottomSheetCallback: Callback? = null

    /**
     * Throws a NullPointerException if no map view was found in onViewCreated, or after onDestroy
     * has cleared the reference.
     */
    protected val mapView: MapView
        get() = mapviewRef!!.get()!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The subclass builds its content through the two-argument onCreateView, and that content
        // is then wrapped in the sheet layout.
        return warpBottomSheet(inflater, onCreateView(inflater, container))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MapUtils.findMapView(requireActivity())?.let { attachMapView(it) }
        view.findViewById<View?>(R.id.btn_back)?.setOnClickListener {
            dismiss()
        }

        // Only show() assigns peekHeight, so a fragment added any other way keeps a peek height of
        // 0.
        behavior.peekHeight = peekHeight
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // The first state is reported after the current layout pass and is skipped once the
        // fragment is detached.
        bottomSheet.post {
            if (this.isDetached) return@post
            bottomSheetCallback?.onStateChanged(bottomSheet, behavior.state)
        }

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                bottomSheetCallback?.onStateChanged(bottomSheet, newState)
                // The default wrapper sets isHideable to false, but a wrapper that allows hiding
                // makes a hidden sheet dismiss the fragment.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }


            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                bottomSheetCallback?.onSlide(bottomSheet, slideOffset)
            }
        })

    }

    /**
     * Reports STATE_HIDDEN itself, because removing the fragment does not trigger the sheet
     * callback. With backToHistory set to false, it removes the fragment without navigating.
     */
    open fun dismiss(backToHistory: Boolean = true) {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.detach(this).remove(this).commit()
        bottomSheetCallback?.onStateChanged(bottomSheet, BottomSheetBehavior.STATE_HIDDEN)
        if (backToHistory) {
            onBack()
        }
    }


    /**
     * Pops the back stack when it has entries, and otherwise hands this fragment's arguments to
     * AppRouter.
     */
    protected open fun onBack() {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            AppRouter.backToHistory(requireContext(), arguments)
        }
    }

    /**
     * 包装底部抽屉，如需实现自定义抽屉，可重写
     */
    protected open fun warpBottomSheet(inflater: LayoutInflater, contentView: View): View {
        val root = inflater.inflate(layoutId, null)
        // The layout must hold a LinearLayout with this id that carries a BottomSheetBehavior in a
        // CoordinatorLayout, or BottomSheetBehavior.from throws.
        bottomSheet = root.findViewById(R.id.design_bottom_sheet)
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.isHideable = false
        bottomSheet.addView(contentView)
        bottomSheet.isClickable = true
        return root
    }

    fun show(activity: FragmentActivity, tag: String) {
        val fragmentManager = activity.supportFragmentManager
        val windowHeight = activity.window.decorView.height
        // For example, a 2000 px window gives an 800 px peek. If the decor view has not been laid
        // out yet, its height is 0 and so is the peek.
        peekHeight = (windowHeight * 0.4f).toInt()
        // Takes the first sheet fragment in the manager's fragment list.
        val top = fragmentManager.fragments.firstOrNull { it is MagicalBottomSheetFragment }
        val transaction = fragmentManager.beginTransaction()
        if (top is MagicalBottomSheetFragment) {
            transaction.setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.picture_anim_fade_out,
                0,
                R.anim.slide_out_bottom,
            )
            // Overwrites any callback set before show(). Every state except hidden is forwarded to
            // the earlier sheet's callback, so that sheet's listener is not told it was hidden
            // when this one is dismissed.
            bottomSheetCallback = object : Callback {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState != BottomSheetBehavior.STATE_HIDDEN) {
                        top.bottomSheetCallback?.onStateChanged(bottomSheet, newState)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    top.bottomSheetCallback?.onSlide(bottomSheet, slideOffset)
                }
            }

            transaction.replace(android.R.id.content, this, tag)
            // The back stack entry lets onBack's popBackStack bring back the replaced sheet.
            transaction.addToBackStack(tag)
        } else {
            // No back stack entry is added here, so onBack falls through to AppRouter unless other
            // entries exist.
            transaction.add(android.R.id.content, this, tag)
        }
        transaction.commit()
    }

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    private fun attachMapView(mapView: MapView) {
        mapviewRef = WeakReference(mapView)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapviewRef?.clear()
    }


    fun dispose() {
        // Removes the sheet without popping the back stack or routing.
        dismiss(false)
    }

    fun expanded() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun collapsed() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun isExpanded(): Boolean {
        return behavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    interface Callback {
        fun onStateChanged(bottomSheet: View, newState: Int)
        fun onSlide(bottomSheet: View, slideOffset: Float)
    }

}
