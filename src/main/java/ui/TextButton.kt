package ui

import assets.Assets
import k1.f_2

class TextButton(x: Float, y: Float, width: Float, height: Float, private val text: String, action: (m1.a_2) -> Unit) : k1.b_2() {

    private val layout = g1.d_2()

    init {
        // x is the horizontal centre: a 452-wide button at x 332.8 starts at 106.8, while y is
        // used as given.
        E(x - width / 2, y, width, height)
        i(object : m1.a_2() {
            override fun i(event: f_2?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                // The action runs before the base handler and receives this listener.
                action(this)
                return super.i(event, x, y, pointer, button)
            }
        })
    }

    override fun h(delta: Float) {
        super.h(delta)
    }

    override fun l(batch: g1.a_2?, delta: Float) {
        batch?.z(Assets.instance.downIslandTexture, w(), x(), v(), r())
        Assets.instance.run {
            layout.c(fontButton, text)
            fontButton.e(batch, layout, w() - layout.b / 2 + v() / 2, x() + layout.c / 2 + r() / 2)
        }
    }
}
