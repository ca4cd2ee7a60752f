/*
 * Draws a vertical index strip of 28 evenly sized slots (a blank, A to Z, a blank) and turns
 * touches on it into letter picks. dispatchTouchEvent maps the finger's height to a slot and
 * reports each new slot to the listener. It also shows the letter in the optional popup TextView
 * and tints the strip while pressed. On release or cancel it clears the selection and hides the
 * popup. onDraw reads letter size, colour and typeface from an off-screen TextView styled in the
 * constructor.
 */
package com.solnevel.android.core.countryselection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnevel.android.core.R;

public class CountryLetterView
    extends View {

  /**
   * The blank first and last entries make the edge slots report an empty string.
   */
  public static String[] letters = {"", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                                    "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
                                    "Z", ""};

  /**
   * -1 means no slot is selected; resetting it on release lets the next touch on the same letter
   * fire again.
   */
  private int selectedIndex = -1;
  private Paint paint = new Paint();
  private TextView textView;

  private OnLetterChangedListener listener;
  /**
   * Never added to a layout; it only holds the CountryLetterText style that onDraw copies into the
   * Paint.
   */
  private TextView letterTextView = new TextView(getContext());

  public interface OnLetterChangedListener {

    public void onLetterChanged(@NonNull String letter);
  }

  public CountryLetterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initTextStyle();
  }

  private void initTextStyle() {
    letterTextView.setTextAppearance(R.style.CountryLetterText);
    letterTextView.setTextColor(getContext().getColor(R.color.country_letter_text));
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    int action = event.getAction();
    float y = event.getY();
    int oldIndex = selectedIndex;
    // Same vertical offset as the baseline shift used in onDraw
    int yOffset = 7;
    // Example: height 560 and y 100 give (107 / 560) * 28 = 5.35, truncated to 5, which is "E".
    int nextIndex = (int) ((y + yOffset) / getHeight() * letters.length);
    OnLetterChangedListener listener = this.listener;

    switch (action) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setBackgroundColor(Color.TRANSPARENT);
        selectedIndex = -1;
        invalidate();
        if (textView != null) {
          textView.setVisibility(INVISIBLE);
        }
        break;
      default:
        setBackgroundColor(Color.parseColor("#33000000"));
        // Repeated move events inside one slot are ignored, and an index past either end is
        // dropped.
        if (oldIndex != nextIndex && nextIndex >= 0 && nextIndex < letters.length) {
          if (listener != null) {
            listener.onLetterChanged(letters[nextIndex]);
          }
          // Blank edge slots still reach the listener but leave the popup text unchanged.
          if (textView != null && !TextUtils.isEmpty(letters[nextIndex])) {
            textView.setText(letters[nextIndex]);
            textView.setVisibility(VISIBLE);
          }
          selectedIndex = nextIndex;
          invalidate();
        }
        break;
    }
    // Consuming every event keeps move and up events coming to this view.
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int height = getHeight();
    int width = getWidth();
    // Integer division leaves spare pixels at the bottom: a height of 570 gives slots of 20 and 10
    // unused pixels.
    int singleHeight = height / letters.length;

    for (int i = 0; i < letters.length; i++) {
      paint.setTextSize(letterTextView.getTextSize());
      paint.setColor(letterTextView.getCurrentTextColor());
      paint.setTypeface(letterTextView.getTypeface());
      float posX;
      float posY;
      posX = width / 2 - paint.measureText(letters[i]) / 2f;
      // Baseline sits 7 pixels above the bottom of slot i.
      posY = singleHeight * i + singleHeight - 7;
      canvas.drawText(letters[i], posX, posY, paint);
      // Reset wipes the style, so the next pass sets it again.
      paint.reset();
    }
  }

  public void setOnTouchLetterChangedListener(OnLetterChangedListener listener) {
    this.listener = listener;
  }

  public void setTextView(TextView textView) {
    this.textView = textView;
  }
}
