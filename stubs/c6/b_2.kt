// Stand-in for the Kotlin runtime's internal fallback Random: one java.util.Random per thread.
package c6

class b_2 : a_2() {
    private val random = ThreadLocal.withInitial { java.util.Random() }

    override fun g(): java.util.Random = random.get()
}
