package com.zalnero.base.helper

import kotlin.reflect.full.allSupertypes
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.full.defaultType
import kotlin.reflect.full.isSubtypeOf
import kotlin.reflect.full.withNullability

/**
 * Calls a function on a class's companion object by name, matching runtime arguments against
 * parameter types. It scans the companion's declared functions and calls the first one whose name
 * fits, whose parameter count is args plus the receiver, and whose every parameter accepts its
 * argument. A null is accepted only for a nullable parameter. A non-null argument fits when the
 * parameter type is a subtype of the argument's class type or of one of that class's supertypes.
 * If nothing matches, or the class has no companion, it throws an Exception.
 */
object KotlinReflectHelper {
    fun invokeCompanionMethod(cls: Class<*>, name: String, vararg args: Any?): Any? {
        val klass = cls.kotlin

        //获取伴生对象的kotlin反射
        klass.companionObject?.apply {
            //查找符合方法名称和参数列表的方法并调用
            for (function in declaredFunctions) {

                val params = function.parameters
                // parameters includes the companion receiver at index 0. For example, fun f(a:
                // Int) has two entries and matches a call that passes one argument.
                if (function.name == name && params.size == args.size + 1) {
                    var flag = true
                    // subList skips the receiver, so paramInfo.index lines up with the index into
                    // args.
                    for (paramInfo in params.subList(1, params.size).withIndex()) {
                        val paramType = paramInfo.value.type
                        val paramValue = args[paramInfo.index]
                        // param exactMatch
                        if (paramType.isMarkedNullable && paramValue == null) {
                            // skip next
                            continue
                        }

                        val typeMatch =
                            if (paramType.isMarkedNullable) {
                                // param is nullable
                                val clsType = paramType.withNullability(false)
                                // The check runs from the parameter type toward the argument's
                                // types. For a parameter Any? and argument "x", Any is not a
                                // subtype of String, but String's supertypes include Any, so the
                                // parameter matches.
                                clsType.isSubtypeOf(paramValue!!::class.defaultType) ||
                                    paramValue::class.allSupertypes.any { clsType.isSubtypeOf(it) }
                            } else {
                                if (paramValue == null) {
                                    flag = false
                                    break
                                }
                                // Same test for non-null parameters. A parameter String with an
                                // Int argument fails both the direct check and the supertype scan.
                                var flagTemp = paramType.isSubtypeOf(paramValue::class.defaultType)
                                if (!flagTemp) {
                                    if (!flagTemp) {
                                        // super type match
                                        outer@ for (st in paramValue::class.allSupertypes) {
                                            if (paramType.isSubtypeOf(st)) {
                                                flagTemp = true
                                                break@outer
                                            }
                                        }
                                    }
                                }
                                flagTemp
                            }

                        if (!typeMatch) {
                            flag = false
                            break
                        }

                    }

                    if (flag) {
                        // The companion instance is passed as the receiver. If several overloads
                        // match, the one that comes first in declaredFunctions wins.
                        return function.call(klass.companionObjectInstance, *args)
                    }
                }
            }
        }

        throw Exception("no companion method named : $name")
    }
}
