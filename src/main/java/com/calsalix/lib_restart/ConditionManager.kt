/*
 * Evaluates condition strings against values looked up in a PropertyManager. checkCondition first
 * turns the text into a nested list in which "&" and "|" sit at the odd positions and each
 * parenthesized group becomes a sublist. checkParsedConditions then walks that tree and passes
 * each leaf, such as "AGE?[10,20]", to checkProp. checkProp splits a leaf into a property name, an
 * operator and either an integer or a JSON list, then compares it with the property's current
 * value. extractMaxTriggers works on its own and counts the ages listed in AGE?[...] terms.
 */
package com.calsalix.lib_restart

import android.util.Log

import com.google.gson.reflect.TypeToken
import com.calsalix.lib_restart.utils.GsonManager
import com.calsalix.lib_restart.utils.toSafeInt

class ConditionManager{
    companion object{
        private const val TAG = "ConditionManager::"
        /***
         * 解析条件
         */
        private fun parseCondition(condition: String):ArrayList<Any>{
            // Root list returned to the caller. stack[0] is the list currently being filled, so "A
            // & (B | C)" ends as ["A", "&", ["B", "|", "C"]].
            val split = ArrayList<Any>()
            val length = condition.length
            var start = 0
            val stack = ArrayList<Any>()
            stack.add(0,split)
            // Adds the trimmed text since start, skipping blank text, and moves start to index.
            fun catchString(index:Int){
                val substring = condition.substring(start, index).trim()
                start = index
                if (substring.isNotEmpty()){
                    (stack[0] as ArrayList<Any>).add(substring)
                }
            }
            for (index in 0 until length){
                val char = condition[index]
                if (char != ' '){
                    if (char == '('){
                        catchString(index)
                        // Moves start past the bracket so the bracket is not captured with the
                        // next text.
                        start++
                        val nested = ArrayList<Any>()

                        (stack[0] as ArrayList<Any>).add(nested)
                        stack.add(0,nested)
                    }else if (char == ')'){
                        catchString(index)
                        start++
                        stack.removeAt(0)
                    }else
                        if (char == '|' || char == '&'){
                        catchString(index)
                        // start was just set to index, so this second call stores the operator
                        // character alone as its own element.
                        catchString(index + 1)
                    }
                }
            }
            // Flushes any text left after the last operator or bracket.
            catchString(length)
            return split
        }
        /***
         * 检查条件
         */
        fun checkCondition(propertyManager: PropertyManager, condition:String):Boolean{
            return checkParsedConditions(propertyManager, parseCondition(condition))
        }

        fun checkParsedConditions(propertyManager: PropertyManager, conditions:Any):Boolean{
            if (conditions is ArrayList<*>){
                conditions as ArrayList<Any>
                // An empty list, as a blank condition produces, counts as satisfied.
                if (conditions.size == 0)return true
                if (conditions.size == 1)return checkParsedConditions(propertyManager, conditions[0])

                var result = checkParsedConditions(propertyManager, conditions[0])
                // Operators apply strictly left to right with no precedence. With A false, "A | B
                // & C" gives B && C. A true value before any "|" returns true at once and ignores
                // everything after it.
                for (i in 1 until conditions.size step 2){
                    val operator = conditions[i]
                    // When result is already false the right operand is not evaluated and result
                    // stays false.
                    if (operator == "&"){
                        if (result){
                            result = checkParsedConditions(propertyManager, conditions[i+1])
                        }
                    }else if (operator == "|"){
                        if (result){
                            return true
                        }
                        result = checkParsedConditions(propertyManager, conditions[i+1])
                    }else
                        return false
                }
                return result
            }
            // Any element that is not a list is a leaf and is checked through its string form.
            return checkProp(propertyManager, conditions.toString())
        }

        /**
         * 验证一个属性
         */
        fun checkProp(propertyManager: PropertyManager, condition:String):Boolean{
            Log.d(TAG, "checkProp: ${condition}")
            val length = condition.length
            //查找运算符位置
            val operatorStart = Regex("[><!?=]").find(condition, 0)!!.range.first
            val propName = condition.substring(0, operatorStart)
            // A following "=" makes a two-character operator such as ">=", "<=" or "!=". For
            // example, "AGE>=18" gives the name "AGE", the operator ">=" and the value "18".
            val operatorEnd = when (condition[operatorStart + 1]) {
                '=' -> operatorStart + 2
                else -> operatorStart + 1
            }
            val compare = condition.substring(operatorStart,operatorEnd)
            val propValue = condition.substring(operatorEnd, length)
            val currentValue = propertyManager[propName]
            // A value that starts with "[" is read as a JSON string list and each entry is
            // converted with toSafeInt. Any other value must parse as an integer.
            val value:Any = if (propValue[0] == '['){
                GsonManager.instance.fromJson<ArrayList<String>>(
                    propValue,
                    TypeToken.getParameterized(List::class.java, String::class.java).type
                ).map {
                    it.toSafeInt()
                }
            }else{
                propValue.toInt()
            }

            return when(compare){
                "=" -> {//等于
                    // For a list-valued property, "=" means the list holds the value itself.
                    // Otherwise both sides are compared as strings, so "LVL=3" matches a current
                    // value of Int 3 or String "3".
                    if (currentValue is ArrayList<*>){
                        currentValue.contains(value)
                    }else{
                        currentValue.toString() == value.toString()
                    }
                }
                "?" -> {//包含
                    // "?" holds when any element of the current list, converted by toSafeInt,
                    // appears in the bracketed list. A plain integer on the right side gives
                    // false.
                    if (currentValue is ArrayList<*>){
                        currentValue.forEach {
                            if (value is ArrayList<*> && value.contains(it.toSafeInt())) {
                                return@checkProp true
                            }
                        }
                        return@checkProp false
                    }else{
                        value is ArrayList<*> && value.contains(currentValue.toSafeInt())
                    }

                }
                "!=" -> {//不等于
                    if (currentValue is ArrayList<*>){
                        !currentValue.contains(value)
                    }else{
                        currentValue.toString() != value.toString()
                    }
                }
                "!" -> {//不包含
                    // "!" is the inverse test for a list-valued property: it returns false as soon
                    // as one element is found in the bracketed list. A scalar current value also
                    // needs a bracketed right side, otherwise the result is false.
                    if (currentValue is ArrayList<*>){
                        currentValue.forEach {
                            if (value is ArrayList<*> && value.contains(it.toSafeInt())) {
                                return@checkProp false
                            }
                        }
                        return@checkProp true
                    }else{
                        value is ArrayList<*> && !value.contains(currentValue.toSafeInt())
                    }
                }
                ">" -> {//大于
                    // The ordering operators need an integer on the right side, because a
                    // bracketed list fails the Int cast.
                    currentValue.toSafeInt() > value as Int
                }
                ">=" -> {//大于等于
                    currentValue.toSafeInt() >= value as Int
                }
                "<" -> {//小于
                    currentValue.toSafeInt() < value as Int
                }
                "<=" -> {//小于等于
                    currentValue.toSafeInt() <= value as Int
                }
                else -> false
            }
        }

        /**
         * 从 AGE?[...] 条件中提取最大触发次数，条件为空时返回 1
         */
        fun extractMaxTriggers(condition: String?): Int {

            if (condition.isNullOrEmpty()) {
                return 1
            }
            // Only digits and commas may appear inside the brackets, so "AGE?[1, 2]" with a space
            // produces no match.
            val regex = Regex("AGE\\?\\[([0-9,]+)]")

            var maxTriggers = 1

            for (matchResult in regex.findAll(condition)) {
                val ages = matchResult.groupValues.getOrNull(1)?.split(",") ?: continue
                // A match with more than one age sets the count to its size, and a later such
                // match replaces an earlier one. "AGE?[10,20,30]" gives 3, while "AGE?[10]" keeps
                // 1.
                if (ages.size > 1) {
                    maxTriggers = ages.size
                }
            }

            return maxTriggers
        }
    }
}
