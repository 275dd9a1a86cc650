/*
 * Wraps an EditText, a clear button and an underline from one inflated layout, styled from XML
 * attributes. The constructor calls initView, which reads the attributes, applies hint, size,
 * colors, start drawable and line visibility, wires listeners and adds the layout as a child. Each
 * text change shows or hides the clear button and passes the text to one consumer registered
 * through addTextChangedListener. The public accessors act on the inner EditText.
 */
package com.frame.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.frame.common.R
import io.reactivex.functions.Consumer

class EditTextWithClear : LinearLayout {

    var edConten: EditText? = null          //输入框
    var ivClear: ImageView? = null          //清楚按钮
    var vLine: View? = null                 //底下横线
    /**
     * Holds one consumer at a time; registering another replaces it.
     */
    private var textChangeConsumer : Consumer<String>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr){
        initView(context, attributeSet)
    }


    /**
     * Needs edConten and ivClear already found, which is why initView calls it after both lookups.
     */
    private fun initListener(){
        edConten?.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // INVISIBLE keeps the button's space, so the field does not shift when it appears
                // or disappears.
                if(s == null || s.isEmpty()){
                    ivClear?.visibility = View.INVISIBLE
                }else{
                    ivClear?.visibility = View.VISIBLE
                }
                // Runs for typed input and for programmatic changes alike, including setText and
                // the clear click.
                textChangeConsumer?.accept(s.toString())
            }
        })
        // Setting empty text fires onTextChanged, so the button hides and the consumer receives
        // "".
        ivClear?.setOnClickListener {
            edConten?.setText("")
        }
    }


    private fun initView(context: Context, attributeSet: AttributeSet?){
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.EditTextWithClear)
        val textHint = array.getString(R.styleable.EditTextWithClear_textHint) ?: ""            //输入框提示语
        // The 16sp default is converted to pixels here, and setTextSize below uses COMPLEX_UNIT_PX
        // so the size is not scaled twice.
        val edContentSize = array.getDimensionPixelSize(R.styleable.EditTextWithClear_edContentSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics).toInt()).toFloat() //字体大小
        val edContentDrawable = array.getDrawable(R.styleable.EditTextWithClear_drawableStart)   //左边背景
        val edContentColor = array.getColor(R.styleable.EditTextWithClear_edContentColor, context.resources.getColor(R.color.color_333))  //内容字体颜色
        val edHintColor = array.getColor(R.styleable.EditTextWithClear_edHintColor, context.resources.getColor(R.color.color_999))
        val isNeedShowLine = array.getBoolean(R.styleable.EditTextWithClear_needLine, true)

        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // below gives it this LinearLayout's default params.
        val editTextLayout = LayoutInflater.from(context).inflate(R.layout.layout_edit_with_clear, null)
        edConten = editTextLayout?.findViewById(R.id.et_content)
        vLine = editTextLayout?.findViewById(R.id.v_line)
        edConten?.setTextColor(edContentColor)
        edConten?.setHintTextColor(edHintColor)
        edConten?.hint = textHint
        edConten?.setTextSize(TypedValue.COMPLEX_UNIT_PX , edContentSize)
        if(edContentDrawable != null) edConten?.setCompoundDrawablesWithIntrinsicBounds(edContentDrawable, null, null, null)
        ivClear = editTextLayout?.findViewById(R.id.iv_close)
        initListener()
        addView(editTextLayout)

        vLine?.visibility = if(isNeedShowLine) View.VISIBLE else View.GONE


        // Released only after every attribute has been read.
        array.recycle()
    }

    //监听输入变化
    fun addTextChangedListener(textChangeConsumer : Consumer<String>){
        this.textChangeConsumer = textChangeConsumer
    }

    //获取输入框内容
    fun getText() : String{
        // Returns an empty string when the inner field is absent.
        return edConten?.text?.toString() ?: ""
    }

    //设置输入框内容
    fun setText(textContent : String){
        // Fires the text watcher, so the consumer and the clear button react as for typing.
        edConten?.setText(textContent)
    }

    //设置输入提示语
    fun setHintText(textHint : String){
        edConten?.hint = textHint
    }

}
