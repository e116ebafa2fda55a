/*
 * Attaches suppressed exceptions by calling addSuppressed directly, and inherits the base Random.
 */
package app.throwables.jdk7

import app.throwables.ThrowableSuppressor

internal open class Jdk7ThrowableSuppressor : ThrowableSuppressor() {
    override fun suppress(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
