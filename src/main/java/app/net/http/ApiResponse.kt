package app.net.http

/** The server's envelope: status 0 is success, anything else an error with its message. */
data class ApiResponse<T>(val status: Int = 0, val message: String = "", val data: T? = null)
