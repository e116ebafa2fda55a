package desktop

import assets.GameEvents
import assets.GameListener
import assets.MainGame
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

/**
 * Starts the game in a portrait window, half of the 1080x2340 it is laid out for. The listener is
 * a plain stand-in for the platform side, which on the desktop only logs each call.
 */
object DesktopLauncher : GameListener {
    override fun onStop() = Gdx.app.log("GameListener", "stop")

    override fun onPlay() = Gdx.app.log("GameListener", "play")

    @JvmStatic
    fun main(args: Array<String>) {
        GameEvents.setListener(this)
        Lwjgl3Application(MainGame.instance, Lwjgl3ApplicationConfiguration().apply {
            setTitle("Arcade")
            setWindowedMode(540, 1170)
            // The play screen steps its world by 1/58 s a frame, so frames must not outrun the
            // display's 60 Hz, which vsync alone does not ensure (under Xvfb it does nothing).
            setForegroundFPS(60)
        })
    }
}
