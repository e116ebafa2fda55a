package assets

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.CircleShape
import com.badlogic.gdx.physics.box2d.FixtureDef
import com.badlogic.gdx.physics.box2d.PolygonShape
import com.badlogic.gdx.utils.JsonReader

/**
 * Outlines by name, each a list of shapes in units of the body's size with (0, 0) the lower-left
 * corner: a shape is either a flat array of x, y pairs (a convex polygon) or a circle {x, y, r}.
 */
class BodyLoader(file: FileHandle) {
    private val outlines = JsonReader().parse(file)

    /**
     * Gives the body one fixture per shape of the outline [name], made with [fixtureDef] and
     * scaled by [scale], so that the outline's lower-left corner is at the body's position.
     */
    fun attach(body: Body, name: String, fixtureDef: FixtureDef, scale: Float) {
        for (outline in outlines.require(name)) {
            val shape = if (outline.isArray) {
                PolygonShape().apply { set(outline.asFloatArray().map { it * scale }.toFloatArray()) }
            } else {
                CircleShape().apply {
                    radius = outline.getFloat("r") * scale
                    position = Vector2(outline.getFloat("x") * scale, outline.getFloat("y") * scale)
                }
            }
            fixtureDef.shape = shape
            body.createFixture(fixtureDef)
            shape.dispose()
        }
    }
}
