package app.common.helper.util

import com.app.mall.MallApp
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable

/**
 * Mall service calls whose reply wraps one BaseResponse in another; the caller gets the inner one
 * (or, when the outer carries none, the outer's code and message with no data).
 */
object JavaToKotlinHelper {

    @JvmStatic
    fun appSelectGoodsPlate(param: ThemeEntity.param?): Observable<BaseResponse<TotalEntity<ThemeEntity>>> =
        MallApp.instance.service.appSelectGoodsPlate(param).map { outer ->
            outer.data ?: BaseResponse<TotalEntity<ThemeEntity>>().apply {
                code = outer.code
                message = outer.message
            }
        }
}
