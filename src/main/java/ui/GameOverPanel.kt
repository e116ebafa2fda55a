package ui

import assets.Assets
import a1.g_2

class GameOverPanel(x: Float, y: Float, width: Float, height: Float, private val score: Int) : k1.b_2() {

    private val layout = g1.d_2()
    private val bestScore: Int

    init {
        E(x - width / 2, y, width, height)
        // The stored best is read before saving, so bestScore keeps the previous record for
        // drawing.
        val i = g_2.a.i("Save")
        bestScore = i.a("Score", 0)
        // Only a strictly higher score is written; a tie leaves the stored value as it is.
        if (bestScore < score) {
            i.b("Score", score)
            // flush() commits the new value; without it, the write is not guaranteed to persist.
            i.flush()
        }
    }

    override fun h(delta: Float) {
        super.h(delta)
    }

    override fun l(batch: g1.a_2?, delta: Float) {
        batch?.z(Assets.instance.scoreTableTexture, w(), x(), v(), r())
        Assets.instance.run {
            layout.c(fontButton, "score")
            fontButton.e(batch, layout, w() - layout.b / 2 + v() / 2, x() + layout.c / 2 + r() * 0.76f)
            layout.c(fontScoreBig, "$score")
            fontScoreBig.e(batch, layout, w() - layout.b / 2 + v() / 2, x() + layout.c / 2 + r() * 0.52f)
            // A tie also takes the "new hi score" branch: best 10, score 10 prints it with nothing
            // saved.
            if (bestScore > score) {
                layout.c(fontButton, "best")
                fontButton.e(batch, layout, w() - layout.b / 2 + v() / 2, x() + layout.c / 2 + r() * 0.26f)
                layout.c(fontButton, "$bestScore")
                fontButton.e(batch, layout, w() - layout.b / 2 + v() / 2, x() + layout.c / 2 + r() * 0.14f)
            } else {
                layout.c(fontButton, "new hi score")
                fontButton.e(batch, layout, w() - layout.b / 2 + v() / 2, x() + layout.c / 2 + r() * 0.26f)
            }
        }
    }

    companion object {

    }
}
