/*
 * Subclass of BaseMessageWorkModel that adds no members; MessageWorkFragment instantiates it.
 */
package com.zalnero.geoartery.page.message

import com.zalnero.business.page.message.BaseMessageWorkModel

class MessageWorkModel : BaseMessageWorkModel(){
}
