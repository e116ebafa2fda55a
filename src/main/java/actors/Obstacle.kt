/*
 * Places a static obstacle body in the shared world at (x, y). Its elastic, frictionless fixture
 * takes its shape from the body loader, found by the texture's name. The shape is scaled by
 * obstacleSize, which is proportional to screen width. The body's user data pairs the sprite with
 * the obstacle so both can be found from the body.
 */
package actors

import app.game.screen.GameScreen
import assets.Assets
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.FixtureDef
import net.dermetfan.gdx.graphics.g2d.Box2DSprite
import net.dermetfan.utils.Pair

class Obstacle(x: Float, y: Float) {

    val body: Body

    private val sprite: Box2DSprite

    init {
        val bodyDef = BodyDef()
        bodyDef.type = BodyDef.BodyType.StaticBody
        bodyDef.position.set(x, y)
        bodyDef.linearDamping = 0f

        body = GameScreen.WORLD.createBody(bodyDef)

        val fixtureDef = FixtureDef()
        fixtureDef.density = 0f
        fixtureDef.friction = 0f
        fixtureDef.restitution = 1f

        fixtureDef.filter.categoryBits = 3

        sprite = Box2DSprite(Assets.downIslandTexture)
        GameScreen.bodyLoader.attach(
            body, sprite.texture.toString().split("/")[1],
            fixtureDef,
            obstacleSize
        )

        body.setUserData(Pair(sprite, this@Obstacle))
    }

    companion object {
        /**
         * Proportional to screen width, so obstacles scale with the display.
         */
        val obstacleSize = Gdx.graphics.width * 0.0092f
    }
}
