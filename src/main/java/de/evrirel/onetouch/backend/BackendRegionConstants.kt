/*
 * Fixed markets-config URLs chosen by cmsBackend, plus a push platform identifier.
 */
package de.evrirel.onetouch.backend

/**
 * Region-specific backend constants.
 */
object BackendRegionConstants {

    const val MARKETS_URL_PRELIVE = "https://pre-apps.example/onetouch/configs/markets_cn.json"
    const val MARKETS_URL_LIVE = "https://apps.example/onetouch/configs/markets_cn.json"

    const val PUSH_PLATTFORM = "baidu"
}
