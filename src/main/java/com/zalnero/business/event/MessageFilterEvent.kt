/*
 * Event that carries a whole mutable list of message filter beans.
 */
package com.zalnero.business.event

import com.zalnero.business.bean.BaseMessageFilterBean

class MessageFilterEvent(val messageFilterBeanList: MutableList<BaseMessageFilterBean>)
