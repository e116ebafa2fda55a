import app.game.screen.GameScreen
import assets.GameEvents
import assets.GameListener
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics
import com.badlogic.gdx.backends.headless.mock.input.MockInput
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.scenes.scene2d.Stage
import net.dermetfan.utils.Pair
import ui.TextButton
import java.lang.reflect.Proxy
import java.nio.IntBuffer
import java.nio.file.Files

/**
 * libGDX without a window for the tests: a 1080x2340 screen at 60 frames a second, a GL that
 * compiles every shader and draws nothing, an input that keeps its processor, and preferences in a
 * home folder of their own.
 */
object Headless {
    val calls = mutableListOf<String>()

    init {
        System.setProperty("user.home", Files.createTempDirectory("home").toString())
        HeadlessApplication(object : ApplicationAdapter() {}, HeadlessApplicationConfiguration().apply { updatesPerSecond = -1 })
        Gdx.gl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GL20::class.java)) { _, method, args ->
            if (method.name == "glGetShaderiv" || method.name == "glGetProgramiv") (args[2] as IntBuffer).put(0, 1)
            when (method.returnType) {
                Int::class.java -> if (method.name.startsWith("glCreate")) 1 else 0
                Boolean::class.java -> false
                Float::class.java -> 0f
                String::class.java -> ""
                else -> null
            }
        } as GL20
        Gdx.gl20 = Gdx.gl
        Gdx.graphics = object : MockGraphics() {
            override fun getWidth() = 1080
            override fun getHeight() = 2340
            override fun getBackBufferWidth() = 1080
            override fun getBackBufferHeight() = 2340
            override fun getDeltaTime() = 1 / 60f
        }
        Gdx.input = object : MockInput() {
            private var processor: InputProcessor? = null
            override fun setInputProcessor(processor: InputProcessor?) { this.processor = processor }
            override fun getInputProcessor() = processor
        }
        GameEvents.setListener(object : GameListener {
            override fun onStop() { calls += "stop" }
            override fun onPlay() { calls += "play" }
        })
    }

    fun start() = Unit
}

@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

fun Any.setField(name: String, value: Any) = javaClass.getDeclaredField(name).apply { isAccessible = true }.set(this, value)

/** The bodies of the play screen's world. */
fun worldBodies() = com.badlogic.gdx.utils.Array<Body>().also { GameScreen.WORLD.getBodies(it) }

/** The owners of the play screen's bodies, read from their user data Pair(sprite, owner). */
inline fun <reified T> owners(): List<T> = worldBodies().mapNotNull { (it.userData as? Pair<*, *>)?.value as? T }

/** Frames as the backend runs them: the runnables posted to the render thread, then render. */
fun GameScreen.frames(count: Int) = repeat(count) {
    (Gdx.app as HeadlessApplication).executeRunnables()
    render(1 / 60f)
}

/** Clicks the button labelled [text] of the stage that the current screen listens through. */
fun click(text: String) {
    val stage = Gdx.input.inputProcessor as Stage
    val button = stage.actors.filterIsInstance<TextButton>().single { it.field<String>("text") == text }
    val point = stage.stageToScreenCoordinates(Vector2(button.x + button.width / 2, button.y + button.height / 2))
    stage.touchDown(point.x.toInt(), point.y.toInt(), 0, 0)
    stage.touchUp(point.x.toInt(), point.y.toInt(), 0, 0)
}
