/*
 * Draws the current score centred horizontally, one eighth of the way up the given UI viewport.
 */
package ui

import assets.Assets
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.utils.viewport.Viewport

class ScoreLabel(private val viewportUI: Viewport) : Actor() {

    private val layout = GlyphLayout()

    /**
     * Set from outside; draw reads it each frame, so a change shows on the next draw.
     */
    var score = 0

    override fun draw(batch: Batch, parentAlpha: Float) {
        Assets.run {
            layout.setText(fontScoreBottom, score.toString())
            fontScoreBottom.draw(batch, layout, viewportUI.worldWidth / 2 - layout.width / 2, viewportUI.worldHeight / 8)
        }
    }
}
