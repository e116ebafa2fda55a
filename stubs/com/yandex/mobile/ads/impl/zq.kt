// Stand-in for the ad SDK's image background template: keeps what it is given.
package com.yandex.mobile.ads.impl

import org.json.JSONObject

class zq(val env: vs0, val parent: zq?, val topLevel: Boolean, val json: JSONObject) : be0<JSONObject> {
    override fun a(env: vs0, data: JSONObject): JSONObject = resolve(parent?.a(env, data), json, data)
}
