package com.zalnero.business.event

import com.zalnero.base.bean.BaseMessageBean

/**
 * Groups message events. Only JumpTask carries data; the others signal by class alone.
 */
class MessageEvent {
    class UpdateMessageData

    class CleanAllNewMessage

    class JumpTask(val bean: BaseMessageBean)

    class Update

    /** The message tab now shown, by index. */
    class SetHasNewMessageTabIndex(val index: Int)
}
