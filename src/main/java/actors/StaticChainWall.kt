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
        // Indexed assignment calls position.set(x, y).
        bodyDef.position[x] = y
        bodyDef.linearDamping = 0f

        body = GameScreen.WORLD.createBody(bodyDef)

        val fixtureDef = FixtureDef()
        fixtureDef.density = 0f
        fixtureDef.friction = 0f
        fixtureDef.restitution = 1f
        fixtureDef.filter.categoryBits = 1

        val chainShape = ChainShape()
        // A closed outline: the bottom, then the right side, then a top edge that dips to 96%
        // height between 30% and 70% of the width. The last vertex repeats the first to close the
        // loop.
        chainShape.createChain(
            arrayOf(
                Vector2(x, y), Vector2(x + width, y),
                Vector2(x + width, y + height), Vector2(
                    x + width * .7f,
                    y + height
                ),
                Vector2(x + width * .6f, y + height * .96f), Vector2(
                    x + width * .4f,
                    y + height * .96f
                ),
                Vector2(x + width * .3f, y + height), Vector2(x, y + height), Vector2(x, y)
            )
        )
        fixtureDef.shape = chainShape

        body.createFixture(fixtureDef)
    }
}
