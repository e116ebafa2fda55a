/*
 * Reacts to Box2D contacts in preSolve by matching the pair of fixture category bits on each
 * contact, whichever fixture is A or B. Depending on the pair, it disables the contact, plays a
 * sound on an IO coroutine, ticks the score, or passes the Ball or EasterEgg held in a body's
 * userData Pair to gameScreen or to the egg. Box2D calls preSolve on each step while fixtures
 * touch, so these effects can repeat during a lasting contact. The other three callbacks do
 * nothing.
 */
package app.physics

import actors.EasterEgg
import actors.Ball
import app.game.screen.GameScreen
import assets.Assets
import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.ContactImpulse
import com.badlogic.gdx.physics.box2d.ContactListener
import com.badlogic.gdx.physics.box2d.Manifold
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.dermetfan.utils.Pair

class CustomContactListener(
    private val gameScreen: GameScreen
) : ContactListener {

    /**
     * Does nothing unless the body's userData is a Pair; the action receives its value.
     */
    private fun invokeOnFixture(contact: Contact, category: Short, action: (Any) -> Unit) {
        // Follows fixture, then body, then userData; a null at any link, or userData that is not a
        // Pair, means the action is never called.
        findFixtureByCategory(contact, category)
            ?.body
            ?.userData
            ?.takeIf { it is Pair<*, *> }
            ?.let {
                (it as Pair<*, *>).value.also(action)
            }
    }

    /**
     * Checks fixtureA before fixtureB, so when both fixtures have the category (two category-2
     * fixtures, say), fixtureA wins; returns null when neither matches.
     */
    private fun findFixtureByCategory(
        contact: Contact,
        category: Short
    ) = when {
        contact.fixtureA.filterData.categoryBits == category -> contact.fixtureA
        contact.fixtureB.filterData.categoryBits == category -> contact.fixtureB
        else -> null
    }

    /**
     * Order-insensitive: (3, 2) matches whether the category-3 fixture is A or B. Categories are
     * compared with exact equality rather than a bitwise AND, so categoryBits that combine several
     * bits match none of these checks.
     */
    private fun isCollisionBetween(
        contact: Contact,
        categoryA: Short,
        categoryB: Short,
    ) = (contact.fixtureA.filterData.categoryBits == categoryA &&
            contact.fixtureB.filterData.categoryBits == categoryB) ||
            (contact.fixtureA.filterData.categoryBits == categoryB &&
                    contact.fixtureB.filterData.categoryBits == categoryA)

    // Fixture category bits: 2 = ball, 6 = easter egg.
    override fun preSolve(contact: Contact, oldManifold: Manifold) {
        // Disabling in preSolve affects only the current step; Box2D re-enables the contact on the
        // next step, so this runs again each step.
        if (isCollisionBetween(contact, 2, 2)) {
            contact.isEnabled = false
        }

        if (isCollisionBetween(contact, 3, 2)) {
            val ballFixture = findFixtureByCategory(contact, 2)
            val paddleFixture = findFixtureByCategory(contact, 3)

            if (ballFixture != null && paddleFixture != null) {
                // Launching on a new IO scope keeps preSolve from waiting on playback; each
                // matching step starts another play call.
                CoroutineScope(Dispatchers.IO).launch { Assets.collideDownSound.play() }
            }
        }

        if (isCollisionBetween(contact, 6, 2)) {
            contact.isEnabled = false
        }

        if (isCollisionBetween(contact, 4, 2)) {
            CoroutineScope(Dispatchers.IO).launch { Assets.collideDynamicSound.play() }
            // Runs on every preSolve call for a touching 4–2 contact, so one contact that lasts
            // several steps ticks several times.
            gameScreen.onScoreTick()
        }

        if (isCollisionBetween(contact, 1, 2)) {
            CoroutineScope(Dispatchers.IO).launch { Assets.collideBorderSound.play() }
        }

        if (isCollisionBetween(contact, 5, 2)) {
            // Only the category-2 fixture's userData is read, and recycleBall is called only when
            // the Pair's value is a Ball.
            invokeOnFixture(contact, 2) {
                if (it is Ball) {
                    gameScreen.recycleBall(it)
                }
            }
        }

        if (isCollisionBetween(contact, 3, 6)) {
            invokeOnFixture(contact, 6) {
                if (it is EasterEgg) {
                    it.collect()
                }
            }
        }

        if (isCollisionBetween(contact, 5, 6)) {
            // Unlike the 3–6 case, this sets collected directly instead of calling collect().
            invokeOnFixture(contact, 6) {
                if (it is EasterEgg) {
                    it.collected = true
                }
            }
        }

    }

    /**
     * Required by ContactListener; all handling happens in preSolve.
     */
    override fun beginContact(contact: Contact) {
    }

    override fun postSolve(contact: Contact, impulse: ContactImpulse) {
    }

    override fun endContact(contact: Contact) {
    }
}
