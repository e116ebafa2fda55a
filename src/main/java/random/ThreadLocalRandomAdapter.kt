/*
 * Backs AbstractPlatformRandom with ThreadLocalRandom, fetching the calling thread's generator on
 * each use rather than storing one.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomAdapter : AbstractPlatformRandom() {
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override val impl: Random get() = ThreadLocalRandom.current()
}
