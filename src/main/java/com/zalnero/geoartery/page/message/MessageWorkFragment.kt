/*
 * Fragment for the work message page that supplies MessageWorkModel to BaseMessageWorkFragment and
 * acts as its own BaseMessageWorkConfig. Its dataLoad body is empty.
 */
package com.zalnero.geoartery.page.message

import android.os.Bundle

import com.zalnero.base.base.BaseViewModel
import com.zalnero.business.page.message.BaseMessageWorkConfig
import com.zalnero.business.page.message.BaseMessageWorkFragment

class MessageWorkFragment : BaseMessageWorkFragment<MessageWorkModel>(),
    BaseMessageWorkConfig {

    companion object {
        /**
         * Creates the fragment with an empty argument Bundle.
         */
        fun newInstance(): MessageWorkFragment {
            val args = Bundle()
            val fragment = MessageWorkFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun rejectBusinessConfig(): BaseMessageWorkConfig {
        return this
    }

    override fun injectViewModel(): BaseViewModel {
        return MessageWorkModel()
    }

    /**
     * Left empty, so this fragment loads no data of its own.
     */
    override fun dataLoad() {

    }

}
