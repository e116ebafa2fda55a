// Stand-in for the ad SDK's gradient background template: keeps what it is given.
package com.yandex.mobile.ads.impl

import org.json.JSONObject

class nq(val env: vs0, val parent: nq?, val topLevel: Boolean, val json: JSONObject) : be0<JSONObject> {
    override fun a(env: vs0, data: JSONObject): JSONObject = resolve(parent?.a(env, data), json, data)
}
