/*
 * Creates configuration service objects by passing the requested interface to DiscipleHttp under
 * the HTTP_CONFIG name.
 */
package com.obdatix.qtsconfigurationcenter.http

import com.obdatix.disciplehttp.DiscipleHttp

class ConfigHttp {
    companion object {
        fun <T> createConfigService(serviceClass: Class<T>): T {
            return DiscipleHttp.create("HTTP_CONFIG", serviceClass)
        }
    }
}
