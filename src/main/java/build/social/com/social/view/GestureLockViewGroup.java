/*
 * Draws a 3×3 grid within its own bounds and records the cells that one touch passes over. A down
 * event starts a new input, each down or move adds any cell not yet picked whose circle holds the
 * finger, and the up event compares the sequence with answer, counting misses against boundary.
 * The input stays drawn until the next down or clearInput.
 */
package build.social.com.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture grid: nine cells, ids 1-9 row by row. A finger's path picks cells; when it lifts, the listener
 * hears whether the cells picked, in order, are the answer, and once misses reach the boundary, that too.
 */
public class GestureLockViewGroup extends FrameLayout {
    public interface OnGestureLockViewListener {
        void onBlockSelected(int cId);

        void onGestureEvent(boolean matched);

        void onUnmatchedExceedBoundary();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> input = new ArrayList<>();
    private int[] answer = {};
    /**
     * boundary defaults to 5, and misses grows by one with each unmatched gesture.
     */
    private int boundary = 5, misses;
    private OnGestureLockViewListener listener;

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw unless this is turned off.
        setWillNotDraw(false);
        paint.setStrokeWidth(8);
    }

    public void setUnMatchExceedBoundary(int boundary) {
        this.boundary = boundary;
    }

    public void setAnswer(int[] answer) {
        this.answer = answer;
    }

    /** The cells of the last gesture, in order. */
    public List<Integer> getInputPwd() {
        return new ArrayList<>(input);
    }

    public void clearInput() {
        input.clear();
        invalidate();
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    private float x(int id) {
        // Cell centres sit at 1/6, 3/6 and 5/6 of the width; e.g. id 5 is column (4 % 3) = 1, the
        // middle, and id 7 is column 0, at 1/6.
        return getWidth() * ((id - 1) % 3 * 2 + 1) / 6f;
    }

    private float y(int id) {
        // Rows go the same way: id 7 is row 6 / 3 = 2, at 5/6 of the height.
        return getHeight() * ((id - 1) / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        // A tenth of the shorter side, so circles with a diameter of a fifth fit inside cells a
        // third wide.
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            input.clear();
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            for (int id = 1; id <= 9; id++) {
                // A fast move can skip a cell, since only the current position is tested; several
                // cells can be added in one event.
                if (!input.contains(id) && Math.hypot(e.getX() - x(id), e.getY() - y(id)) < radius()) {
                    input.add(id);
                    if (listener != null) listener.onBlockSelected(id);
                }
            }
        } else if (action == MotionEvent.ACTION_UP && !input.isEmpty() && listener != null) {
            // Matching needs the same length and the same cells in the same order. An up with no
            // input or no listener only redraws.
            boolean matched = input.size() == answer.length;
            for (int i = 0; matched && i < answer.length; i++) {
                matched = input.get(i) == answer[i];
            }
            listener.onGestureEvent(matched);
            // Once misses reaches boundary, every further miss reports onUnmatchedExceedBoundary
            // again.
            if (!matched && ++misses >= boundary) listener.onUnmatchedExceedBoundary();
        }
        invalidate();
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        for (int id = 1; id <= 9; id++) {
            canvas.drawCircle(x(id), y(id), radius(), paint);
        }
        paint.setColor(0xFF1E88E5);
        // Picked cells get a smaller filled dot, and each one is joined by a line to the cell
        // picked before it.
        for (int i = 0; i < input.size(); i++) {
            int id = input.get(i);
            canvas.drawCircle(x(id), y(id), radius() / 2, paint);
            if (i > 0) canvas.drawLine(x(input.get(i - 1)), y(input.get(i - 1)), x(id), y(id), paint);
        }
    }
}
