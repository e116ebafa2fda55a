/*
 * Drives the menu and game-over screens through MainGame on the Headless backend. Each test checks
 * which screen follows a click and which GameListener calls were made. clear() empties the
 * recorded calls before each test, so each list holds only that test's calls. click finds the
 * button by its text on the stage that currently receives input.
 */
import assets.MainGame
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.scenes.scene2d.Stage
import menu.MenuScreen
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import ui.GameOverPanel
import app.game.screen.GameScreen as PlayScreen
import screen.GameScreen as GameOverScreen

class ScreensTest {
    @BeforeEach
    fun clear() {
        Headless.start()
        Headless.calls.clear()
    }

    @Test
    fun startShowsTheMenu() {
        MainGame.instance.create()
        assertTrue(MainGame.instance.screen is MenuScreen)
        assertEquals(listOf("play"), Headless.calls)
    }

    @Test
    fun playStartsARound() {
        MainGame.instance.setScreen(MenuScreen())
        click("play")
        assertTrue(MainGame.instance.screen is PlayScreen)
        // Building the menu records play, and the click adds stop before the round starts.
        assertEquals(listOf("play", "stop"), Headless.calls)
    }

    @Test
    fun replayStartsARound() {
        MainGame.instance.setScreen(GameOverScreen(3))
        click("replay")
        assertTrue(MainGame.instance.screen is PlayScreen)
        // The game-over screen records play when built, and replay adds stop, just as the menu's
        // button does.
        assertEquals(listOf("play", "stop"), Headless.calls)
    }

    @Test
    fun gameOverSavesAHigherScoreOnly() {
        val save = Gdx.app.getPreferences("Save")
        // With 50 saved, 30 shows the stored 50 and leaves it. A tie of 50 shows new hi score but
        // leaves 50 stored, and only 70 replaces it.
        save.putInteger("Score", 50).flush()

        assertEquals("50", shownLast(GameOverScreen(30)))
        assertEquals(50, save.getInteger("Score"))
        assertEquals("new hi score", shownLast(GameOverScreen(50)))
        assertEquals(50, save.getInteger("Score"))
        assertEquals("new hi score", shownLast(GameOverScreen(70)))
        assertEquals(70, save.getInteger("Score"))
        // Each of the three game-over screens records one play call.
        assertEquals(listOf("play", "play", "play"), Headless.calls)
    }

    /** The last line the game-over panel draws: the best score, or "new hi score". */
    private fun shownLast(screen: GameOverScreen): String {
        screen.render(1 / 60f)
        val panel = (Gdx.input.inputProcessor as Stage).actors.filterIsInstance<GameOverPanel>().single()
        // Rebuilds the panel's text from its private GlyphLayout, turning each glyph id into a
        // character.
        return panel.field<GlyphLayout>("layout").runs.joinToString("") { run -> run.glyphs.joinToString("") { it.id.toChar().toString() } }
    }
}
