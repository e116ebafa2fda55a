/*
 * Checks the templates that ll.a() is expected to return for background JSON and what they resolve
 * to. It uses a vs0 environment whose logger adds each reported error to errors. The three cases
 * are a built-in type, a type named by a registered template, and an unknown or absent type.
 */
import com.yandex.mobile.ads.impl.kl
import com.yandex.mobile.ads.impl.ll
import com.yandex.mobile.ads.impl.nq
import com.yandex.mobile.ads.impl.sd0
import com.yandex.mobile.ads.impl.vs0
import org.json.JSONException
import org.json.JSONObject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackgroundTemplateTest {
    private val errors = mutableListOf<Exception>()

    /**
     * Each call builds a new environment, but all of them log into this instance's errors list,
     * which JUnit creates anew for each test.
     */
    private fun env(templates: Map<String, sd0> = emptyMap()) = vs0(templates) { errors += it }

    @Test
    fun solidResolvesToTheSolidBackground() {
        val env = env()
        val template = ll.a()(env, JSONObject("""{"type": "solid", "color": "#fff"}"""))
        assertTrue(template is ll.e_2)
        val resolved = template.a(env, JSONObject("""{"alpha": 1}"""))
        assertTrue(resolved is kl.e_2)
        assertEquals("#fff", resolved.value.getString("color"))
        assertEquals(1, resolved.value.getInt("alpha"))
    }

    @Test
    fun registeredTemplateDecidesTheVariantAndBecomesTheParent() {
        val base = ll.a()(env(), JSONObject("""{"type": "gradient", "angle": 90, "colors": 2}"""))
        val env = env(mapOf("fancy" to base))
        val template = ll.a()(env, JSONObject("""{"type": "fancy", "angle": 45}"""))
        assertTrue(template is ll.c_2)
        // The registered base's b() must be the exact parent object. resolve lays the parent's
        // fields down first and the template's own over them, so angle 90 becomes 45 while colors
        // 2 passes through.
        assertSame(base.b(), (template.b() as nq).parent)
        val resolved = template.a(env, JSONObject()) as kl.c_2
        assertEquals(45, resolved.value.getInt("angle"))
        assertEquals(2, resolved.value.getInt("colors"))
    }

    @Test
    fun unknownOrMissingTypeFails() {
        val unknown = assertThrows(JSONException::class.java) { ll.a()(env(), JSONObject("""{"type": "video"}""")) }
        assertTrue(unknown.message!!.contains("video"))
        assertThrows(JSONException::class.java) { ll.a()(env(), JSONObject("{}")) }
        // One logged error is expected in all. zd0.a logs its missing-field error before throwing
        // it, while zs0.a only builds its error without logging it.
        assertEquals(1, errors.size)
    }
}
