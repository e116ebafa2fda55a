/*
 * Shows the start menu: a stage on a fixed-size fit viewport holding one play button, with all
 * input routed to that stage. Building the screen calls GameEvents.play(). The button calls stop()
 * and then replaces this screen with a new play screen.
 */
package menu

import app.game.screen.GameScreen as PlayScreen
import assets.GameEvents
import assets.MainGame
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.FitViewport
import ui.TextButton

class MenuScreen : Screen {

    private val viewport = FitViewport(665.60004f, 1414.4f)
    private val stage = Stage(viewport)

    init {
        GameEvents.play()
        // One button, centred on the same fixed virtual size as the game-over screen.
        stage.addActor(TextButton(viewport.worldWidth / 2, viewport.worldHeight / 2 - 50f, 452f, 100f, "play") {
            // Stops what the constructor started with play() before the round starts.
            GameEvents.stop()
            MainGame.instance.setScreen(PlayScreen())
        })
        // Set after the button is added; input reaches this stage only until another screen sets
        // its own processor.
        Gdx.input.inputProcessor = stage
    }

    override fun resize(width: Int, height: Int) {
        viewport.update(width, height)
    }

    override fun render(delta: Float) {
        Gdx.gl.glClearColor(0.9f, 0.9f, 0.96f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        stage.act()
        stage.draw()
    }

    override fun show() {}

    override fun pause() {}

    override fun resume() {}

    override fun hide() {}

    override fun dispose() {}
}
