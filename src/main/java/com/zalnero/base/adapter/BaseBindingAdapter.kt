/*
 * Quick-adapter base that builds each row's holder from the subclass's ViewBinding type argument
 * through reflection. Because the layout comes from the binding class, it passes layout id 0 to
 * BaseQuickAdapter.
 */
package com.zalnero.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalnero.base.base.VBViewHolder

import java.lang.reflect.ParameterizedType

/**
 * -----------------------------------------------------------------
 * Description:        Adapter 公共封装
 * -----------------------------------------------------------------
 */
abstract class BaseBindingAdapter<VB : ViewBinding, T> @JvmOverloads constructor(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VBViewHolder<VB>>(0, data) {

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        // The direct subclass must name a concrete binding class as its first type argument. For
        // example, class FooAdapter : BaseBindingAdapter<ItemFooBinding, Foo>() resolves to
        // ItemFooBinding, but a deeper or still-generic subclass breaks this cast.
        val vbClass =
            ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>)
        // Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) with a null
        // receiver. attachToParent is false because RecyclerView attaches the row itself.
        val viewBinding =
            vbClass.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
                .invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        return VBViewHolder(viewBinding, viewBinding.root)
    }

}
