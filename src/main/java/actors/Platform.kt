/*
 * Adds a static, non-bouncing open chain at (x, y) shaped like a U with the top left open.
 * Restitution 0 means things that hit it do not rebound.
 */
package actors

import app.game.screen.GameScreen
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.ChainShape
import com.badlogic.gdx.physics.box2d.FixtureDef

class Platform(x: Float, y: Float, width: Float, height: Float) {

    private val body: Body

    init {
        val bodyDef = BodyDef()
        bodyDef.type = BodyDef.BodyType.StaticBody
        bodyDef.position.set(x, y)

        body = GameScreen.WORLD.createBody(bodyDef)

        val fixtureDef = FixtureDef()
        fixtureDef.density = 0f
        fixtureDef.friction = 0f
        fixtureDef.restitution = 0f
        fixtureDef.filter.categoryBits = 5

        val chainShape = ChainShape()
        // Points run down the left side, along the bottom and up the right, inset by 0.1; the
        // sides are height/5.4 tall, so height 54 gives sides 10 tall.
        chainShape.createChain(
            arrayOf(
                Vector2(.1f, height / 5.4f), Vector2(.1f, .1f),
                Vector2(width - .1f, .1f),
                Vector2(width - .1f, height / 5.4f)
            )
        )
        fixtureDef.shape = chainShape

        body.createFixture(fixtureDef)
        // Creating the fixture copies the shape, so the chain can be freed right away.
        chainShape.dispose()
    }
}
