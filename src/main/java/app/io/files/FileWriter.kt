/*
 * Writes a byte array to a file, overwriting what was there, and always closes the stream.
 */
package app.io.files

import java.io.File
import java.io.FileOutputStream

private object FileWriter {
    fun File.writeBytes(array: ByteArray) {
        val stream = FileOutputStream(this)
        try {
            stream.write(array)
        } catch (e: Throwable) {
            // On a write failure, close errors are attached to it and the write error is rethrown.
            Closeables.closeWithSuppression(stream, e)
            throw e
        }
        // After a successful write, an exception from close propagates.
        Closeables.closeWithSuppression(stream, null)
    }
}
