/*
 * Gives a default way to attach suppressed exceptions and to supply a Random, which subclasses
 * override. The base finds Throwable.addSuppressed by reflection when SuppressMethodLookup is
 * first used.
 */
package app.throwables

import java.lang.reflect.Method
import kotlin.random.Random
import random.FallbackThreadLocalRandom

@Suppress("unused")
internal open class ThrowableSuppressor {
    private object SuppressMethodLookup {
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Stays null if no such method exists, and then suppress does nothing.
            addSuppressedMethod = methods.find {
                it.name == "addSuppressed" && it.parameterTypes.first() == Throwable::class.java
            }
        }
    }

    open fun suppress(cause: Throwable, exception: Throwable) {
        @Suppress("NewAndroidApi") SuppressMethodLookup.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * The base version returns FallbackThreadLocalRandom.
     */
    open fun defaultPlatformRandom(): Random = FallbackThreadLocalRandom()
}
