/*
 * Restricts names to Han characters, ASCII letters and digits, spaces, ASCII and full-width
 * parentheses, the middle dot and the hyphen. One filter serves both as an InputFilter that strips
 * other characters while typing and as the character check in isValidName, which also enforces a
 * length range.
 */
package com.xiaomi.mico.widget

import android.text.InputFilter

internal object NameValidator {

    // 应用前面给定4个规则，除此之外的字符不能输入
    // 1、可输入符号: ()（）-·空格
    // 2、汉字
    // 3、英文 - 英文大小写
    // 4、阿拉伯数字
    fun createInputFilter(): InputFilter {
        return InputFilter { source, start, end, _, _, _ ->
            filter(source!!, start, end)
        }
    }

    fun filter(source: CharSequence, start: Int, end: Int): CharSequence? {
        if (start >= end) {
            return null
        }
        val sb = StringBuilder(end - start)
        var i = start
        while (i < end) {
            val ch = source[i]
            val codePoint: Int
            val step: Int
            // A valid surrogate pair is judged as one code point and kept or dropped whole; a lone
            // surrogate is judged by itself and matches none of the allowed rules, so it is
            // dropped.
            if (Character.isHighSurrogate(ch) && i + 1 < end && Character.isLowSurrogate(source[i + 1])) {
                codePoint = Character.toCodePoint(ch, source[i + 1])
                step = 2
            } else {
                codePoint = ch.code
                step = 1
            }

            val script = Character.UnicodeScript.of(codePoint)
            val isAllowed = (
                (script == Character.UnicodeScript.HAN) || // Chinese
                (codePoint in 'A'.code..'Z'.code) ||
                (codePoint in 'a'.code..'z'.code) ||
                (codePoint in '0'.code..'9'.code) ||
                (codePoint == ' '.code) ||
                (codePoint == '('.code) ||
                (codePoint == ')'.code) ||
                (codePoint == '（'.code) ||
                (codePoint == '）'.code) ||
                (codePoint == '·'.code) ||
                (codePoint == '-'.code)
            )

            if (isAllowed) {
                sb.appendRange(source, i, i + step)
            }

            i += step
        }

        // Nothing filtered out: keep the source unchanged
        if (sb.length == end - start) {
            return null
        }

        // Example: 'Ab!c' over 0..4 keeps 'Abc', whose length 3 differs from 4, so 'Abc' is
        // returned as the replacement.
        return sb.toString()
    }

    fun isSameName(input: String, currentName: String): Boolean {
        return input == currentName
    }

    fun isValidName(name: String, minLength: Int = 2, maxLength: Int = 24): Boolean {
            // Length counts UTF-16 chars, and a null filter result means every char is allowed; an
            // empty name fails on the minimum length.
            return name.length in minLength..maxLength &&
                filter(name, start = 0, end = name.length) == null
    }
}
