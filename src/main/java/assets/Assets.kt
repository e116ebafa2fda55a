/*
 * Loads every texture, sound and font eagerly the first time the object is touched. It must
 * therefore first be accessed after libGDX has set up graphics and audio. Actors reference these
 * shared instances directly, and the fonts are built from a single TrueType file at fixed pixel
 * sizes.
 */
package assets

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter

object Assets {
    val ballTexture = Texture("sprites/ball.png")
    val tailTexture = Texture("sprites/tail.png")
    val ballDestroy1Texture = Texture("sprites/ball_destroy1.png")
    val ballDestroy2Texture = Texture("sprites/ball_destroy2.png")
    val ballDestroy3Texture = Texture("sprites/ball_destroy3.png")
    val ballDestroy4Texture = Texture("sprites/ball_destroy4.png")
    val downIslandTexture = Texture("sprites/down island.png")
    /**
     * Island splits this path on "/" and passes "up island.png" to the body loader, so the file
     * must stay exactly one folder deep.
     */
    val upIslandTexture = Texture("sprites/up island.png")
    val upIslandAnim1Texture = Texture("sprites/up island anim1.png")
    val upIslandAnim2Texture = Texture("sprites/up island anim2.png")
    val upIslandAnim3Texture = Texture("sprites/up island anim3.png")
    val upIslandRage1Texture = Texture("sprites/up island anim rage1.png")
    val upIslandRage2Texture = Texture("sprites/up island anim rage2.png")
    val upIslandRage3Texture = Texture("sprites/up island anim rage3.png")
    val scoreTableTexture = Texture("sprites/score_table.png")
    val androidTexture = Texture("sprites/android.png")
    val wylsaLogoTexture = Texture("sprites/wylsalogo.png")

    val collideBorderSound = Gdx.audio.newSound(Gdx.files.internal("sounds/collide_border.ogg")).apply {
        setVolume(1, 1f)
    }
    val collideDownSound = Gdx.audio.newSound(Gdx.files.internal("sounds/collide_down.ogg")).apply {
        setVolume(1, 1f)
    }
    val collideDynamicSound = Gdx.audio.newSound(Gdx.files.internal("sounds/collide_dynamic.ogg")).apply {
        setVolume(1, 1f)
    }
    val collideGameOverSound = Gdx.audio.newSound(Gdx.files.internal("sounds/collide_game_over.ogg")).apply {
        setVolume(1, 1f)
    }
    /**
     * EasterEgg plays this at volume 0.4 when an egg is collected.
     */
    val collectEasterEggSound = Gdx.audio.newSound(Gdx.files.internal("sounds/collect_eater_egg.ogg")).apply {
        setVolume(1, 1f)
    }

    /**
     * Each font is assigned only in loadFonts during init; callers can read it but cannot replace
     * it.
     */
    lateinit var fontScoreBottom: BitmapFont
        private set
    lateinit var fontButton: BitmapFont
        private set
    lateinit var fontScoreBig: BitmapFont
        private set

    /**
     * Kotlin runs this block after the property initializers above, so all textures and sounds are
     * loaded before fonts are generated.
     */
    init {
        loadFonts()
    }

    /**
     * One parameter object is reused, so each font keeps earlier settings unless they are reset.
     * fontScoreBig gets the color value set for fontButton.
     */
    private fun loadFonts() {
        val generator = FreeTypeFontGenerator(Gdx.files.internal("fonts/font.ttf"))
        val parameter = FreeTypeFontParameter()

        // Sizes are in pixels; fontScoreBig at 200 is the largest.
        parameter.size = 160
        parameter.color = Color.NAVY
        fontScoreBottom = generator.generateFont(parameter)

        parameter.size = 70
        parameter.color = Color.BLACK
        fontButton = generator.generateFont(parameter)

        parameter.size = 200
        fontScoreBig = generator.generateFont(parameter)

        // Disposing the generator frees its FreeType data; fonts it already generated keep their
        // own textures and stay usable.
        generator.dispose()
    }
}
