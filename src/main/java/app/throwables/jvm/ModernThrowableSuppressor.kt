package app.throwables.jvm

import app.throwables.jdk7.Jdk7ThrowableSuppressor
import kotlin.random.Random

internal open class ModernThrowableSuppressor : Jdk7ThrowableSuppressor() {
    /**
     * Changes only the Random source; suppression is inherited.
     */
    override fun createStrategy(): Random = d6.a_2()
}
