/*
 * Shows the game-over screen: a score panel and a replay button on a Stage drawn through a
 * fixed-size fit viewport. Construction calls GameEvents.play() and routes input to the stage.
 * Pressing replay calls GameEvents.stop() and then swaps in a new play screen.
 */
package screen

import app.game.screen.GameScreen as PlayScreen
import assets.GameEvents
import assets.MainGame
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.viewport.FitViewport
import com.badlogic.gdx.utils.viewport.Viewport
import ui.GameOverPanel
import ui.TextButton

class GameScreen(score: Int) : Screen {

    private val camera = OrthographicCamera()
    private val viewport: Viewport
    private val stage: Stage

    init {
        GameEvents.play()
        // The world is fixed at 665.6 by 1414.4 units whatever the window size, and FitViewport
        // scales it without changing its aspect ratio.
        viewport = FitViewport(665.60004f, 1414.4f)
        camera.setToOrtho(false, viewport.worldWidth, viewport.worldHeight)
        stage = Stage(viewport)
        // Both actors treat x as their centre, so 332.8 centres them. The panel's bottom edge sits
        // at 0.46 × 1414.4 ≈ 650.6 and the button's at about 452.6.
        stage.addActor(GameOverPanel(viewport.worldWidth / 2, viewport.worldHeight * 0.46f, 452f, 700f, score))
        stage.addActor(TextButton(viewport.worldWidth / 2, viewport.worldHeight * 0.32f, 452f, 100f, "replay") {
            GameEvents.stop()
            MainGame.instance.setScreen(PlayScreen())
        })
        // Without this, the replay button's click listener would receive no touches.
        Gdx.input.inputProcessor = stage
    }

    override fun resize(width: Int, height: Int) {
        // Refits the fixed world to the new window size on every resize.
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
