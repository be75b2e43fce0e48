/*
 * Draws a picture scaled to fit and centred in the view, and edits it by touch according to the
 * mode: doodle strokes in the pen colour, mosaic strokes that reveal a pixelated copy, or dragging
 * a crop frame. Strokes and the frame live in picture pixels; mMatrix maps them to the screen and
 * mInverse maps touches back. Text and label stickers are child views dragged on top, and
 * saveBitmap flattens picture, strokes and stickers at picture size. Clip and rotate replace the
 * picture with that flattened result, and undo can step back across such a replacement.
 */
package me.selnotec.imaging.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.selnotec.imaging.core.IMGMode;
import me.selnotec.imaging.core.IMGText;

/**
 * The editor's canvas: shows a picture fitted in the view and draws on it by mode. DOODLE draws
 * lines in the pen colour, MOSAIC pixelates where the finger goes, CLIP shows a frame to crop
 * to (doClip) and lets the picture turn (doRotate). Text and label stickers are views on top that
 * can be dragged. saveBitmap renders all of it at the picture's size. Strokes are kept in the
 * picture's coordinates, so they stay in place when the view resizes.
 */
public class IMGView extends FrameLayout {

    /**
     * Mosaic tile size in picture pixels; mosaicImage shrinks the picture by this factor and
     * scales it back without filtering.
     */
    private static final int MOSAIC_BLOCK = 32;

    /**
     * One finger stroke: its path in picture coordinates, with the colour and width fixed at
     * ACTION_DOWN.
     */
    private static class Stroke {
        final Path path = new Path();
        final int color;
        final float width;

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    private Bitmap mImage;
    /**
     * Pixelated copy of mImage, built on the first mosaic draw and cleared whenever the picture is
     * replaced.
     */
    private Bitmap mMosaicImage;
    private Bitmap mBaseBitmap;
    private String mBaseBitmapUrl;
    private IMGMode mMode = IMGMode.NONE;
    private int mPenColor = Color.RED;
    /**
     * Strokes drawn since the picture was last set; setImageBitmap clears both lists.
     */
    private final List<Stroke> mDoodles = new ArrayList<>();
    private final List<Stroke> mMosaics = new ArrayList<>();
    private Stroke mCurrent;
    /** Whether the last stroke begun was a mosaic. */
    private boolean mLastMosaic;
    /** The pictures as they were before each stroke that setImageBitmap took in, with whether it was a mosaic. */
    private final List<Pair<Bitmap, Boolean>> mUndoImages = new ArrayList<>();
    /**
     * Picture-to-view mapping; mInverse is its inverse, and both are rebuilt together only in
     * updateMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    /**
     * Crop frame in picture pixels, kept inside the picture by moveClip.
     */
    private final RectF mClipRect = new RectF();
    /** Which part of the clip frame is dragged: 0 none, 1..4 corners (lt, rt, rb, lb), 5 all. */
    private int mClipDrag;
    private float mLastX, mLastY;
    private View.OnTouchListener mOnTouchListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns it on so the picture and strokes are
        // drawn.
        setWillNotDraw(false);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(dp(2));
        mShadePaint.setColor(0x99000000);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /**
     * Shows bitmap as the picture to work on; strokes and stickers start over, and so does the
     * clip frame when the size changes. While strokes stand, bitmap is taken as the picture with
     * them drawn in, and undo can bring back the one before; otherwise undo starts over.
     */
    public void setImageBitmap(Bitmap bitmap) {
        // With no strokes, the new picture carries nothing to undo, so older undo pictures are
        // dropped. Otherwise the old picture is saved along with whether the last stroke was a
        // mosaic, so an undo of that kind can bring it back.
        if (mDoodles.isEmpty() && mMosaics.isEmpty()) {
            mUndoImages.clear();
        } else if (mImage != null) {
            mUndoImages.add(new Pair<>(mImage, mLastMosaic));
        }
        showImage(bitmap);
        mDoodles.clear();
        mMosaics.clear();
        mCurrent = null;
        // Stickers are removed; clip and rotate have already drawn them into bitmap through
        // saveBitmap.
        removeAllViews();
        invalidate();
    }

    /** Puts bitmap in place of the picture; the clip starts over only when the size changes. */
    private void showImage(Bitmap bitmap) {
        // Rotating a square picture keeps the frame; a crop or a non-square rotation changes the
        // size and resets it.
        boolean sameSize = mImage != null && bitmap != null
                && mImage.getWidth() == bitmap.getWidth() && mImage.getHeight() == bitmap.getHeight();
        mImage = bitmap;
        mMosaicImage = null;
        if (!sameSize) {
            resetClip();
        }
        updateMatrix();
    }

    public void setBaseBitmap(Bitmap baseBitmap) {
        mBaseBitmap = baseBitmap;
    }

    public Bitmap getBaseBitmap() {
        return mBaseBitmap;
    }

    public void setBaseBitmapUrl(String baseBitmapUrl) {
        mBaseBitmapUrl = baseBitmapUrl;
    }

    public String getBaseBitmapUrl() {
        return mBaseBitmapUrl;
    }

    /**
     * listener sees each touch first; returning true keeps it from the canvas and its stickers.
     */
    public void setmOnTouchListener(View.OnTouchListener listener) {
        mOnTouchListener = listener;
    }

    public IMGMode getMode() {
        return mMode;
    }

    public void setMode(IMGMode mode) {
        if (mode == null) {
            mode = IMGMode.NONE;
        }
        // The frame resets only on entering clip mode, so setting CLIP while already in CLIP keeps
        // the frame.
        if (mode == IMGMode.CLIP && mMode != IMGMode.CLIP) {
            resetClip();
        }
        mMode = mode;
        invalidate();
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    public int getPenColor() {
        return mPenColor;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        mMatrix.reset();
        if (mImage != null && getWidth() > 0 && getHeight() > 0) {
            // Fit-inside scale, centred: a 2000×1000 picture in a 1080×1920 view gets scale
            // min(0.54, 1.92) = 0.54 and a shift of 0 across and (1920 − 540) / 2 = 690 down.
            float scale = Math.min(1f * getWidth() / mImage.getWidth(), 1f * getHeight() / mImage.getHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate((getWidth() - mImage.getWidth() * scale) / 2, (getHeight() - mImage.getHeight() * scale) / 2);
        }
        mMatrix.invert(mInverse);
    }

    private float scale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The X scale equals the Y scale here; a non-positive value falls back to 1 so divisions
        // by it stay finite.
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    private Bitmap mosaicImage() {
        if (mMosaicImage == null && mImage != null) {
            // A 2000×1000 picture shrinks to 62×31 and back; without filtering, each small pixel
            // becomes a block of about 32 px. Math.max(1, …) keeps each side at least one pixel
            // for pictures under 32 px.
            Bitmap small = Bitmap.createScaledBitmap(mImage, Math.max(1, mImage.getWidth() / MOSAIC_BLOCK), Math.max(1, mImage.getHeight() / MOSAIC_BLOCK), false);
            mMosaicImage = Bitmap.createScaledBitmap(small, mImage.getWidth(), mImage.getHeight(), false);
        }
        return mMosaicImage;
    }

    /**
     * Picture, mosaic and doodles, in the picture's coordinates.
     */
    private void drawContent(Canvas canvas) {
        canvas.drawBitmap(mImage, 0, 0, mPaint);
        if (!mMosaics.isEmpty()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Mosaic strokes paint the pixelated copy through a shader, so the path shows that
            // copy only where it runs.
            paint.setShader(new BitmapShader(mosaicImage(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            for (Stroke s : mMosaics) {
                paint.setStrokeWidth(s.width);
                canvas.drawPath(s.path, paint);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Stroke s : mDoodles) {
            paint.setColor(s.color);
            paint.setStrokeWidth(s.width);
            canvas.drawPath(s.path, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mImage == null) {
            return;
        }
        canvas.save();
        canvas.concat(mMatrix);
        drawContent(canvas);
        canvas.restore();
        if (mMode == IMGMode.CLIP) {
            RectF frame = new RectF();
            mMatrix.mapRect(frame, mClipRect);
            // Four rectangles dim everything outside the frame: above, below, then left and right
            // of it between its top and bottom.
            canvas.drawRect(0, 0, getWidth(), frame.top, mShadePaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mShadePaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, mShadePaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mShadePaint);
            canvas.drawRect(frame, mFramePaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event counts as handled when either the canvas or the listener handled it; the
        // listener is asked even when the canvas took the event.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // The view finishes the stroke before the listener sees the finger go up.
            boolean handled = super.dispatchTouchEvent(ev);
            return mOnTouchListener != null && mOnTouchListener.onTouch(this, ev) || handled;
        }
        if (mOnTouchListener != null && mOnTouchListener.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mImage == null || mMode == IMGMode.NONE) {
            return super.onTouchEvent(event);
        }
        float[] p = {event.getX(), event.getY()};
        // Mapped into picture pixels: with the 0.54 scale and 690 shift from updateMatrix, a touch
        // at view (540, 960) lands at picture (1000, 500).
        mInverse.mapPoints(p);
        float x = p[0], y = p[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mMode == IMGMode.CLIP) {
                    mClipDrag = clipHandle(x, y);
                } else {
                    boolean mosaic = mMode == IMGMode.MOSAIC;
                    mLastMosaic = mosaic;
                    // The width is 4dp for doodles or 24dp for mosaics on screen, divided by the
                    // scale to get picture pixels: at density 3 and scale 0.54, a doodle is 12 /
                    // 0.54 ≈ 22 px wide.
                    mCurrent = new Stroke(mPenColor, dp(mosaic ? 24 : 4) / scale());
                    mCurrent.path.moveTo(x, y);
                    // A zero-length segment, so a tap without movement still leaves a round dot.
                    mCurrent.path.lineTo(x, y);
                    (mosaic ? mMosaics : mDoodles).add(mCurrent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == IMGMode.CLIP) {
                    moveClip(x - mLastX, y - mLastY);
                } else if (mCurrent != null) {
                    // Curves through the midpoint with the last point as the control point,
                    // smoothing the line between touch samples.
                    mCurrent.path.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(x, y);
                }
                mCurrent = null;
                mClipDrag = 0;
                break;
            default:
                break;
        }
        // Stored after the switch, so during ACTION_MOVE mLastX and mLastY still hold the previous
        // point.
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    private int clipHandle(float x, float y) {
        // The hit radius is 24dp on screen, in picture pixels. Corners are tested in the order lt,
        // rt, rb, lb and the first within reach wins, so on a small frame the left-top corner
        // takes precedence.
        float r = dp(24) / scale();
        if (Math.hypot(x - mClipRect.left, y - mClipRect.top) < r) return 1;
        if (Math.hypot(x - mClipRect.right, y - mClipRect.top) < r) return 2;
        if (Math.hypot(x - mClipRect.right, y - mClipRect.bottom) < r) return 3;
        if (Math.hypot(x - mClipRect.left, y - mClipRect.bottom) < r) return 4;
        return mClipRect.contains(x, y) ? 5 : 0;
    }

    private void moveClip(float dx, float dy) {
        // The frame may not shrink below 48dp on screen in either direction; each edge is clamped
        // between the picture border and the opposite edge minus that minimum.
        float min = dp(48) / scale();
        float w = mImage.getWidth(), h = mImage.getHeight();
        RectF r = mClipRect;
        switch (mClipDrag) {
            case 1:
                r.left = clamp(r.left + dx, 0, r.right - min);
                r.top = clamp(r.top + dy, 0, r.bottom - min);
                break;
            case 2:
                r.right = clamp(r.right + dx, r.left + min, w);
                r.top = clamp(r.top + dy, 0, r.bottom - min);
                break;
            case 3:
                r.right = clamp(r.right + dx, r.left + min, w);
                r.bottom = clamp(r.bottom + dy, r.top + min, h);
                break;
            case 4:
                r.left = clamp(r.left + dx, 0, r.right - min);
                r.bottom = clamp(r.bottom + dy, r.top + min, h);
                break;
            case 5:
                // Moving the whole frame clamps the shift so no edge leaves the picture: with left
                // at 10, a dx of −30 becomes −10.
                r.offset(clamp(dx, -r.left, w - r.right), clamp(dy, -r.top, h - r.bottom));
                break;
            default:
                break;
        }
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /**
     * The edited picture at its own size: picture, mosaic, doodles and stickers; null with no
     * picture.
     */
    public Bitmap saveBitmap() {
        if (mImage == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(mImage.getWidth(), mImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        drawContent(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            canvas.save();
            // Stickers are laid out in view coordinates; mapping back through mInverse puts each
            // one where it shows, so at scale 0.5 a sticker lands at twice its on-screen size.
            canvas.concat(mInverse);
            canvas.translate(child.getX(), child.getY());
            child.draw(canvas);
            canvas.restore();
        }
        return out;
    }

    public void addStickerText(IMGText text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text.getText());
        view.setTextColor(text.getColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        addSticker(view);
    }

    /**
     * A label: the text on a dark rounded tag.
     */
    public void addStickerLabel(IMGText text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text.getText());
        view.setTextColor(text.getColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(dp(12));
        view.setBackground(background);
        int h = (int) dp(12), v = (int) dp(4);
        view.setPadding(h, v, h, v);
        addSticker(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addSticker(TextView view) {
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final float[] last = new float[2];
        view.setOnTouchListener((v, e) -> {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last[0] = e.getRawX();
                    last[1] = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are used so the deltas stay right while the view itself
                    // moves under the finger.
                    v.setTranslationX(v.getTranslationX() + e.getRawX() - last[0]);
                    v.setTranslationY(v.getTranslationY() + e.getRawY() - last[1]);
                    last[0] = e.getRawX();
                    last[1] = e.getRawY();
                    break;
                default:
                    break;
            }
            // Consuming every event keeps the drag from reaching the canvas and starting a stroke.
            return true;
        });
    }

    public void undoDoodle() {
        undo(mDoodles, false);
    }

    public void undoMosaic() {
        undo(mMosaics, true);
    }

    /**
     * Takes back the last stroke of the kind: one still standing, or else the picture as it was
     * before it, when that stroke was the last one taken in.
     */
    private void undo(List<Stroke> strokes, boolean mosaic) {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
        } else if (!mUndoImages.isEmpty() && mUndoImages.get(mUndoImages.size() - 1).second == mosaic) {
            showImage(mUndoImages.remove(mUndoImages.size() - 1).first);
        }
        invalidate();
    }

    /**
     * Leaves clip mode without cropping.
     */
    public void cancelClip() {
        resetClip();
        setMode(IMGMode.NONE);
    }

    /**
     * Crops the edited picture to the frame and leaves clip mode.
     */
    public void doClip() {
        Bitmap all = saveBitmap();
        if (all != null) {
            // The frame is rounded to whole pixels and trimmed to the bitmap: left 100.4 and width
            // 500.6 on a 600-wide picture give left 100 and width min(501, 500) = 500.
            int left = Math.round(mClipRect.left), top = Math.round(mClipRect.top);
            int width = Math.min(Math.round(mClipRect.width()), all.getWidth() - left);
            int height = Math.min(Math.round(mClipRect.height()), all.getHeight() - top);
            // A frame that rounds to nothing leaves the picture as it is but still leaves clip
            // mode.
            if (width > 0 && height > 0) {
                setImageBitmap(Bitmap.createBitmap(all, left, top, width, height));
            }
        }
        setMode(IMGMode.NONE);
    }

    /**
     * The frame back around the whole picture.
     */
    public void resetClip() {
        if (mImage != null) {
            mClipRect.set(0, 0, mImage.getWidth(), mImage.getHeight());
        }
        invalidate();
    }

    /**
     * Turns the edited picture a quarter clockwise.
     */
    public void doRotate() {
        Bitmap all = saveBitmap();
        if (all == null) {
            return;
        }
        IMGMode mode = mMode;
        Matrix m = new Matrix();
        // Positive degrees turn clockwise on Android's y-down canvas; width and height swap, so a
        // non-square picture also resets the frame.
        m.postRotate(90);
        setImageBitmap(Bitmap.createBitmap(all, 0, 0, all.getWidth(), all.getHeight(), m, true));
        mMode = mode;
    }
}
