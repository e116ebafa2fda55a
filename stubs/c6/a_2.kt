// Stand-in for the Kotlin runtime's internal base of its platform-backed Random, which
// kotlin-stdlib does not export: a Random whose bits all come from the java.util.Random of g().
package c6

import kotlin.random.Random

abstract class a_2 : Random() {
    /** The java.util.Random every draw comes from. */
    abstract fun g(): java.util.Random

    /** The bounded draw in [from, until). */
    open fun f(from: Int, until: Int): Int = super.nextInt(from, until)

    override fun nextBits(bitCount: Int): Int = if (bitCount == 0) 0 else g().nextInt() ushr (32 - bitCount)

    override fun nextInt(from: Int, until: Int): Int = f(from, until)
}
