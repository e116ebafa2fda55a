package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomAdapter : c6.a_2() {
    /**
     * until is exclusive, and from must be below until or ThreadLocalRandom throws.
     */
    override fun f(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun g(): Random = ThreadLocalRandom.current()
}
