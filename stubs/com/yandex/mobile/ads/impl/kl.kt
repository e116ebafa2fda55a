// Stand-in for the ad SDK's resolved background: one variant per template kind, holding what
// zv (solid), nq (gradient) or zq (image) resolves to.
package com.yandex.mobile.ads.impl

import org.json.JSONObject

sealed class kl(val value: JSONObject) {
    class e_2(value: JSONObject) : kl(value)
    class c_2(value: JSONObject) : kl(value)
    class d_2(value: JSONObject) : kl(value)
}
