/*
 * Wraps a zv, nq or zq value in one of three variants of the sealed type ll. It builds the variant
 * from JSON by its "type" name. Calling a(env, data) on the result then yields the kl variant with
 * the same name, built from the wrapped value's own a(env, data).
 */
package com.yandex.mobile.ads.impl

import org.json.JSONObject

sealed class ll : sd0, be0<kl> {
    open class e_2(value: zv) : ll() {
        private val c: zv = value

        open fun c(): zv = c
    }

    open class c_2(value: nq) : ll() {
        private val c: nq = value

        open fun c(): nq = c
    }

    open class d_2(value: zq) : ll() {
        private val c: zq = value

        open fun c(): zq = c
    }

    /**
     * Returns the wrapped value typed as Any; the factory casts it back to the variant's own type
     * when it reuses a template.
     */
    open fun b(): Any = when (this) {
        is e_2 -> c()
        is c_2 -> c()
        is d_2 -> c()
    }

    /**
     * The exhaustive when over the sealed variants keeps the mapping one-to-one: e_2 to kl.e_2,
     * c_2 to kl.c_2, d_2 to kl.d_2.
     */
    override fun a(env: vs0, data: JSONObject): kl = when (this) {
        is e_2 -> kl.e_2(c().a(env, data))
        is c_2 -> kl.c_2(c().a(env, data))
        is d_2 -> kl.d_2(c().a(env, data))
    }

    companion object {
        /**
         * A type that is none of the three names, with no template found for it, ends by throwing
         * the result of zs0.a.
         */
        private val b: (vs0, JSONObject) -> ll = { env, json ->
            var type = zd0.a(json, "type", null, env.b(), env, 2) as String
            // A cached template decides the type when one is registered under that name
            val template = env.a().a(type) as? ll
            if (template != null) {
                // The template's variant overrides the JSON's own type. For example, if "gradient"
                // finds an e_2 template, the type becomes "solid" and a zv is built, seeded from
                // that template.
                type = when (template) {
                    is e_2 -> "solid"
                    is c_2 -> "gradient"
                    is d_2 -> "image"
                }
            }
            when (type) {
                "solid" -> e_2(zv(env, template?.b() as zv?, false, json))
                "gradient" -> c_2(nq(env, template?.b() as nq?, false, json))
                "image" -> d_2(zq(env, template?.b() as zq?, false, json))
                else -> throw zs0.a(json, "type", type)
            }
        }

        /**
         * Returns the same factory lambda on every call.
         */
        fun a(): (vs0, JSONObject) -> ll = b
    }
}
