// Stand-in for the ad SDK's JSON field reader.
package com.yandex.mobile.ads.impl

import org.json.JSONException
import org.json.JSONObject

object zd0 {
    /** Reads the required field [key]; a missing value fails. ll passes no validator. */
    fun a(json: JSONObject, key: String, validator: ((Any) -> Boolean)?, logger: (Exception) -> Unit, env: vs0, type: Int): Any {
        return json.opt(key) ?: throw JSONException("Value for key '$key' is missing").also(logger)
    }
}
