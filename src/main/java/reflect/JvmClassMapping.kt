package reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import java.lang.Long as JavaLong
import java.lang.Integer as JavaInteger
import java.lang.Short as JavaShort
import java.lang.Byte as JavaByte
import java.lang.Character as JavaCharacter
import java.lang.Float as JavaFloat
import java.lang.Double as JavaDouble
import java.lang.Boolean as JavaBoolean
import java.lang.Void as JavaVoid

/**
 * Returns a Java [Class] instance corresponding to the given Kotlin [KClass] instance.
 * Primitive types are mapped to their wrapper classes.
 */
public inline val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        // Non-primitive classes are returned unchanged.
        if (!thisJClass.isPrimitive) return thisJClass as Class<T>

        // Inside this getter `java` names KClass.java, hence the wrappers' aliased imports.
        // Primitive classes map to their boxed wrappers, for example int to java.lang.Integer, and
        // void maps to java.lang.Void.
        return when (thisJClass.name) {
            "long" -> JavaLong::class.java
            "int" -> JavaInteger::class.java
            "short" -> JavaShort::class.java
            "byte" -> JavaByte::class.java
            "char" -> JavaCharacter::class.java
            "float" -> JavaFloat::class.java
            "double" -> JavaDouble::class.java
            "boolean" -> JavaBoolean::class.java
            "void" -> JavaVoid::class.java
            else -> thisJClass
        } as Class<T>
    }

/**
 * Returns a Kotlin class corresponding to the given Java [Class] instance.
 */
public val <T : Any> Class<T>.kotlin: KClass<T>
    get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
