/*
 * Runs the ball as a gravity-free, non-rotating dynamic body with fully elastic contacts in the
 * shared world, and holds its speed steady. restoreVelocity or saveVelocity must run first,
 * because they set savedVelocity. After that, draw checks the speed about every 0.02 s and
 * restores any loss while keeping the current direction. Each draw also eases the drawn position
 * toward the body and paints the tail there. destroy stops the ball, pairs it with a four-frame
 * animation and removes the body once that animation ends.
 */
package actors

import app.game.screen.GameScreen
import assets.Assets
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.dermetfan.gdx.graphics.g2d.AnimatedBox2DSprite
import net.dermetfan.gdx.graphics.g2d.AnimatedSprite
import net.dermetfan.gdx.graphics.g2d.Box2DSprite
import net.dermetfan.utils.Pair
import kotlin.random.Random

class Ball(x: Float, y: Float, scale: Float) {

    companion object {
        /**
         * Proportional to screen width; it is both the scale passed to the body loader and the
         * drawn tail's width and height.
         */
        val ballSize = Gdx.graphics.width * 0.0018f
    }

    val body: Body

    private val box2DSprite: Box2DSprite

    private val tailSprite: Box2DSprite

    private val position = Vector2()

    /**
     * Stays unset until restoreVelocity or saveVelocity runs; until then draw applies no speed
     * correction.
     */
    private lateinit var savedVelocity: Vector2

    private var elapsedTime = 0f

    private val animatedBox2DSprite: AnimatedBox2DSprite

    private var destroyed = false

    var scale = scale
        private set

    init {
        val bodyDef = BodyDef()
        bodyDef.type = BodyDef.BodyType.DynamicBody
        bodyDef.position.set(x, y)
        // Continuous collision helps the fast ball not pass through thin chain walls between
        // steps.
        bodyDef.bullet = true
        bodyDef.gravityScale = 0f
        bodyDef.linearDamping = 0f
        bodyDef.fixedRotation = true

        body = GameScreen.WORLD.createBody(bodyDef)

        val fixtureDef: FixtureDef = FixtureDef()
        fixtureDef.density = 0f
        fixtureDef.friction = 0f
        // Zero friction and damping plus restitution 1 mean bounces keep their speed.
        fixtureDef.restitution = 1f

        fixtureDef.filter.categoryBits = 2

        box2DSprite = Box2DSprite(Assets.ballTexture)
        // The second '/'-separated segment of the texture's string form is the shape name the
        // loader looks up.
        GameScreen.bodyLoader.attach(
            body, box2DSprite.texture.toString().split("/")[1],
            fixtureDef,
            ballSize
        )

        val frames = com.badlogic.gdx.utils.Array<TextureRegion>()
        frames.add(TextureRegion(Assets.ballDestroy1Texture))
        frames.add(TextureRegion(Assets.ballDestroy2Texture))
        frames.add(TextureRegion(Assets.ballDestroy3Texture))
        frames.add(TextureRegion(Assets.ballDestroy4Texture))

        // Four frames at 0.1 s each in NORMAL mode finish after 0.4 s and then hold the last
        // frame.
        val animation = Animation(
            .1f, frames,
            Animation.PlayMode.NORMAL
        )
        animatedBox2DSprite = AnimatedBox2DSprite(AnimatedSprite(animation))

        // Pairs the sprite with this ball so code that reads the body's user data gets both.
        body.userData = Pair(box2DSprite, this@Ball)

        tailSprite = Box2DSprite(Assets.tailTexture)

        // Starts the drawn position at the body so the first easing step does not sweep in from
        // the origin.
        position.set(body.position)
    }

    fun draw(spriteBatch: SpriteBatch, delta: Float) {
        elapsedTime += delta
        if (::savedVelocity.isInitialized && !destroyed) {
            if (elapsedTime > .02f) {
                // Speed is measured as |x|+|y|; saved (3,-4) and current (-2,1) give 3 < 7, so
                // velocity becomes (-3,4); a zero component takes the negative sign.
                if ((Math.abs(body.linearVelocity.x) + Math.abs(body.linearVelocity.y)) <
                    (Math.abs(savedVelocity.x) + Math.abs(savedVelocity.y))
                ) {
                    body.setLinearVelocity(
                        Math.abs(savedVelocity.x) * (if (body.linearVelocity.x > 0) 1 else -1),
                        Math.abs(savedVelocity.y) * (if (body.linearVelocity.y > 0) 1 else -1)
                    )
                } else {
                    savedVelocity.set(body.linearVelocity.x, body.linearVelocity.y)
                }
                elapsedTime = 0f
            }

        }

        // Moves 38% of the remaining gap per call: with the body at 10 and the drawn point at 0,
        // it draws at 3.8, then 6.156.
        position.set(
            position.x + (body.position.x - position.x) * .38f,
            position.y + (body.position.y - position.y) * .38f
        )

        spriteBatch.draw(
            tailSprite, position.x, position.y,
            ballSize / 2f, ballSize / 2f,
            ballSize, ballSize, 1.2f, 1.2f, 0f
        )
    }

    fun destroy() {
        // Later calls return here, so the sound and the body removal happen at most once.
        if (destroyed) return

        destroyed = true

        CoroutineScope(Dispatchers.IO).launch {
            Assets.collideGameOverSound.play()
        }

        body.setLinearVelocity(Vector2(0f, 0f))
        // From here the body's user data points at the destroy animation instead of the still
        // sprite.
        body.userData = Pair(animatedBox2DSprite, this@Ball)

        // Waits until the world is unlocked and the destroy animation has finished, then removes the body
        // on the render thread, between two steps: from this thread a step could begin meanwhile.
        CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                if (!GameScreen.WORLD.isLocked && animatedBox2DSprite.animatedSprite.isAnimationFinished
                ) {
                    Gdx.app.postRunnable { GameScreen.WORLD.destroyBody(body) }
                    break
                }
            }
        }
    }

    fun restoreVelocity() {
        if (!::savedVelocity.isInitialized) {
            // The first launch picks a random horizontal direction and always heads down: a
            // 1080×2340 screen with scale 2 gives (±2, -2).
            savedVelocity = Vector2(
                Gdx.graphics.width / 1080f * (if (Random.Default.nextBoolean()) scale else -scale),
                Gdx.graphics.height / 2340f * -scale
            )
        }
        body.setLinearVelocity(savedVelocity.x, savedVelocity.y)
    }

    fun saveVelocity() {
        // The factor 1.0002 raises the speed slightly on every call.
        savedVelocity = body.linearVelocity.cpy().scl(1.0002f)
        restoreVelocity()

        // Converts vertical speed back into scale units: vy -2.0004 on a 2340-high screen gives
        // scale 2.0004.
        scale = Math.abs(body.linearVelocity.y / (Gdx.graphics.height / 2340f))
    }
}
