/*
 * Fetches a browse task's goods page by page from the mall service and passes them to the attached
 * view, and reports the task's progress with a separate request whose outcome is ignored. The view
 * lives in mView from attachView until detachView. Every callback reaches it through a null-safe
 * call, so a response that arrives after detach does nothing.
 */
package app.base.task.presenter

import app.chat.navigation.contract.TaskGoodsContract
import com.app.mall.MallApp
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.AllGoodsEntity
import com.frame.common.entity.TaskParm
import com.frame.core.entity.ShopUIEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.functions.Consumer

/** The browse task's goods (the task's goods plate), and the browse task (llrw) counted once browsed. */
class TaskGoodsListPresenter : BaseAppPresenter(), TaskGoodsContract.TaskGoodsListPresenter {
    var mView: TaskGoodsContract.TaskGoodsListView? = null

    override fun attachView(view: TaskGoodsContract.TaskGoodsListView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getTaskGoodsList(taskId: String, pageIndex: Int) {
        val param = ShopUIEntity.taskListParm()
        param.id = taskId
        param.pageIndex = pageIndex
        startTask(MallApp.getInstance().service.taskGoodsList(param),
            Consumer<BaseResponse<AllGoodsEntity>> {
                if (it.isOk) {
                    // the plate's answer: its platform (type), its list style (dataType) and its goods (data.list)
                    val plate = it.data ?: AllGoodsEntity()
                    // The list style goes to the view only with page 1, so the layout is set once
                    // per fresh load and not again for each later page.
                    if (pageIndex == 1) mView?.doDataStyle(plate.dataType)
                    // A missing plate or a missing list becomes an empty list, so showDatas always
                    // gets a non-null list, even when the response has no data.
                    mView?.showDatas(plate.data?.list?.toMutableList() ?: arrayListOf(), plate.type)
                } else {
                    mView?.showToast(it.message)
                }
            }, Consumer<Throwable> {
                // Network and parse failures show the throwable's message, the same way a non-ok
                // response shows its server message.
                mView?.showToast(it.message)
            })
    }

    override fun updateShareTimes() {
        // Both consumers are empty, so the count is sent with fixed task codes and neither success
        // nor failure reaches the view or the user.
        startTask(MallApp.getInstance().service.updateTaskTimes(TaskParm("llrw", "llrw01")), Consumer { }, Consumer { })
    }
}
