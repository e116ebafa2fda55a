// Stand-in for the ad SDK's JSON field reader.
package com.yandex.mobile.ads.impl

import org.json.JSONException
import org.json.JSONObject

object zd0 {
    /** Reads the required field [key]; a missing value, or one the validator refuses, fails. */
    fun a(json: JSONObject, key: String, validator: ((Any) -> Boolean)?, logger: (Exception) -> Unit, env: vs0, type: Int): Any {
        val value = json.opt(key) ?: throw JSONException("Value for key '$key' is missing").also(logger)
        if (validator != null && !validator(value)) throw zs0.a(json, key, value).also(logger)
        return value
    }
}
