/*
 * Forwards play and stop requests to one optional listener; calls do nothing until one is set.
 */
package assets

object GameEvents {
    private var listener: GameListener? = null

    fun setListener(listener: GameListener?) {
        GameEvents.listener = listener
    }

    fun play() {
        listener?.onPlay()
    }

    fun stop() {
        listener?.onStop()
    }
}
