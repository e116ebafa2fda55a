/*
 * A clickable actor that draws a stretched texture with its label centred over it. It runs the
 * given action as soon as a touch goes down.
 */
package ui

import assets.Assets
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class TextButton(x: Float, y: Float, width: Float, height: Float, private val text: String, action: (ClickListener) -> Unit) : Actor() {

    private val layout = GlyphLayout()

    init {
        // x is taken as the button's centre, so the left edge is shifted by half the width.
        setBounds(x - width / 2, y, width, height)
        addListener(object : ClickListener() {
            override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                // The action runs on press rather than on release. Returning super's result then
                // lets ClickListener track the touch as usual.
                action(this)
                return super.touchDown(event, x, y, pointer, button)
            }
        })
    }

    override fun act(delta: Float) {
        super.act(delta)
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.draw(Assets.downIslandTexture, x, y, width, height)
        Assets.run {
            layout.setText(fontButton, text)
            // Centres the label both ways within the button's bounds.
            fontButton.draw(batch, layout, x - layout.width / 2 + width / 2, y + layout.height / 2 + height / 2)
        }
    }
}
