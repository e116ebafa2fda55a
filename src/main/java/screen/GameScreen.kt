package screen

import a1.o_2
import assets.GameEvents
import assets.MainGame
import f1.j_2
import g1.g_2
import k1.h_2
import p1.d_2
import play.PlayScreen
import ui.GameOverPanel
import ui.TextButton

class GameScreen(score: Int) : o_2 {

    companion object {

    }

    private val camera = j_2()
    private val viewport: d_2
    private val stage: h_2

    init {
        g_2()
        GameEvents.instance.play()
        // Fixed virtual size; positions below are fractions of it, so the layout holds on any
        // window.
        viewport = p1.a_2(665.60004f, 1414.4f)
        camera.d(false, (viewport as p1.a_2).i(), (viewport as p1.a_2).h())
        stage = h_2(viewport)
        // Panel sits horizontally centred at 46% of the height, above the button at 32%.
        stage.J(GameOverPanel((viewport as p1.a_2).i() / 2, (viewport as p1.a_2).h() * 0.46f, 452f, 700f, score))
        stage.J(TextButton((viewport as p1.a_2).i() / 2, (viewport as p1.a_2).h() * 0.32f, 452f, 100f, "replay") {
            // Stops what the constructor started with play() before the next screen starts its
            // own.
            GameEvents.instance.stop()
            MainGame.instance.setScreen(PlayScreen())
        })
        a1.g_2.d.b(stage)
    }

    override fun a(width: Int, height: Int) {
        viewport.o(width, height)
    }

    override fun b(delta: Float) {
        a1.g_2.f.A(0.9f, 0.9f, 0.96f, 1f)
        // GL_COLOR_BUFFER_BIT
        a1.g_2.f.k(16384)
        stage.O()
        stage.H()
    }

    override fun show() {}

    override fun pause() {}

    override fun resume() {}

    override fun c() {}
}
