/*
 * Fetches the privilege page config through ApiClient, cached under its path.
 */
package app.core.repository

import app.net.http.ApiClient

object PrivilegeRepository {
    suspend fun getConfig(readCache: Boolean) = ApiClient.request("privilege/config", readCache) { privilegeConfig() }
}
