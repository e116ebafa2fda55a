/*
 * Draws the game-over score table and keeps the best score in the "Save" preferences under
 * "Score". The constructor reads the stored best once and writes the new score only when it is
 * strictly higher. Each draw then centres the score and either the old best or a "new hi score"
 * line inside the table texture.
 */
package ui

import assets.Assets
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.scenes.scene2d.Actor

class GameOverPanel(x: Float, y: Float, width: Float, height: Float, private val score: Int) : Actor() {

    private val layout = GlyphLayout()
    /**
     * Holds the value read before any update, so draw can still compare this run against the
     * previous best.
     */
    private val bestScore: Int

    init {
        // x is the panel's horizontal centre and y its bottom edge.
        setBounds(x - width / 2, y, width, height)
        val preferences = Gdx.app.getPreferences("Save")
        bestScore = preferences.getInteger("Score", 0)
        // The flush persists the new best; a score equal to the stored one is not written again.
        if (bestScore < score) {
            preferences.putInteger("Score", score)
            preferences.flush()
        }
    }

    override fun act(delta: Float) {
        super.act(delta)
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.draw(Assets.scoreTableTexture, x, y, width, height)
        Assets.run {
            layout.setText(fontButton, "score")
            // x + width/2 − layout.width/2 centres the text horizontally. Adding half the text
            // height to a fraction of the panel height sets its vertical place; here that fraction
            // is 0.76.
            fontButton.draw(batch, layout, x - layout.width / 2 + width / 2, y + layout.height / 2 + height * 0.76f)
            layout.setText(fontScoreBig, "$score")
            fontScoreBig.draw(batch, layout, x - layout.width / 2 + width / 2, y + layout.height / 2 + height * 0.52f)
            // Only a stored best strictly above this score shows the two best lines. A tie or a
            // higher score falls to the "new hi score" branch.
            if (bestScore > score) {
                layout.setText(fontButton, "best")
                fontButton.draw(batch, layout, x - layout.width / 2 + width / 2, y + layout.height / 2 + height * 0.26f)
                layout.setText(fontButton, "$bestScore")
                fontButton.draw(batch, layout, x - layout.width / 2 + width / 2, y + layout.height / 2 + height * 0.14f)
            } else {
                layout.setText(fontButton, "new hi score")
                fontButton.draw(batch, layout, x - layout.width / 2 + width / 2, y + layout.height / 2 + height * 0.26f)
            }
        }
    }
}
