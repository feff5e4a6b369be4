/*
 * Keeps a sticker's pose as a centre point, a scale and a rotation. It rebuilds one Matrix from
 * these whenever it draws or hit-tests, and changes the pose from touch gestures. A down on a
 * handle or on the bitmap picks a mode, the moves that follow apply that mode, and an up or cancel
 * ends it. The owner supplies the bitmap, switches edit and lock, and learns of delete, edit and
 * bring-to-front through OperationListener. A delete tap is only reported; the view does not
 * remove itself.
 */
package dorvovia.jeans.tops.girls.women.fashion.frames.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker that fills its parent and draws its bitmap moved, scaled and turned about the bitmap's
 * centre. In edit mode it shows a frame with a delete handle on the top-left corner and a
 * scale/rotate handle on the bottom-right one. A touch outside the bitmap and its handles is not
 * consumed, so the views below get it; a locked sticker takes no touches and shows no handles.
 */
public class StickerView extends View {
    /**
     * Gesture modes are set on a down and read on each move; in NONE, moves change nothing.
     */
    private static final int NONE = 0, MOVE = 1, TURN = 2;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDeletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTurnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The same radius is used to draw the handles and to hit-test them, so the touch area matches
     * what is drawn.
     */
    private final float mHandleRadius;

    private boolean mPlaced = false;
    private float mCenterX, mCenterY, mScale = 1, mRotation = 0;
    private boolean mInEdit = false;
    private boolean mLocked = false;
    private OperationListener mListener;

    private int mMode = NONE;
    private float mLastX, mLastY, mStartDistance, mStartAngle, mStartScale, mStartRotation;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 12 dp in pixels; at density 2.0 the handles have a 24 px radius and the frame
        // line is 4 px wide.
        mHandleRadius = 12 * getResources().getDisplayMetrics().density;
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mDeletePaint.setColor(Color.rgb(211, 47, 47));
        mTurnPaint.setColor(Color.rgb(25, 118, 210));
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new sticker starts in the middle of its parent.
        if (!mPlaced) {
            mCenterX = w / 2f;
            mCenterY = h / 2f;
            // Marking the sticker as placed stops later size changes, such as a relayout, from
            // pulling a dragged sticker back to the middle.
            mPlaced = true;
        }
    }

    private void updateMatrix() {
        // The order matters: the bitmap's centre goes to the origin first so that scale and
        // rotation act about it, and only then does it move to the centre point. For example, a
        // 64×64 bitmap at scale 1 and rotation 0 with its centre at (200, 300) has its top-left at
        // (168, 268).
        mMatrix.setTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
        mMatrix.postScale(mScale, mScale);
        mMatrix.postRotate(mRotation);
        mMatrix.postTranslate(mCenterX, mCenterY);
    }

    /**
     * The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        // Refreshing the matrix here keeps mMatrix current; onDraw relies on this call having run
        // before drawBitmap.
        updateMatrix();
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        mMatrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        float[] c = corners();
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (mInEdit && !mLocked) {
            // Joins corner i to the next corner; for i = 6 the modulo wraps back to corner 0,
            // which closes the outline.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], mFramePaint);
            }
            // The delete handle sits on the top-left corner and the turn handle on the
            // bottom-right (indexes 4 and 5), matching the corners onTouchEvent tests.
            canvas.drawCircle(c[0], c[1], mHandleRadius, mDeletePaint);
            canvas.drawCircle(c[4], c[5], mHandleRadius, mTurnPaint);
        }
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        updateMatrix();
        // Mapping the touch through the inverse matrix puts it in the bitmap's own pixels, so a
        // plain rectangle check works at any scale and turn.
        mMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        // Handles count only in edit mode; outside it, a touch on a corner falls through to the
        // bitmap check.
        return mInEdit && Math.hypot(x - handleX, y - handleY) <= mHandleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false from a down means this view receives no more events of that gesture, so
        // the parent offers it to the views below.
        if (mLocked || mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested before turn, and both before the bitmap, so a handle wins where
                // it overlaps the bitmap. The half of each circle that lies outside the bitmap is
                // still caught.
                if (onHandle(x, y, c[0], c[1])) {
                    mMode = NONE;
                    if (mListener != null) {
                        mListener.onDeleteClick();
                    }
                } else if (onHandle(x, y, c[4], c[5])) {
                    mMode = TURN;
                    // Distance and angle are measured from the sticker's centre, so dragging the
                    // handle scales and turns the sticker about its middle.
                    mStartDistance = (float) Math.hypot(x - mCenterX, y - mCenterY);
                    mStartAngle = angle(x, y);
                    mStartScale = mScale;
                    mStartRotation = mRotation;
                } else if (onBitmap(x, y)) {
                    mMode = MOVE;
                    // Moves this view to the end of its parent's children, so it draws above its
                    // siblings and is offered touches first.
                    bringToFront();
                    if (mListener != null) {
                        mListener.onTop(this);
                        mListener.onEdit(this);
                    }
                } else {
                    // A down outside the bitmap and its handles is refused, so the gesture reaches
                    // the views underneath.
                    return false;
                }
                // Recorded for every accepted down, so the first move's delta starts at the touch
                // point.
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MOVE) {
                    mCenterX += x - mLastX;
                    mCenterY += y - mLastY;
                } else if (mMode == TURN) {
                    // Scale follows the handle's distance from the centre, rotation its angle.
                    mScale = mStartScale * (float) Math.hypot(x - mCenterX, y - mCenterY) / mStartDistance;
                    // For example, a handle grabbed 45 px from the centre at 45° and dragged to 90
                    // px at 135° gives twice the starting scale and 90° more rotation. Because y
                    // grows downward, positive angles turn clockwise on screen.
                    mRotation = mStartRotation + angle(x, y) - mStartAngle;
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                return true;
        }
        return true;
    }

    /**
     * Returns the angle in degrees in (-180, 180]. A drag across the left side changes the result
     * by 360, which leaves the drawn rotation unchanged.
     */
    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
    }
}
