/*
 * Tests small library helpers: the reflect extensions that map between Java and Kotlin classes,
 * the random source and suppression of the two throwable suppressors, and
 * Closeables.closeWithSuppression. Each test calls the helper directly and checks identity, bounds
 * or suppressed exceptions, so no libGDX setup is needed.
 */
import app.io.files.Closeables
import app.throwables.ThrowableSuppressor
import app.throwables.jvm.ModernThrowableSuppressor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import random.ThreadLocalRandomAdapter
import reflect.javaObjectType
import reflect.kotlin
import java.io.Closeable
import java.io.IOException

class LibraryTest {
    @Test
    fun javaObjectTypeBoxesPrimitivesOnly() {
        assertSame(java.lang.Integer::class.java, Int::class.javaPrimitiveType!!.kotlin.javaObjectType)
        assertSame(java.lang.Boolean::class.java, java.lang.Boolean.TYPE.kotlin.javaObjectType)
        // Void.TYPE is the primitive class of void, so it too must map to its wrapper,
        // java.lang.Void.
        assertSame(java.lang.Void::class.java, Void.TYPE.kotlin.javaObjectType)
        assertSame(String::class.java, String::class.javaObjectType)
        assertEquals(String::class, String::class.java.kotlin)
    }

    @Test
    fun modernDefaultRandomDrawsFromThreadLocalRandomWithinBounds() {
        val random = ModernThrowableSuppressor().defaultPlatformRandom()
        assertTrue(random is ThreadLocalRandomAdapter)
        repeat(1000) {
            // The ranges are half-open: nextInt(-3, 4) must stay in -3..3 and nextInt(5) in 0..4.
            // A thousand draws make a stray value likely to show.
            assertTrue(random.nextInt(-3, 4) in -3..3)
            assertTrue(random.nextInt(5) in 0..4)
        }
    }

    @Test
    fun suppressorsAddTheSuppressedException() {
        for (suppressor in listOf(ThrowableSuppressor(), ModernThrowableSuppressor())) {
            val cause = IOException("write")
            val closing = IOException("close")
            suppressor.suppress(cause, closing)
            assertSame(closing, cause.suppressed.single())
        }
    }

    @Test
    fun closeFailureJoinsThePendingErrorOrPropagates() {
        var closed = 0
        val failing = Closeable { closed++; throw IOException("close") }
        val pending = IOException("write")
        Closeables.closeWithSuppression(failing, pending)
        assertEquals("close", pending.suppressed.single().message)
        // With no pending error there is nothing to attach the close failure to, so it must
        // propagate.
        assertThrows(IOException::class.java) { Closeables.closeWithSuppression(failing, null) }
        Closeables.closeWithSuppression(null, pending)
        // The count is 2 because the null closeable is skipped and only the two calls with failing
        // reach close().
        assertEquals(2, closed)
    }
}
