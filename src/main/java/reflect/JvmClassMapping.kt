package reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Returns a Java [Class] instance corresponding to the given Kotlin [KClass] instance.
 * Primitive types are mapped to their wrapper classes.
 */
public inline val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        // Non-primitive classes are returned unchanged.
        if (!thisJClass.isPrimitive) return thisJClass as Class<T>

        // Primitive classes map to their boxed wrappers, for example int to java.lang.Integer, and
        // void maps to java.lang.Void.
        return when (thisJClass.name) {
            "long" -> java.lang.Long::class.java
            "int" -> java.lang.Integer::class.java
            "short" -> java.lang.Short::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "float" -> java.lang.Float::class.java
            "double" -> java.lang.Double::class.java
            "boolean" -> java.lang.Boolean::class.java
            "void" -> java.lang.Void::class.java
            else -> thisJClass
        } as Class<T>
    }

/**
 * Returns a Kotlin class corresponding to the given Java [Class] instance.
 */
public val <T : Any> Class<T>.kotlin: KClass<T>
    get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
