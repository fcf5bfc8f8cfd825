/*
 * Serves the personal-center screen: it uploads a new avatar as a multipart request and publishes
 * the server's result through `photoModel`. It also exposes `messageModel`, whose list size the
 * activity turns into the unread-count text. `queryMessage` reads the current user's "NewTask"
 * messages from the local database.
 */
package com.zalnero.geoartery.page.personal

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.zalnero.base.http.ProgressObserver
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.RxSchedulers
import com.zalnero.base.util.ToastUtils
import com.zalnero.business.page.personalcenter.BasePersonalCenterModel
import com.zalnero.geoartery.bean.person.AvatarBean
import com.zalnero.geoartery.greendao.MainDbDao
import com.zalnero.geoartery.greendao.dao.MessageBeanDao
import com.zalnero.geoartery.greendao.db.MessageBean
import com.zalnero.geoartery.http.ApiService
import com.zalnero.geoartery.http.bean.Result
import com.zalnero.geoartery.manager.UserManager

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * @title: PersonalCenterModel
 */
class PersonalCenterModel : BasePersonalCenterModel() {

    /**
     * Set only in `onSuccess`, so the activity's compress-and-delete step runs only after a
     * successful upload.
     */
    val photoModel = MutableLiveData<AvatarBean>()

    /**
     * The activity observes this and shows "0", the list size, or "99+" above 99.
     */
    val messageModel = MutableLiveData<List<MessageBean>>()

    /**
     * 设置头像
     */
    fun setPhoto(context: Context, filePath: String, token: String) {
        val file = File(filePath)

        // 创建 RequestBody，用于封装构建RequestBody
        val requestFile: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // MultipartBody.Part  和后端约定好的字段名为 Avatar
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("Avatar", file.name, requestFile)

        // The call runs on IO and delivers to the main thread, which the `photoModel.value`
        // assignment requires, since LiveData's setValue must run on the main thread.
        RxHttp.getInstance().getApi(ApiService::class.java).setPhoto(body, token)
            .compose(RxSchedulers.observableIO2Main(context))
            .subscribe(object : ProgressObserver<Result<AvatarBean>>(context, "正在上传") {
                override fun onSuccess(result: Result<AvatarBean>) {
                    photoModel.value = result.result
                }

                // The `online` flag chooses between showing the server error message and a fixed
                // offline notice.
                override fun onFailure(e: Throwable, errorMsg: String, online: Boolean) {
                    if (online) {
                        ToastUtils.showToast("上传失败：$errorMsg")
                    } else {
                        ToastUtils.showToast("离线模式，头像修改失败")
                    }
                }
            })
    }

    /**
     * Matches rows whose Type equals "NewTask" and whose UserId equals the current account, so
     * other users' messages stored in the same database are excluded.
     */
    private fun queryMessage(): List<MessageBean> {

        return MainDbDao.syncQueryMessage(
            MessageBeanDao.Properties.Type.eq("NewTask"),
            MessageBeanDao.Properties.UserId.eq(UserManager.getUserAccount())
        )
    }

    fun getMessageNumber(context: Context) {
        // 消息数量查询暂未启用
    }
}
