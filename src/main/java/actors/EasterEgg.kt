/*
 * Creates a dynamic Box2D body in GameScreen.WORLD. Its shape comes from GameScreen.bodyLoader,
 * looked up by the egg texture's file name. The body is launched downward with a random sideways
 * drift and spin, both scaled by EggType.scale. collect() marks the type as found in the "Save"
 * preferences, plays the collect sound on an IO coroutine and sets the public collected flag.
 */
package actors

import app.game.screen.GameScreen
import assets.Assets
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.FixtureDef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.dermetfan.utils.Pair
import net.dermetfan.gdx.graphics.g2d.Box2DSprite
import kotlin.random.Random

/**
 * A falling collectible. Its body's user data holds a Pair of the sprite and this egg.
 */
class EasterEgg(x: Float, y: Float, private val type: EggType) {
    val body: Body
    private val sprite: Box2DSprite
    var collected = false
    init {
        val bodyDef = BodyDef().apply {
            this.type = BodyDef.BodyType.DynamicBody
            // Shifts the spawn point left by half of sizeFactor, the same scale passed to attach
            // below.
            position.set(x - sizeFactor / 2, y)
            // Bullet mode turns on continuous collision, so a fast body is less likely to pass
            // through thin fixtures between steps.
            bullet = true
            linearDamping = 0f
        }

        body = GameScreen.WORLD.createBody(bodyDef)

        val fixtureDef = FixtureDef().apply {
            density = 0f
            friction = 0f
            restitution = 1f
            // 6 sets bits 2 and 4, so this egg shares bit 4 with the category Island uses.
            filter.categoryBits = 6
        }

        sprite = Box2DSprite(type.texture)
        // For a file-backed texture, toString gives its path, so "sprites/android.png" yields
        // "android.png"; this relies on the asset path having exactly one folder.
        val fileName = sprite.texture.toString().split("/")[1]
        GameScreen.bodyLoader.attach(body, fileName, fixtureDef, sizeFactor)
        body.userData = Pair(sprite, this)

        // nextInt's upper bound is exclusive: for ANDROID, 24/3 = 8 gives 1..7, and for WYLSA,
        // 14/3 = 4 gives 1..3. On a 1080-pixel-wide screen the width factor is 1.
        val horizontalVelocity = Gdx.graphics.width.toFloat() / 1080 *
                Random.nextInt(1, type.scale.toInt() / 3) *
                (if (Random.nextBoolean()) 1 else -1)
        // Negative y points down in Box2D's default y-up frame; at a height of 2340, ANDROID falls
        // at 24 and WYLSA at 14.
        val verticalVelocity = Gdx.graphics.height.toFloat() / 2340 * -type.scale

        body.setLinearVelocity(Vector2(horizontalVelocity, verticalVelocity))
        body.angularVelocity =  Random.nextInt(1, type.scale.toInt() / 3) *
                (if (Random.nextBoolean()) 1 else -1).toFloat()
    }

    fun collect() {
        val preferences = Gdx.app.getPreferences("Save")
        // The key is the enum name, such as "ANDROID"; flush writes it to storage right away.
        preferences.putBoolean(type.toString(), true)
        preferences.flush()
        // Each call builds a new scope, so the sound plays off the calling thread.
        CoroutineScope(Dispatchers.IO).launch {
            Assets.collectEasterEggSound.play(0.4f)
        }
        collected = true
    }

    companion object {
        /**
         * This is read from Gdx.graphics when the companion first loads, so libGDX must already be
         * running; a width of 1080 gives 1.944.
         */
        private val sizeFactor = 0.0018f * Gdx.graphics.width
    }

    enum class EggType(val texture: Texture, val scale: Float) {
        ANDROID (Assets.androidTexture, 24f),
        WYLSA (Assets.wylsaLogoTexture, 14f)
    }
}
