/*
 * Encloses a rectangle at (x, y) with a static, fully elastic chain, so bodies inside rebound with
 * no loss. The chain runs along the bottom, up the right side and back along the top. The top dips
 * down in its middle stretch, then the chain closes at the start.
 */
package actors

import app.game.screen.GameScreen
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.ChainShape
import com.badlogic.gdx.physics.box2d.FixtureDef

class StaticChainWall(x: Float, y: Float, width: Float, height: Float) {

    private val body: Body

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
        fixtureDef.filter.categoryBits = 1

        val chainShape = ChainShape()
        // The top dips from 0.7w and 0.3w down to 0.96h between 0.6w and 0.4w; w=10, h=100 gives a
        // 4-unit dip between x=4 and x=6.
        chainShape.createChain(
            arrayOf(
                Vector2(0f, 0f), Vector2(width, 0f),
                Vector2(width, height), Vector2(
                    width * .7f,
                    height
                ),
                Vector2(width * .6f, height * .96f), Vector2(
                    width * .4f,
                    height * .96f
                ),
                Vector2(width * .3f, height), Vector2(0f, height), Vector2(0f, 0f)
            )
        )
        fixtureDef.shape = chainShape

        body.createFixture(fixtureDef)
        // The fixture holds its own copy of the shape, so the chain can be disposed here.
        chainShape.dispose()
    }
}
