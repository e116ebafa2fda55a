package ui

import assets.Assets
import p1.d_2

class ScoreLabel(private val viewportUI: d_2) : k1.b_2() {

    private val layout = g1.d_2()

    var score = 0

    override fun l(batch: g1.a_2, delta: Float) {
        Assets.instance.run {
            // The layout is rebuilt every frame, so a new score shows without further calls.
            layout.c(fontScoreBottom, score.toString())
            fontScoreBottom.e(batch, layout, viewportUI.i() / 2 - layout.b / 2, viewportUI.h() / 8)
        }
    }
}
