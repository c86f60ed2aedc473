// Replacement for the maker's common model library: the result of one API call.
package cn.buding.gumpert.common.model

sealed class APIResult<out T> {
    data class Success<out T>(val data: T) : APIResult<T>()
    data class Error(val exception: ApiException) : APIResult<Nothing>()
}

/** status is the envelope's status code (or -1 when the call never got an answer). */
class ApiException(val status: Int, message: String) : Exception(message)
