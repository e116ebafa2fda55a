/*
 * A single libGDX Game. Its create() stops the back key's default system handling and opens
 * MenuScreen. The other overrides only pass through to Game.
 */
package assets

import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.Screen
import menu.MenuScreen

class MainGame private constructor() : Game() {
    companion object {
        /**
         * The constructor is private, so this eagerly built object is the only instance.
         */
        val instance = MainGame()
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
    }

    override fun create() {
        Gdx.input.setCatchKey(Input.Keys.BACK, true)

        setScreen(MenuScreen())
    }

    override fun setScreen(screen: Screen?) {
        super.setScreen(screen)
    }

    override fun dispose() {
        super.dispose()
    }

    override fun pause() {
        super.pause()
    }

    override fun render() {
        super.render()
    }

    override fun resume() {
        super.resume()
    }
}
