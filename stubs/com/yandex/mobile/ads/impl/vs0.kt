// Stand-in for the ad SDK's parsing environment: the templates registered by name, and the logger
// that parsing errors are reported to.
package com.yandex.mobile.ads.impl

class vs0(private val templates: Map<String, sd0>, private val logger: (Exception) -> Unit) {
    fun interface Templates {
        fun a(name: String): sd0?
    }

    fun a(): Templates = Templates { templates[it] }

    fun b(): (Exception) -> Unit = logger
}
