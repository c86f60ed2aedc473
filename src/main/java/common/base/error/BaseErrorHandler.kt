package common.base.error

import cn.buding.gumpert.common.model.APIResult
import cn.buding.gumpert.common.model.ApiException
import java.io.IOException

/** Turns a failed call into an APIResult.Error; subclasses act on particular status codes. */
open class BaseErrorHandler {
    @Throws(IOException::class)
    open fun handleException(exception: Exception, errorMessage: String): APIResult.Error =
        APIResult.Error(exception as? ApiException ?: ApiException(-1, errorMessage))
}
