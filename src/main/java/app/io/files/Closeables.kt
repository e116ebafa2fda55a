/*
 * Closes a resource after an operation, letting a close failure surface unless an earlier error
 * must stay primary.
 */
package app.io.files

import java.io.Closeable

internal object Closeables {
    fun closeWithSuppression(closeable: Closeable?, e: Throwable?) {
        // A null closeable is ignored.
        if (closeable == null) {
        }else if (e == null) {
            // Without a prior error, an exception from close propagates to the caller.
            closeable.close()
        }
        else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                // The original error stays the one thrown and carries the close failure as a
                // suppressed exception.
                e.addSuppressed(closeException)
            }
        }
    }
}
