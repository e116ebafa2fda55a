package actors

import app.game.screen.GameScreen
import assets.Assets
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.FixtureDef

class Obstacle(x: Float, y: Float) {

    val body: Body

    private val sprite: m6.c_2

    init {
        val bodyDef = BodyDef()
        bodyDef.type = BodyDef.BodyType.StaticBody
        // Indexed assignment calls position.set(x, y).
        bodyDef.position[x] = y
        bodyDef.f = 0f

        body = GameScreen.WORLD.createBody(bodyDef)

        val fixtureDef = FixtureDef()
        fixtureDef.d = 0f
        fixtureDef.b = 0f
        fixtureDef.c = 1f

        fixtureDef.filter.c = 3

        val assets = Assets.instance
        sprite = m6.c_2(assets.downIslandTexture)
        // The loader key is the second '/'-separated part of the texture string, which must
        // contain a '/'.
        GameScreen.bodyLoader.load(
            body, sprite.texture.toString().split("/")[1],
            fixtureDef,
            obstacleSize
        )

        // Pairs the body with its sprite and this obstacle.
        body.setUserData(m6.d_2(sprite, this@Obstacle))
    }

    companion object {
        /**
         * Scales with screen width, e.g. 1080 px wide gives 9.936.
         */
        val obstacleSize = Gdx.graphics.width * 0.0092f
    }
}
