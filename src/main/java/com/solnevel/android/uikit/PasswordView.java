/*
 * An input field that never paints its text and instead draws boxes plus one dot per entered
 * character. Mode 1, the default, shows six fixed boxes, caps input at six characters, sizes
 * itself to the boxes and calls the complete listener when the sixth character arrives. Any other
 * mode draws one rounded box across the measured width with the dots centred. Focus is turned off
 * at construction, so text normally changes only through append, deleteLast and clear, and each
 * change updates filledCount and redraws.
 */
package com.solnevel.android.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.currency.DensityUtils;

public class PasswordView extends AppCompatEditText {
    // 样式是否是框框，如果不是框框，则是一整个圆角框
    private int mode = 1;
    // 框宽度
    private float boxWidth;
    // 框高度
    private float boxHeight;
    // 框间距
    private float boxSpacing;
    private float boxCornerRadius;
    private int boxColor;

    private int dotColor;
    private int dotDiameter;
    private int dotSpacing;

    // 当前输入长度
    private int filledCount;
    /**
     * Shared by drawBox and drawDots; each sets its own colour before drawing.
     */
    private Paint dotPaint;

    public interface OnCompleteListener{
        void onComplete(String msg);
    }
    private OnCompleteListener completeListener;//完成

    private void drawDots(Canvas canvas) {
        dotPaint.setColor(dotColor);
        if (mode == 1) {
            for (int i = 0; i < filledCount; i++) {
                // Dot i sits at the centre of box i. With 32 dp boxes and 8 dp spacing, dot 2 is
                // centred at 2 × 40 + 16 = 96 dp.
                float cx = i * (boxWidth + boxSpacing) + boxWidth / 2f;
                float cy = boxHeight / 2f;
                canvas.drawCircle(
                        cx,
                        cy,
                        dotDiameter / 2f,
                        dotPaint
                );
            }
        } else {
            // The width of the whole dot row, used to centre it. Three 8 dp dots with 8 dp gaps
            // span 24 + 16 = 40 dp, so the first centre is at (width − 40) / 2 + 4 dp. With no
            // text the loop draws nothing.
            float dotSectionWidth = dotDiameter * filledCount + dotSpacing * (filledCount - 1);
            float cx = (getWidth() - dotSectionWidth) / 2f + dotDiameter / 2f;
            for (int i = 0; i < filledCount; i++) {
                float currentCx = cx + (dotDiameter + dotSpacing) * i;
                float cy = boxHeight / 2f;
                canvas.drawCircle(
                        currentCx,
                        cy,
                        dotDiameter / 2f,
                        dotPaint
                );
            }
        }
    }

    private void drawBox(Canvas canvas) {
        dotPaint.setColor(boxColor);
        if (mode == 1) {
            // Six boxes are drawn from x = 0 with a gap between each pair, matching the
            // six-character limit and the width set in onMeasure.
            for (int i = 0; i < 6; i++) {
                float left = (boxWidth + boxSpacing) * i;
                float right = left + boxWidth;
                float top = 0;
                float bottom = top + boxHeight;
                canvas.drawRoundRect(
                        left,
                        top,
                        right,
                        bottom,
                        boxCornerRadius,
                        boxCornerRadius,
                        dotPaint
                );
            }
        } else {
            canvas.drawRoundRect(
                    0,
                    0,
                    getWidth(),
                    boxHeight,
                    boxCornerRadius,
                    boxCornerRadius,
                    dotPaint
            );
        }
    }

    /**
     * Dimensions are converted from dp once here. mode must be read before the length filter below
     * is chosen.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);

        boxWidth = DensityUtils.dpToPx(context, 32);
        boxHeight = DensityUtils.dpToPx(context, 32);
        boxSpacing = DensityUtils.dpToPx(context, 8);
        boxCornerRadius = DensityUtils.dpToPx(context, 4);
        boxColor = ContextCompat.getColor(context, R.color.a);
        dotColor = ContextCompat.getColor(context, R.color.b);

        dotDiameter = DensityUtils.dpToPx(context, 8);
        dotSpacing = DensityUtils.dpToPx(context, 8);


        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Z1);
            mode = typedArray.getInt(R.styleable.a2, 1);
            typedArray.recycle();
        }
        setTextSize(1.0F);

        setMaxLines(1);//限制最大行数
        setBackground(null);//背景
        setInputType(InputType.TYPE_CLASS_PHONE);//电话号码键盘
        // Key input accepts only these digits, whatever keypad type is requested.
        setKeyListener(DigitsKeyListener.getInstance("0123456789"));//只能输入数字
        setCursorVisible(false);//是否光标可见
        setLongClickable(false);

        if (mode == 1) {
            // Only mode 1 limits length; other modes accept any number of digits from key input.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//最大输入长度
        }

        // Without focus, tapping the field does not open the system keyboard, so input arrives
        // through append.
        setSystemKeyboardEnable(false);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 清除
     */
    public void clear() {
        setText("");
    }

    /**
     * 删除一个末尾
     */
    public void deleteLast(){
        // isEmpty also covers null text. delete edits the Editable and returns it, and setText
        // with the result fires onTextChanged.
        if (!TextUtils.isEmpty(this.getText())&&this.getText().length()>0) {
            this.setText(this.getText().delete(this.getText().length()-1,this.getText().length()));
        }
    }

    //获取密码
    public String getPassword(){
        return this.getText().toString().trim();
    }

    /**
     * 添加密码
     * @param psw
     */
    @SuppressLint("SetTextI18n")
    public void append(String psw){
        // An empty field takes psw whole. In mode 1 later calls concatenate while the text is
        // under six characters; in other modes a non-empty field is left unchanged.
        if (TextUtils.isEmpty(this.getText())) {
            this.setText(psw);
        }else if (mode == 1 && this.getText().length() < 6) {//小于六位才进行字符的拼接
            this.setText(this.getText()+psw);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the typed characters and the cursor are not drawn.
        // Boxes are drawn first so the dots land on top.
        drawBox(canvas);
        drawDots(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = (int) this.boxHeight;
        if (mode == 1) {
            // Six boxes minus one trailing gap: (32 + 8) × 6 − 8 = 232 dp wide and 32 dp high.
            int width = (int) ((boxWidth + boxSpacing) * 6 - boxSpacing);
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终保持在末尾
        if (selStart == selEnd) {
            // A collapsed cursor is moved to the end, so edits always apply at the tail.
            setSelection(getText().length());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // filledCount decides how many dots drawDots paints.
        filledCount = text.toString().length();
        // Fires on every change that leaves exactly six characters, so deleting and retyping the
        // last digit fires it again.
        if (mode == 1 && filledCount == 6 && completeListener != null){//当输入长度是6的时候
            completeListener.onComplete(getPassword());
        }
        invalidate();
    }

    /**
     * 设置
     * @param completeListener 完成
     */
    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * 设置是否允许系统键盘弹出
     * @param isSystemKeyboardEnable
     */
    public void setSystemKeyboardEnable(boolean isSystemKeyboardEnable){
        // Sets both focus paths, so false also stops a touch from focusing the field.
        setFocusable(isSystemKeyboardEnable);
        setFocusableInTouchMode(isSystemKeyboardEnable);
    }
}
