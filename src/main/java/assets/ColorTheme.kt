package assets

import com.badlogic.gdx.graphics.Color

/**
 * Background overlay themes. color() gives a new Color on each call, so the caller may change it.
 */
enum class ColorTheme(private val rgb: Int) {
    PURPLE(0x8e44adff.toInt()),
    BLUE(0x2980b9ff),
    GREEN(0x27ae60ff),
    ORANGE(0xe67e22ff.toInt()),
    RED(0xc0392bff.toInt());

    fun color() = Color(rgb)

    companion object {
        fun random() = values().random()
    }
}
