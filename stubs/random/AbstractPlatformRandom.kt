// Stand-in for the Kotlin runtime's internal base of its platform-backed Random, which
// kotlin-stdlib does not export: a Random whose bits all come from the java.util.Random of impl.
package random

import kotlin.random.Random

abstract class AbstractPlatformRandom : Random() {
    /** The java.util.Random every draw comes from. */
    abstract val impl: java.util.Random

    override fun nextBits(bitCount: Int): Int = if (bitCount == 0) 0 else impl.nextInt() ushr (32 - bitCount)
}
