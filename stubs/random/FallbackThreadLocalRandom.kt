// Stand-in for the Kotlin runtime's internal fallback Random: one java.util.Random per thread.
package random

class FallbackThreadLocalRandom : AbstractPlatformRandom() {
    private val random = ThreadLocal.withInitial { java.util.Random() }

    override val impl: java.util.Random get() = random.get()
}
