/*
 * Lets a touch drag the downIsland obstacle sideways. touchDown unprojects the touch into world
 * coordinates and, if it falls inside any of the island's fixtures, starts a drag and stores the
 * grab offset. touchDragged then moves the body with setTransform, limited by the world edges and
 * by balls resting just above the island. touchUp ends the drag. Each handler returns
 * InputAdapter's default of false, so the event still reaches other processors.
 */
package app.physics

import actors.Ball
import actors.Obstacle
import com.badlogic.gdx.InputAdapter
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.viewport.Viewport

class IslandDragInput(
    private val viewport: Viewport,
    private val downIsland: Obstacle,
    private val balls : Array<Ball>
) : InputAdapter() {

    private var dragging = false
    /**
     * For example, touching at x = 3 while the body is at 2.5 gives 0.5, so the grabbed point
     * stays under the finger. The pointer is not tracked, so any finger's drag moves the island.
     */
    private var grabOffsetX = 0f

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        val vector = Vector3(screenX.toFloat(), screenY.toFloat(), 0f)
        viewport.unproject(vector)
        downIsland.body.fixtureList.forEach {
            if (it.testPoint(vector.x, vector.y)) {
                grabOffsetX = vector.x - downIsland.body.position.x
                dragging = true
            }
        }
        return super.touchDown(screenX, screenY, pointer, button)
    }


    override fun touchDragged(screenX: Int, screenY: Int, pointer: Int): Boolean {
        if (dragging) {
            // Only x is used, so y is left at 0.
            val vector = Vector3(screenX.toFloat(), 0f, 0f)
            viewport.unproject(vector)
            val newX = vector.x - grabOffsetX

            try {
                // Each ball is checked on its own, and any branch that passes moves the island;
                // with an empty balls array, the island never moves. A ball inside the band above
                // the island lets it move only to the right of ball x + ballSize, or to the left
                // of ball x.
                for (i in balls.size - 1 downTo 0) {
                    if(balls[i].body.position.y > downIsland.body.position.y &&
                        balls[i].body.position.y < downIsland.body.position.y + Obstacle.obstacleSize/4.5f){

                        if(balls[i].body.position.x + Ball.ballSize < newX && newX + Obstacle.obstacleSize < viewport.worldWidth) {
                            downIsland.body.setTransform(newX, downIsland.body.position.y, 0f)
                        }
                        else if(newX > 0 && balls[i].body.position.x > newX + Obstacle.obstacleSize){
                            downIsland.body.setTransform(newX, downIsland.body.position.y, 0f)
                        }

                    }
                    else if (newX > 0 && newX + Obstacle.obstacleSize < viewport.worldWidth) {
                        downIsland.body.setTransform(newX, downIsland.body.position.y, 0f)
                    }
                }

            }
            catch (e: IndexOutOfBoundsException){
                // an index past the end of balls ends this drag step
            }
        }
        return super.touchDragged(screenX, screenY, pointer)
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        dragging = false
        return super.touchUp(screenX, screenY, pointer, button)
    }
}
