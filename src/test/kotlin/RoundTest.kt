/*
 * Plays rounds headlessly and checks physics, touch input, scoring and easter eggs through the
 * play screen's world and private fields. newRound touches the shared Headless backend and sets a
 * new GameScreen on MainGame. owners and field then read bodies and private state by reflection.
 * Frames are driven by hand, either with render or with frames, which also runs the runnables
 * posted to the render thread.
 */
import actors.Ball
import actors.EasterEgg
import actors.Island
import actors.Obstacle
import actors.Platform
import actors.StaticChainWall
import app.game.screen.GameScreen
import app.physics.IslandDragInput
import assets.BodyLoader
import assets.ColorTheme
import assets.MainGame
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.ChainShape
import com.badlogic.gdx.physics.box2d.CircleShape
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.physics.box2d.PolygonShape
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.scenes.scene2d.Stage
import net.dermetfan.gdx.graphics.g2d.AnimatedBox2DSprite
import net.dermetfan.gdx.graphics.g2d.Box2DSprite
import net.dermetfan.utils.Function
import net.dermetfan.utils.Pair
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import ui.ScoreLabel
import screen.GameScreen as GameOverScreen

class RoundTest {
    /**
     * Touching Headless runs its one-time setup before a screen needs Gdx.
     */
    private fun newRound(): GameScreen {
        Headless.start()
        return GameScreen().also { MainGame.instance.setScreen(it) }
    }

    private val GameScreen.score get() = field<ScoreLabel>("scoreCounter")

    @Test
    fun loaderGivesEachOutlineItsFixturesAtScale() {
        Headless.start()
        val world = World(Vector2(), true)
        val loader = BodyLoader(Gdx.files.internal("physics bodies/bodies"))
        for (name in listOf("ball.png", "down island.png", "up island.png", "android.png", "wylsalogo.png")) {
            val body = world.createBody(BodyDef().apply { position.set(5f, 7f) })
            loader.attach(body, name, FixtureDef(), 2f)
            val (min, max) = bounds(body)
            // bounds works in body-local coordinates, so the body position (5, 7) does not show,
            // and the lower-left corner must be exactly (0, 0).
            assertEquals(Vector2(0f, 0f), min, name)
            assertEquals(2f, max.x, 1e-4f, name)
        }
        val paddle = world.createBody(BodyDef())
        loader.attach(paddle, "down island.png", FixtureDef(), 9f)
        // At scale 9 the down island must be 2 units tall, so its outline's height is 2/9 of its
        // width.
        assertEquals(2f, bounds(paddle).second.y, 0.01f)
        world.dispose()
    }

    /**
     * Gives the box around every fixture in body-local coordinates: circles add their radius
     * around the centre, and polygons and chains give their vertices. Other shapes add nothing,
     * and a body with no points makes minOf throw.
     */
    private fun bounds(body: Body): kotlin.Pair<Vector2, Vector2> {
        val points = body.fixtureList.flatMap { fixture ->
            when (val shape = fixture.shape) {
                is CircleShape -> listOf(shape.position.cpy().sub(shape.radius, shape.radius), shape.position.cpy().add(shape.radius, shape.radius))
                is PolygonShape -> (0 until shape.vertexCount).map { Vector2().also { v -> shape.getVertex(it, v) } }
                is ChainShape -> (0 until shape.vertexCount).map { Vector2().also { v -> shape.getVertex(it, v) } }
                else -> emptyList()
            }
        }
        return Vector2(points.minOf { it.x }, points.minOf { it.y }) to Vector2(points.maxOf { it.x }, points.maxOf { it.y })
    }

    @Test
    fun spritesAreWhatBox2DSpriteDrawFinds() {
        newRound()
        @Suppress("UNCHECKED_CAST")
        val accessor = Box2DSprite.getUserDataAccessor() as Function<Any?, Box2DSprite?>
        val bodies = worldBodies().filter { it.userData is Pair<*, *> }
        // A new round must hold exactly three bodies with a Pair as user data, and for each one
        // the accessor must return the pair's key, the sprite.
        assertEquals(3, bodies.size)
        bodies.forEach { assertSame((it.userData as Pair<*, *>).key, accessor.apply(it.userData)) }
    }

    @Test
    fun dragMovesThePaddleWithinTheScreenAndNotIntoABall() {
        newRound()
        val input = Gdx.input.inputProcessor as IslandDragInput
        val paddle = owners<Obstacle>().single().body
        val ball = owners<Ball>().single().body
        // The world is 2.6% of the 1080x2340 screen, y up.
        val x = ((paddle.position.x + 1f) / 0.026f).toInt()
        val y = 2340 - ((paddle.position.y + 1f) / 0.026f).toInt()
        val start = paddle.position.x
        input.touchDown(x, y, 0, 0)
        input.touchDragged(x + 100, y, 0)
        // A 100-pixel drag moves the paddle 100 × 0.026 = 2.6 units.
        assertEquals(start + 100 * 0.026f, paddle.position.x, 1e-3f)
        // Dragging to the screen's right edge is refused, so the paddle stays at start + 2.6.
        input.touchDragged(1080, y, 0)
        assertEquals(start + 100 * 0.026f, paddle.position.x, 1e-3f)

        // The ball sits 1 unit past paddle.x + Obstacle.obstacleSize. A further 77 pixels (2.002
        // units) would reach it and is refused, while 38 pixels (0.988 units) fits.
        ball.setTransform(paddle.position.x + Obstacle.obstacleSize + 1f, paddle.position.y + 0.5f, 0f)
        val beside = paddle.position.x
        input.touchDragged(x + 100 + 77, y, 0)
        assertEquals(beside, paddle.position.x, 1e-3f)
        input.touchDragged(x + 100 + 38, y, 0)
        assertEquals(beside + 38 * 0.026f, paddle.position.x, 1e-3f)
        // Neither end of the paddle may run under a ball beside it.
        input.touchDragged(x + 100 + 58, y, 0)
        assertEquals(beside + 38 * 0.026f, paddle.position.x, 1e-3f)
        ball.setTransform(paddle.position.x - Ball.ballSize - 1f, paddle.position.y + 0.5f, 0f)
        // With the ball now 1 unit to the left, moving back 58 pixels (1.508 units) is refused as
        // well.
        input.touchDragged(x + 100 + 38 - 58, y, 0)
        assertEquals(beside + 38 * 0.026f, paddle.position.x, 1e-3f)
    }

    @Test
    fun ballTouchingTheUpperIslandScoresAndSpeedsUp() {
        val screen = newRound()
        val ball = owners<Ball>().single().body
        val island = owners<Island>().single().body
        ball.setTransform(14f, island.position.y - 2.5f, 0f)
        ball.setLinearVelocity(0f, 10f)
        // Rendering stops at the first point, so the checks below see the state right after the
        // hit.
        repeat(30) { if (screen.score.score == 0) screen.render(1 / 60f) }
        assertEquals(1, screen.score.score)
        assertTrue((island.userData as Pair<*, *>).key is AnimatedBox2DSprite)
        assertTrue(ball.linearVelocity.y < 0 && ball.linearVelocity.len() > 10.001f)
        // A ball that slows down gets the saved speed back, in its own direction.
        val saved = ball.linearVelocity.cpy()
        ball.setLinearVelocity(1f, -1f)
        screen.frames(2)
        assertEquals(Math.abs(saved.x), ball.linearVelocity.x, 1e-3f)
        assertEquals(saved.y, ball.linearVelocity.y, 1e-3f)
    }

    @Test
    fun tenthPointQueuesABallAndResetsTheOverlay() {
        val screen = newRound()
        // Setting the alpha by hand makes its change on the tenth point visible: 0.33 falls to
        // 0.32.
        screen.setField("overlayAlpha", .33f)
        repeat(9) { screen.onScoreTick() }
        val island = owners<Island>().single().body.position.y
        val first = owners<Ball>().single()
        first.body.setTransform(1f, island + 1f, 0f)
        assertEquals(.33f, screen.field<Float>("overlayAlpha"))
        screen.onScoreTick()
        assertEquals(.32f, screen.field<Float>("overlayAlpha"))
        // The background must become PURPLE's colour with the new alpha of 0.32.
        assertEquals(ColorTheme.PURPLE.color().apply { a = .32f }, screen.field<Color>("backgroundColor"))
        screen.frames(1)
        // The new ball appears only after a frame runs the queued work, with position y at island
        // - Ball.ballSize.
        assertEquals(island - Ball.ballSize, owners<Ball>().single { it !== first }.body.position.y, 1e-4f)
    }

    @Test
    fun lastBallLostEndsTheRoundAfterOneSecond() {
        val screen = newRound()
        val ball = owners<Ball>().single().body
        ball.setTransform(14f, 1f, 0f)
        ball.setLinearVelocity(0f, -10f)
        // Fifty frames after the ball falls toward the bottom, the round must still be on screen.
        screen.frames(50)
        assertSame(screen, MainGame.instance.screen)
        // The body goes once the destroy animation has played.
        val deadline = System.currentTimeMillis() + 2000
        while (owners<Ball>().isNotEmpty() && System.currentTimeMillis() < deadline) {
            (Gdx.app as HeadlessApplication).executeRunnables()
            Thread.sleep(1)
        }
        assertTrue(owners<Ball>().isEmpty())
        // Frames stop as soon as the screen changes, so the released round is not rendered again.
        // The switch must come within 20 frames.
        repeat(20) { if (MainGame.instance.screen === screen) screen.frames(1) }
        assertTrue(MainGame.instance.screen is GameOverScreen)
        // The round's world, renderers and stage are released with it.
        assertTrue(screen.field<Stage>("hudStage").actors.isEmpty)
    }

    @Test
    fun wallAndPlatformLieWhereTheyAreBuilt() {
        newRound()
        Platform(1f, 2f, 10f, 5.4f)
        StaticChainWall(1f, 2f, 10f, 5.4f)
        // Both are built with corner (1, 2), width 10 and height 5.4, and are told apart by chain
        // vertex count. The 4-point chain's lowest corner sits 0.1 inside the given corner, and
        // the 9-point chain's sits exactly on it.
        val corners = worldBodies()
            .filter { it.position == Vector2(1f, 2f) }
            .associate { (it.fixtureList.single().shape as ChainShape).vertexCount to bounds(it).first.add(it.position) }
        assertTrue(corners.getValue(4).epsilonEquals(1.1f, 2.1f, 1e-4f))
        assertTrue(corners.getValue(9).epsilonEquals(1f, 2f, 1e-4f))
    }

    @Test
    fun eggCaughtByThePaddleIsSavedAndOneInThePlatformIsOnlyRemoved() {
        val screen = newRound()
        // Clearing the save first means any stored flag can only come from this test.
        val save = Gdx.app.getPreferences("Save")
        save.clear()
        save.flush()
        val paddle = owners<Obstacle>().single().body
        // A score of 15 plus one frame must bring in exactly one easter egg. Dropped onto the
        // paddle, it sets WYLSA and leaves the world.
        screen.score.score = 15
        screen.frames(1)
        val wylsa = owners<EasterEgg>().single().body
        wylsa.setTransform(paddle.position.x + 4f, paddle.position.y + 3f, 0f)
        wylsa.setLinearVelocity(0f, -10f)
        screen.frames(30)
        assertTrue(save.getBoolean("WYLSA"))
        assertTrue(owners<EasterEgg>().isEmpty())

        // At 20 a second egg appears. Dropped at (3, 1.5) rather than on the paddle, it is removed
        // without setting ANDROID.
        screen.score.score = 20
        screen.frames(1)
        val android = owners<EasterEgg>().single().body
        android.setTransform(3f, 1.5f, 0f)
        android.setLinearVelocity(0f, -10f)
        screen.frames(30)
        assertFalse(save.getBoolean("ANDROID"))
        assertTrue(owners<EasterEgg>().isEmpty())
    }
}
