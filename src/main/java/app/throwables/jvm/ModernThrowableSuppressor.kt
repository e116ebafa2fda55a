/*
 * Keeps the direct addSuppressed suppression and replaces the default Random with
 * ThreadLocalRandomAdapter.
 */
package app.throwables.jvm

import app.throwables.jdk7.Jdk7ThrowableSuppressor
import kotlin.random.Random
import random.ThreadLocalRandomAdapter

internal open class ModernThrowableSuppressor : Jdk7ThrowableSuppressor() {
    override fun defaultPlatformRandom(): Random = ThreadLocalRandomAdapter()
}
