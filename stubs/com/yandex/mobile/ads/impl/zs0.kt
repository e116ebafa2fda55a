// Stand-in for the ad SDK's parsing errors.
package com.yandex.mobile.ads.impl

import org.json.JSONException
import org.json.JSONObject

object zs0 {
    /** The error for a [value] that the field [key] of [json] can't take. */
    fun a(json: JSONObject, key: String, value: Any): JSONException =
        JSONException("Value '$value' for key '$key' is not valid")
}
