package com.pelviria.app.utils

import java.lang.reflect.Method

// 反射呼叫方法
object ReflectHelper {

    /**
     * 查询 Method，找不到该方法会自动查询父类，直到查无此方法
     *
     * @param cls        要查询方法的类
     * @param name       方法名
     * @param paramTypes 参数类型
     * @return 返回对应的 Method
     */
    @JvmStatic
    private fun getMethod(cls: Class<*>, name: String, paramTypes: Array<Class<*>?>): Method? {
        // Declared methods only, so private and protected members are found, climbing to
        // superclasses until none is left.
        val method = try {
            cls.getDeclaredMethod(name, *paramTypes)
        } catch (e: NoSuchMethodException) {
            //若当前类（不是Object类）获取不到该方法，需要向上去父类里寻找该方法
            if (cls.superclass == null) {
                // 当前类没有父类，方法找不到直接返回
                return null
            }
            return getMethod(cls.superclass, name, paramTypes)
        }
        return method
    }

    /**
     * 反射调用方法
     *
     * @param obj         反射对象
     * @param name        方法名称
     * @param paramTypes  参数类型
     * @param paramValue  参数值
     * @return Method方法返回值对象
     */
    @JvmStatic
    fun <T> invokeMethod(obj: Any, name: String, paramTypes: Array<Class<*>?>, paramValue: Array<Any?>): T? {
        // Every failure becomes null: a size mismatch, a missing method, an exception thrown by
        // the target, or a null result. Callers cannot tell these apart.
        return try {
            if (paramTypes.size != paramValue.size) {
                return null
            }
            val method = getMethod(obj.javaClass, name, paramTypes)
            if (method != null) {
                // Needed for private methods; without it invoke throws IllegalAccessException,
                // which the catch turns into null.
                method.isAccessible = true
                val result = method.invoke(obj, *paramValue)
                if (result != null) {
                    // Unchecked cast; a wrong T fails only where the caller uses the result, not
                    // here.
                    return result as T
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 反射调用静态方法
     * @param kClass      反射类
     * @param name        方法名称
     */
    @JvmStatic
    fun <T> invokeStaticMethod(kClass: Class<*>, name: String): T? {
        return invokeStaticMethod<T>(kClass, name, arrayOf(), arrayOf())
    }

    /**
     * 反射调用静态方法
     * @param kClass      反射类
     * @param name        方法名称
     * @param paramTypes  参数类型
     * @param paramValue  参数值
     */
    @JvmStatic
    fun <T> invokeStaticMethod(kClass: Class<*>, name: String, paramTypes: Array<Class<*>?>, paramValue: Array<Any?>): T? {
        return try {
            if (paramTypes.size != paramValue.size) {
                return null
            }
            val method = getMethod(kClass, name, paramTypes)
            if (method != null) {
                method.isAccessible = true
                // The receiver is ignored for static methods; passing kClass only satisfies the
                // signature.
                val result = method.invoke(kClass, *paramValue)
                if (result != null) {
                    return result as T
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }
}
