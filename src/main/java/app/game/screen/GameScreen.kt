/*
 * Runs one round of a Box2D ball game: the constructor builds a gravity-free world, walls, a
 * paddle, an upper island and one ball, and sets up touch input. Each render clears the screen,
 * draws a tinted overlay, steps physics, draws sprites and the score HUD, then calls update. Score
 * ticks and ball recycling only queue their changes, and update applies them after the frame is
 * drawn. A coroutine slowly shifts the overlay tint until every ball is gone. One second after the
 * last ball is removed, the screen hands the score to the game-over screen and disposes itself.
 */
package app.game.screen

import actors.Ball
import actors.EasterEgg
import actors.Island
import actors.Obstacle
import actors.Platform
import actors.StaticChainWall
import app.physics.CustomContactListener
import app.physics.IslandDragInput
import assets.BodyLoader
import assets.ColorTheme
import assets.MainGame
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Array as GdxArray
import com.badlogic.gdx.utils.viewport.FitViewport
import com.badlogic.gdx.utils.viewport.StretchViewport
import com.badlogic.gdx.utils.viewport.Viewport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.dermetfan.gdx.graphics.g2d.Box2DSprite
import net.dermetfan.utils.Pair
import screen.GameScreen as GameOverScreen
import ui.ScoreLabel
import java.util.HashMap

class GameScreen : Screen {

    companion object {
        /**
         * Shared through the companion and reassigned by each new GameScreen, so actors can reach
         * the current world without a reference to the screen.
         */
        lateinit var WORLD: World
            private set
        lateinit var bodyLoader: BodyLoader
            private set

        init {
            // Bodies' user data is Pair(sprite, owner): Box2DSprite.draw finds the sprite as its key.
            Box2DSprite.setUserDataAccessor { (it as? Pair<*, *>)?.key as? Box2DSprite }
        }
    }

    // Game elements
    private val camera = OrthographicCamera()
    private val shapeRenderer = ShapeRenderer()
    private val batch = SpriteBatch()
    private val hudCamera = OrthographicCamera()
    private val balls = GdxArray<Ball>()
    /**
     * Maps each queued spawn point to the value passed as Ball's third constructor argument.
     * Vector2 compares by value, so two spawns at the same point collapse into one.
     */
    private val pendingBallSpawns = HashMap<Vector2, Float>()
    /**
     * Balls are not taken out of balls where they are recycled; update removes them after the
     * frame.
     */
    private val ballsToRemove = GdxArray<Ball>()
    /**
     * Holds one egg per type. Its entries are never removed, so each egg is created at most once
     * per round.
     */
    private var bonusBodies = HashMap<EasterEgg.EggType, EasterEgg>()
    private val viewport: Viewport
    private val hudViewport: Viewport
    private val hudStage: Stage
    private val scoreCounter: ScoreLabel
    private val debugRenderer: Box2DDebugRenderer
    private val paddle: Obstacle
    private val upIsland: Island
    private var backgroundColor: Color = ColorTheme.random().color()
    private var overlayAlpha = 0f
    // Game states
    private var ballsCleared = false
    /**
     * Seconds since balls became empty. The round ends once this reaches 1.
     */
    private var idleTime = 0f

    init {
        // Gravity is zero. WORLD and bodyLoader are assigned before any actor below is
        // constructed.
        WORLD = World(Vector2(0f, 0f), true)

        val bodiesDir = Gdx.files.internal("physics bodies/bodies")
        bodyLoader = BodyLoader(bodiesDir)

        // Screen visualisation
        viewport = StretchViewport(
            Gdx.graphics.width * 0.026f,
            Gdx.graphics.height * 0.026f,
            camera
        )
        camera.setToOrtho(false, viewport.worldWidth, viewport.worldHeight)

        // The HUD is 64 times the physics world, e.g. 28.08 becomes 1797.12 units wide.
        hudViewport = FitViewport(
            viewport.worldWidth * 64f,
            viewport.worldHeight * 64f
        )
        hudCamera.setToOrtho(false, hudViewport.worldWidth, hudViewport.worldHeight)

        hudStage = Stage(hudViewport)
        scoreCounter = ScoreLabel(hudViewport)
        hudStage.addActor(scoreCounter)

        debugRenderer = Box2DDebugRenderer()
        debugRenderer.setDrawBodies(false)

        // Box2D
        WORLD.setContactListener(CustomContactListener(this))
        StaticChainWall(viewport.screenX.toFloat(), viewport.screenY.toFloat(), viewport.worldWidth, viewport.worldHeight)
        Platform(viewport.screenX.toFloat(), viewport.screenY.toFloat(), viewport.worldWidth, viewport.worldHeight)
        // Centres the paddle horizontally at one sixth of the world height.
        paddle = Obstacle(viewport.worldWidth / 2 - Obstacle.obstacleSize / 2, viewport.worldHeight / 6f)
        upIsland = Island(viewport.worldWidth / 2 - Island.sizeFactor / 2, viewport.worldHeight / 1.12f)
        balls.add(Ball(viewport.worldWidth / 2 - Ball.ballSize / 2, viewport.worldHeight / 1.4f, 24f))
        Gdx.input.inputProcessor = IslandDragInput(viewport = viewport, downIsland = paddle, balls = balls)

        // Waits 1500 ms, then restores the saved velocities of all balls present at that time.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1500)
            // The world is only touched on the render thread, between two steps.
            Gdx.app.postRunnable {
                for (i in balls.size - 1 downTo 0) {
                    balls[i].restoreVelocity()
                }
            }
        }

        startColorCycle()
    }

    override fun resize(width: Int, height: Int) {
        viewport.update(width, height)
    }

    override fun render(delta: Float) {

        Gdx.gl.glClearColor(0.9f, 0.9f, 0.96f, 1f) // clear screen
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        // Render the background
        Gdx.gl.glEnable(GL20.GL_BLEND)
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled)
        // The overlay alpha stays near 0.1–0.35 once cycling starts.
        backgroundColor.a = overlayAlpha
        shapeRenderer.color = backgroundColor
        // The ShapeRenderer keeps its default projection, so this rect is in pixels and covers the
        // whole window.
        shapeRenderer.rect(0f,0f, Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())
        shapeRenderer.end()

        Gdx.gl.glDisable(GL20.GL_BLEND)

        batch.projectionMatrix = camera.combined
        camera.update()

        // Physics step
        WORLD.step(1f / 58f, 3, 2)

        // Debugging
        debugRenderer.render(WORLD, camera.combined)

        batch.begin()

        // Render the ball
        for (i in balls.size - 1 downTo 0) {
            balls[i].draw(batch, delta)
        }

        // Draws every body whose user data yields a Box2DSprite through the accessor set in the
        // companion, sorted by z because of the true argument.
        Box2DSprite.draw(batch, WORLD, true)

        batch.end()

        batch.projectionMatrix = hudCamera.combined
        hudCamera.update()

        batch.begin()
        hudStage.draw()
        hudStage.act(delta)
        batch.end()
        // Runs after the world step and drawing, so spawns and removals queued during this frame
        // take effect here.
        update(delta)
    }

    /**
     * Destroys the ball at once but defers removing it from balls until update.
     */
    fun recycleBall(ball: Ball) {
        ball.destroy()
        ballsToRemove.add(ball)
    }

    /**
     * Adds one point, gives the island the current ball count, and saves every ball's velocity.
     */
    fun onScoreTick() {
        scoreCounter.score += 1
        upIsland.setState(balls.size)

        for (i in balls.size - 1 downTo 0) {
            balls[i].saveVelocity()
        }

        // Spawn an extra ball every 10 points
        if (scoreCounter.score > 0 && scoreCounter.score % 10 == 0) {
            // Starts from the first ball and keeps whichever ball has the greatest y.
            var ballMaxY = balls.first()
            try {
                for (i in balls.size - 1 downTo 0) {
                    if (balls[i].body.position.y > ballMaxY.body.position.y) {
                        ballMaxY = balls[i]
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
            }

            // A spawn point at or above the upper island is moved down by one ball size.
            // body.position is a vector the body reuses, so the spawn point is a copy.
            val spawnPoint = ballMaxY.body.position.cpy()
            // For example, a highest ball at y 45 with the island at y 44 gives a spawn y of 44
            // minus Ball.ballSize.
            if (spawnPoint.y >= upIsland.body.position.y) {
                spawnPoint.y = upIsland.body.position.y - Ball.ballSize
            }

            // The new ball takes the negated scale of the ball it spawns from.
            pendingBallSpawns[spawnPoint] = -ballMaxY.scale

            // If the tint is already at 0.32 or above, it switches to purple at 0.32. Otherwise
            // only the alpha is raised to 0.32.
            if (overlayAlpha >= .32f) {
                overlayAlpha = .32f
                backgroundColor = ColorTheme.PURPLE.color()
                backgroundColor.a = overlayAlpha
            } else { overlayAlpha = .32f }
        }
    }

    /**
     * Every 4 s the alpha rises by 0.01. Once it passes 0.34, it drops to 0.1 with a new random
     * theme. The loop checks ballsCleared only between delays.
     */
    private fun startColorCycle() {
        CoroutineScope(Dispatchers.Main).launch {
            while (!ballsCleared) {
                delay(4000)
                if (overlayAlpha > .34f) {
                    overlayAlpha = 0.1f
                    backgroundColor = ColorTheme.random().color()
                } else {
                    overlayAlpha += .01f
                }
            }
        }
    }

    private fun spawnBonusBodies() {
        // A collected egg has its body destroyed and its flag reset. Its map entry stays, so it is
        // not respawned.
        for (bonusBody in bonusBodies) {
            if (bonusBody.value.collected) {
                bonusBody.value.collected = false
                WORLD.destroyBody(bonusBody.value.body)
            }
        }
        // Eggs appear at the island's x plus half its size factor and at the island's y, only at
        // scores 15 and 20.
        when (scoreCounter.score) {
            15 -> { if (!bonusBodies.containsKey(EasterEgg.EggType.WYLSA)) { bonusBodies[EasterEgg.EggType.WYLSA] = EasterEgg(
                upIsland.body.position.x + Island.sizeFactor / 2,
                upIsland.body.position.y,
                EasterEgg.EggType.WYLSA
            )} }
            20 -> { if (!bonusBodies.containsKey(EasterEgg.EggType.ANDROID)) { bonusBodies[EasterEgg.EggType.ANDROID] = EasterEgg(
                upIsland.body.position.x + Island.sizeFactor / 2,
                upIsland.body.position.y,
                EasterEgg.EggType.ANDROID
            )} }
        }
    }

    private fun update(delta: Float) {
        // Once no balls remain, this function skips the island update, spawns, removals and eggs,
        // and only counts idle time.
        ballsCleared = balls.isEmpty
        if (ballsCleared) {
            idleTime += delta
            if (idleTime >= 1f) {
                // Switches to the game-over screen with the final score, then frees this screen's
                // resources, including the shared world.
                MainGame.instance.screen = GameOverScreen(scoreCounter.score)
                dispose()
            }
            return
        }
        upIsland.update(delta)

        // Spawn a new ball
        pendingBallSpawns.forEach {
            // Queued balls are built here, outside the world step, and have their velocity
            // restored right away.
            val newBall = Ball(it.key.x, it.key.y, it.value)
            newBall.restoreVelocity()
            balls.add(newBall)
        }
        pendingBallSpawns.clear()
        // The true argument removes entries by identity rather than by equals.
        balls.removeAll(ballsToRemove, true)
        ballsToRemove.clear()

        spawnBonusBodies()
    }

    override fun pause() {}

    override fun resume() {}

    override fun show() {}

    override fun hide() {}

    override fun dispose() {
        WORLD.dispose()
        batch.dispose()
        shapeRenderer.dispose()
        debugRenderer.dispose()
        hudStage.dispose()
    }
}
