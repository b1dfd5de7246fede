/*
 * Detects the HarmonyOS platform and its version through reflective calls to system classes, and
 * checks the format of mobile numbers. Reflection failures are caught, so isHarmonyOs returns
 * false and getProp returns its default instead of throwing.
 */
package com.android.tyrb.utils

import android.text.TextUtils
import java.lang.reflect.Method
import kotlin.text.Regex

object PhoneUtils {

  // Detects HarmonyOS through the Huawei BuildEx OS brand
  fun isHarmonyOs(): Boolean {
     var result: Boolean =false
     try {
         var clz: Class<*> = Class.forName("com.huawei.system.BuildEx")
         var method: Method = clz.getMethod("getOsBrand");
         result= "Harmony".equals(method.invoke(clz).toString(),ignoreCase = true)
     }catch (throwable:Throwable){
         result= false
     }
   return result

  }

    fun getHarmonyVersion(): String {
        // Returns an empty string when the property is blank or cannot be read.
        return getProp("hw_sc.build.platform.version", "")
    }

    // Reads a system property via reflection, falling back to defaultValue when empty or unavailable
    private fun getProp(property: String, defaultValue: String): String {
        return try {
            val clz = Class.forName("android.os.SystemProperties")
            val value = clz.getDeclaredMethod("get", String::class.java).invoke(clz, property) as String
            if (!TextUtils.isEmpty(value)) value else defaultValue
        } catch (e: Throwable) {
            e.printStackTrace()
            defaultValue
        }
    }

    fun check(phone: String): Boolean {
        if(TextUtils.isEmpty(phone)){
            return false
        }
        // matches() needs the whole string to fit, which means 11 digits with a leading 1 and a
        // second digit of 3, 4, 5, 7 or 8, so "13812345678" passes and "12812345678" fails.
        val regex = Regex("[1][34578]\\d{9}").toPattern()
        val m = regex.matcher(phone)
        return m.matches()
    }
}
