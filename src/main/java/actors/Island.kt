/*
 * Creates a static, fully bouncy Box2D body whose shape comes from the up-island texture. The
 * body's user data switches between the still sprite and one of two eight-frame animations, normal
 * or rage. setState stores the state, puts the current animation into the user data and starts it.
 * update, run each frame, waits for that animation to finish, then restores the still sprite and
 * picks the next animation from state. The animation that plays therefore reflects the state
 * stored before the previous one finished, not the state just passed in.
 */
package actors

import app.game.screen.GameScreen
import assets.Assets
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.utils.Array
import net.dermetfan.utils.Pair
import net.dermetfan.gdx.graphics.g2d.AnimatedBox2DSprite
import net.dermetfan.gdx.graphics.g2d.AnimatedSprite
import net.dermetfan.gdx.graphics.g2d.Box2DSprite

class Island(x: Float, y: Float) {
    val body: Body
    private val sprite: Box2DSprite
    private var animation: AnimatedBox2DSprite
    private val normalAnimation: AnimatedBox2DSprite
    private val alternateAnimation: AnimatedBox2DSprite
    /**
     * A value above 1 selects the rage frames, starting with the next play after the current one
     * finishes.
     */
    private var state = 0

    init {
        val bodyDef = BodyDef().apply {
            type = BodyDef.BodyType.StaticBody
            position.set(x, y)
            linearDamping = 0f
        }

        body = GameScreen.WORLD.createBody(bodyDef)

        val fixtureDef = FixtureDef().apply {
            density = 0f
            friction = 0f
            restitution = 1f
            filter.categoryBits = 4
        }
        sprite = Box2DSprite(Assets.upIslandTexture)
        val fileName = sprite.texture.toString().split("/")[1]
        GameScreen.bodyLoader.attach(body, fileName, fixtureDef, sizeFactor)
        body.userData = Pair(sprite, this)

        // The same scale is copied to both animations so they line up with the still sprite.
        sprite.setScale(1.49f, 1.52f)

        // Eight frames at 0.04 s each play once in 0.32 s; NORMAL mode does not loop, so
        // isAnimationFinished becomes true.
        normalAnimation = AnimatedBox2DSprite(AnimatedSprite(Animation(
            0.04f,
            createNormalFrames(),
            Animation.PlayMode.NORMAL
        )))
        normalAnimation.setScale(sprite.scaleX, sprite.scaleY)

        alternateAnimation = AnimatedBox2DSprite(AnimatedSprite(Animation(
            0.04f,
            createAlternateFrames(),
            Animation.PlayMode.NORMAL
        )))
        alternateAnimation.setScale(sprite.scaleX, sprite.scaleY)

        animation = normalAnimation
    }

    /**
     * The frames run rest, rest, 1, 2, 3, 2, 1, rest, so the motion rises and falls back to the
     * still image.
     */
    private fun createNormalFrames() = run {
        val frames = Array<TextureRegion>()
        with(Assets) {
            frames.add(TextureRegion(upIslandTexture))
            frames.add(TextureRegion(upIslandTexture))
            frames.add(TextureRegion(upIslandAnim1Texture))
            frames.add(TextureRegion(upIslandAnim2Texture))
            frames.add(TextureRegion(upIslandAnim3Texture))
            frames.add(TextureRegion(upIslandAnim2Texture))
            frames.add(TextureRegion(upIslandAnim1Texture))
            frames.add(TextureRegion(upIslandTexture))
        }

        frames
    }

    private fun createAlternateFrames() = run {
        val frames = Array<TextureRegion>()
        with(Assets) {
            frames.add(TextureRegion(upIslandTexture))
            frames.add(TextureRegion(upIslandTexture))
            frames.add(TextureRegion(upIslandRage1Texture))
            frames.add(TextureRegion(upIslandRage2Texture))
            frames.add(TextureRegion(upIslandRage3Texture))
            frames.add(TextureRegion(upIslandRage2Texture))
            frames.add(TextureRegion(upIslandRage1Texture))
            frames.add(TextureRegion(upIslandTexture))
        }

        frames
    }

    fun setState(state: Int) {
        this.state = state
        // The user data now holds the animation instead of the still sprite, and stays that way
        // until update swaps it back.
        body.userData = Pair(animation, this)
        animation.play()
    }

    fun update(delta: Float) {
        if (animation.animatedSprite.isAnimationFinished) {
            animation.stop()
            body.userData = Pair(sprite, this)
            // A finished animation is stopped before it is swapped out, so the next setState
            // starts the chosen one from the beginning.
            animation = if (state > 1) alternateAnimation else normalAnimation
        }
    }

    companion object {
        /**
         * This is public and derived from screen width; a width of 1080 gives 14.58.
         */
        val sizeFactor = 0.0135f * Gdx.graphics.width
    }
}
