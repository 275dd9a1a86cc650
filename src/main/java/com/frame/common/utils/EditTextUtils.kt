/*
 * Attaches a watcher to an EditText that removes every space as it is typed or pasted, rewriting
 * the text and restoring the cursor.
 */
package com.frame.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object EditTextUtils {

    fun setEditTextInhibitInputSpace(editText: EditText?) {
        editText?.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Splitting on spaces and rejoining drops them all, so "ab c" becomes "abc".
                    // The setText call re-enters this callback, but the new text has no space, so
                    // it stops there.
                    if (s.toString().contains(" ")) {
                        val spitStr = s?.toString()?.split(" ")

                        val stringBuffer = java.lang.StringBuffer()
                        for (i in 0 until spitStr!!.size){
                            stringBuffer.append(spitStr!![i])
                        }

                        if (stringBuffer.isEmpty()) {
                            editText.setText("")
                        }else{
                            editText.setText(stringBuffer.toString())
                        }
                        // Puts the cursor where the edit began, which fits in the shortened text
                        // when no spaces preceded it.
                        editText.setSelection(start)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        }
    }
}
