/*
 * GameEvents calls these when play or stop is requested.
 */
package assets

interface GameListener {
    fun onStop()
    fun onPlay()
}
