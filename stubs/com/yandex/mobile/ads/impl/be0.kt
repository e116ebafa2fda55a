// Stand-in for the ad SDK's template interface: a template resolves against the data it is given.
package com.yandex.mobile.ads.impl

import org.json.JSONObject

interface be0<T> {
    fun a(env: vs0, data: JSONObject): T
}

/** The parent's resolved fields, then the template's own, then the data's: a later one wins. */
internal fun resolve(parent: JSONObject?, template: JSONObject, data: JSONObject): JSONObject {
    val resolved = JSONObject()
    for (source in listOfNotNull(parent, template, data)) {
        for (key in source.keySet()) resolved.put(key, source.get(key))
    }
    return resolved
}
