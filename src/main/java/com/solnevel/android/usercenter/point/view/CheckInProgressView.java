/*
 * Draws a check-in progress track as an open, round-cornered outline: the first days sit along the
 * top edge from left to right, and selected later days sit along the bottom edge from right to
 * left. An orange stroke covers the track up to the current day. setData picks which points go on
 * each edge and sizes the coordinate arrays, onDraw spreads them across the width and draws the
 * outline, progress, dots, values, day labels and marker icons, and onMeasure derives the track
 * height from the width. setData must be called with data before anything is drawn.
 */
package com.solnevel.android.usercenter.point.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.currency.DensityUtils;
import com.solnevel.android.restfulapi.usercenter.point.model.DatePoint;
import com.solnevel.android.usercenter.R;

import java.util.ArrayList;
import java.util.List;

import ui.fonts.FontProvider;

public class CheckInProgressView extends View {
    private int maxWidth;
    /**
     * topHeight and bottomHeight are used only for their difference; onMeasure later overwrites
     * bottomHeight with a width-based value.
     */
    private int topHeight;
    /**
     * Height of the track itself, which places the bottom row of points.
     */
    private int bottomHeight;
    private int heightGap;
    private int startPadding;
    /**
     * Room kept free at the right end of both rows.
     */
    private int endPadding;
    private int labelGap;
    /**
     * Gap between the top of a stroke and the bottom of its marker icon.
     */
    private int markerOffset;
    private float markerSize;
    private float strokeWidth;
    private float pointStrokeWidth;
    private CornerPathEffect cornerEffect;
    private int lineInset;
    private Paint linePaint;
    private Paint textPaint;
    private Paint bitmapPaint;

    private List<DatePoint> points;
    /**
     * Up to the first six points, drawn along the top edge.
     */
    private List<DatePoint> visiblePoints;
    private int currentDay;
    /**
     * Interleaved x,y pairs, the form Canvas.drawPoints expects; one pair per point on its edge.
     */
    private float[] firstCoords;
    private float[] secondCoords;
    private RectF firstMarkerRect;
    private RectF secondMarkerRect;
    /**
     * Keyed by index into points; SparseArray keeps keys sorted, so later days come later in
     * iteration and are drawn further left on the bottom edge.
     */
    private SparseArray<DatePoint> markedPoints;
    /**
     * Position of the current day's point among markedPoints values, or -1 if it is not there,
     * which leaves every bottom-row label grey.
     */
    private int currentIndex;
    private Path firstPath;
    private Path secondPath;
    private Bitmap pendingIcon;
    private Bitmap checkedIcon;

    public CheckInProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPath = new Path();
        secondPath = new Path();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 11));
        textPaint.setTypeface(FontProvider.getTitleFont(getContext()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maxWidth = DensityUtils.dpToPx(getContext(), 247);
        topHeight = DensityUtils.dpToPx(getContext(), 158);
        bottomHeight = DensityUtils.dpToPx(getContext(), 100);
        // With the dp values above this is 58dp, the extra height above the track that onMeasure
        // adds for markers and labels.
        heightGap = topHeight - bottomHeight;
        startPadding = DensityUtils.dpToPx(getContext(), 20);
        endPadding = DensityUtils.dpToPx(getContext(), 36);
        labelGap = DensityUtils.dpToPx(getContext(), 4);
        markerOffset = DensityUtils.dpToPx(getContext(), 16);
        markerSize = DensityUtils.dpToPx(getContext(), 24);
        strokeWidth = DensityUtils.dpToPx(getContext(), 12);
        pointStrokeWidth = DensityUtils.dpToPx(getContext(), 6);
        // Rounds the outline and progress corners with a 21dp radius.
        cornerEffect = new CornerPathEffect(DensityUtils.dpToPx(getContext(), 21));
        lineInset = DensityUtils.dpToPx(getContext(), 8);
        firstMarkerRect = new RectF();
        secondMarkerRect = new RectF();
        pendingIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_check_in_normal);
        checkedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_check_in_big_prize);
    }

    /**
     * Indexes 6 through 29 and currentDay are read directly from points, so a list longer than six
     * must hold at least 30 entries and currentDay must be a valid index.
     */
    public void setData(@NonNull List<DatePoint> points, int currentDay) {
        // An empty list is ignored and the previous data stays drawn.
        if (points.isEmpty()) {
            return;
        }
        this.points = points;
        this.currentDay = currentDay;
        visiblePoints = new ArrayList<>();
        markedPoints = new SparseArray<>();
        if (points.size() > 6) {
            visiblePoints = points.subList(0, 6);
            // Off the fixed days the bottom row shows day index 6, two points a third and two
            // thirds of the way to the current day, the current day, and 29. For currentDay 10,
            // marked1 = round(4/3 + 6) = 7 and marked2 = round(8/3 + 6) = 9, giving keys 6, 7, 9,
            // 10, 29.
            if (this.currentDay > 6
                    && this.currentDay != 13
                    && this.currentDay != 20
                    && this.currentDay != 29) {
                markedPoints.put(6, points.get(6));
                int marked1 = Math.round((this.currentDay + 1 - 7) / 3f + 7f - 1f);
                // Keys can collide and put replaces the entry: for currentDay 7 both derived keys
                // are 6 and 7, so only three points remain.
                markedPoints.put(marked1, points.get(marked1));
                int marked2 = Math.round((this.currentDay + 1 - 7) * 2 / 3f + 7f - 1f);
                markedPoints.put(marked2, points.get(marked2));
                markedPoints.put(this.currentDay, points.get(this.currentDay));
                markedPoints.put(29, points.get(29));
            } else {
                markedPoints.put(6, points.get(6));
                markedPoints.put(13, points.get(13));
                markedPoints.put(20, points.get(20));
                markedPoints.put(29, points.get(29));
            }
            DatePoint point = this.points.get(this.currentDay);
            // indexOfValue matches by identity, which works here because every value was taken
            // from points itself.
            currentIndex = markedPoints.indexOfValue(point);
        } else {
            visiblePoints = points;
        }
        firstCoords = new float[visiblePoints.size() * 2];
        secondCoords = new float[markedPoints.size() * 2];
        invalidate();
    }

    /**
     * Spreads each row evenly over the width between the paddings: at width 600px with paddings 40
     * and 72, six top points fall at 40, 137.6 … 528, and five bottom points at 528, 406 … 40. The
     * canvas is then moved down by marker space so icons above the top row stay inside the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visiblePoints == null || visiblePoints.isEmpty()) {
            return;
        }
        float availableWidth = getWidth() - startPadding - endPadding;
        float perFirst = visiblePoints.size() > 1
                ? availableWidth / (visiblePoints.size() - 1) : 0f;
        float perSecond = markedPoints.size() > 1
                ? availableWidth / (markedPoints.size() - 1) : 0f;
        for (int index = 0; index < visiblePoints.size(); index++) {
            firstCoords[index * 2] = startPadding + index * perFirst;
            // The top row sits on the centre line of the top stroke, and the bottom row on that of
            // the bottom stroke.
            firstCoords[index * 2 + 1] = strokeWidth / 2f;
        }
        for (int index = 0; index < markedPoints.size(); index++) {
            secondCoords[index * 2] = getWidth() - endPadding - index * perSecond;
            secondCoords[index * 2 + 1] = bottomHeight - strokeWidth / 2f;
        }
        // translate
        canvas.translate(0, markerOffset + markerSize);
        // draw outline
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.parseColor("#FFD900"));
        firstPath.reset();
        // The outline covers the top, right and bottom sides, leaving the left side open.
        firstPath.moveTo(strokeWidth / 2f, strokeWidth / 2f);
        firstPath.lineTo(getWidth() - strokeWidth / 2f, strokeWidth / 2f);
        firstPath.lineTo(getWidth() - strokeWidth / 2f, bottomHeight - strokeWidth / 2f);
        firstPath.lineTo(strokeWidth / 2f, bottomHeight - strokeWidth / 2f);
        linePaint.setPathEffect(cornerEffect);
        canvas.drawPath(firstPath, linePaint);
        // draw progress
        linePaint.setColor(Color.parseColor("#FF7E55"));
        // The progress stroke ends strokeWidth/2 before the current dot plus lineInset; because
        // the round cap adds half a stroke, the orange reaches lineInset past the dot's centre.
        secondPath.reset();
        secondPath.moveTo(strokeWidth / 2f, strokeWidth / 2f);
        if (currentDay < visiblePoints.size()) {
            secondPath.lineTo(firstCoords[currentDay * 2] - strokeWidth / 2f + lineInset,
                    firstCoords[currentDay * 2 + 1]);
        } else {
            secondPath.lineTo(getWidth() - strokeWidth / 2f, strokeWidth / 2f);
            secondPath.lineTo(getWidth() - strokeWidth / 2f, bottomHeight - strokeWidth / 2f);
            // When the current point is the last marked one, the stroke runs the full bottom edge;
            // otherwise it stops at that bottom dot with the inset mirrored, since it travels
            // leftward.
            if (currentIndex == markedPoints.size() - 1) {
                secondPath.lineTo(strokeWidth / 2f, bottomHeight - strokeWidth / 2f);
            } else {
                secondPath.lineTo(secondCoords[currentIndex * 2] + strokeWidth / 2f - lineInset,
                        secondCoords[currentIndex * 2 + 1]);
            }
        }
        canvas.drawPath(secondPath, linePaint);
        // draw points
        linePaint.setStrokeWidth(pointStrokeWidth);
        // The cap is still ROUND from the outline setup, so drawPoints paints round white dots on
        // top of the strokes.
        linePaint.setColor(Color.WHITE);
        canvas.drawPoints(firstCoords, linePaint);
        canvas.drawPoints(secondCoords, linePaint);

        // draw first points labels and markers
        for (int index = 0; index < visiblePoints.size(); index++) {
            // Top labels up to and including the current day are orange, the rest grey.
            textPaint.setColor(Color.parseColor(index <= currentDay ? "#FF7E55" : "#888B91"));
            DatePoint point = visiblePoints.get(index);
            canvas.drawText(point.getPoint() + "", firstCoords[index * 2],
                    firstCoords[index * 2 + 1] - strokeWidth / 2f - labelGap,
                    textPaint);
            // The day label is the point's position in the full list plus one, placed one font
            // spacing below the stroke, while the point value sits labelGap above it.
            canvas.drawText((points.indexOf(point) + 1) + "D", firstCoords[index * 2],
                    firstCoords[index * 2 + 1]
                            + strokeWidth / 2f
                            + textPaint.getFontSpacing(),
                    textPaint);
            // Each marker is a markerSize square centred on its dot, with its bottom markerOffset
            // above the top of the stroke.
            firstMarkerRect.left = firstCoords[index * 2] - markerSize / 2f;
            firstMarkerRect.top = firstCoords[index * 2 + 1] - strokeWidth / 2f
                    - markerOffset - markerSize;
            firstMarkerRect.right = firstCoords[index * 2] + markerSize / 2f;
            firstMarkerRect.bottom = firstCoords[index * 2 + 1] - strokeWidth / 2f
                    - markerOffset;
            // Big-prize points get the big-prize drawable, others the normal one.
            canvas.drawBitmap(point.isBigPrize() ? checkedIcon : pendingIcon,
                    null, firstMarkerRect, bitmapPaint);
        }
        // draw second points labels and markers
        for (int index = 0; index < markedPoints.size(); index++) {
            // Bottom labels are coloured by position against currentIndex, since these points are
            // not consecutive days.
            textPaint.setColor(Color.parseColor(index <= currentIndex ? "#FF7E55" : "#888B91"));
            DatePoint point = markedPoints.valueAt(index);
            canvas.drawText(point.getPoint() + "", secondCoords[index * 2],
                    secondCoords[index * 2 + 1] - strokeWidth / 2f - labelGap,
                    textPaint);
            canvas.drawText((points.indexOf(point) + 1) + "D", secondCoords[index * 2],
                    secondCoords[index * 2 + 1]
                            + strokeWidth / 2f
                            + textPaint.getFontSpacing(),
                    textPaint);
            secondMarkerRect.left = secondCoords[index * 2] - markerSize / 2f;
            secondMarkerRect.top = secondCoords[index * 2 + 1] - strokeWidth / 2f
                    - markerOffset - markerSize;
            secondMarkerRect.right = secondCoords[index * 2] + markerSize / 2f;
            secondMarkerRect.bottom = secondCoords[index * 2 + 1] - strokeWidth / 2f
                    - markerOffset;
            canvas.drawBitmap(point.isBigPrize() ? checkedIcon : pendingIcon,
                    null, secondMarkerRect, bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An exact width is used as given; otherwise the width is capped at 247dp.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(maxWidth, widthSize);
        } else {
            width = maxWidth;
        }
        // The track keeps a 100:247 height-to-width ratio: a 494px width gives a 200px track, and
        // heightGap is added on top for markers and labels.
        int imageHeight = (int) (width * (100f / 247f));
        bottomHeight = imageHeight;
        int height = imageHeight + heightGap;
        setMeasuredDimension(width, height);
    }
}
