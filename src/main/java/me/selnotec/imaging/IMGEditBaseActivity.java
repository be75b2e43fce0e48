/*
 * Builds the editor screen around the IMGView canvas. It binds the mode, clip and action buttons
 * to one click handler, adds a row of pen colour swatches, and sends each press to an abstract
 * hook. The subclass implements the hooks, supplies the picture, and receives the text from the
 * text prompt and the label dialog. onCreate binds the views before calling onCreated, so
 * subclasses can use mImgView there. updateModeUI and setOpDisplay only change which buttons show;
 * they do not change the canvas.
 */
package me.selnotec.imaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.valdenex.app.android.R;

import me.selnotec.imaging.core.IMGMode;
import me.selnotec.imaging.core.IMGText;
import me.selnotec.imaging.view.IMGView;

/**
 * The editor screen: the canvas (mImgView) with the mode buttons (doodle, text, label, mosaic,
 * clip), the pen colours and undo, and the clip panel (cancel, reset, rotate, done). Each button
 * calls the matching hook; the subclass decides what it does and gives the picture.
 */
public abstract class IMGEditBaseActivity extends Activity implements View.OnClickListener, IMGLabelEditDialog.LabelCallback {

    /**
     * Values for setOpDisplay; any other value hides both panels, like OP_HIDE.
     */
    public static final int OP_HIDE = -1;
    public static final int OP_NORMAL = 0;
    public static final int OP_CLIP = 1;

    /**
     * Swatch colours, in the order they appear in the row.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};

    protected IMGView mImgView;

    private View mLayoutOp;
    private View mLayoutClip;
    private View mDoodleButton;
    private View mMosaicButton;
    private View mUndoButton;
    private LinearLayout mColorGroup;
    /**
     * Made on the first label press and reused after that.
     */
    private IMGLabelEditDialog mLabelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit_activity);
        initViews();
        onCreated();
    }

    private void initViews() {
        mImgView = findViewById(R.id.image_canvas);
        mLayoutOp = findViewById(R.id.layout_op);
        mLayoutClip = findViewById(R.id.layout_clip);
        mDoodleButton = findViewById(R.id.rb_doodle);
        mMosaicButton = findViewById(R.id.rb_mosaic);
        mUndoButton = findViewById(R.id.btn_undo);
        mColorGroup = findViewById(R.id.cg_colors);

        // Every id in this list is routed to onClick below.
        int[] ids = {R.id.btn_cancel, R.id.btn_done, R.id.rb_doodle, R.id.rb_mosaic, R.id.btn_text, R.id.btn_label,
                R.id.btn_clip, R.id.btn_undo, R.id.ib_clip_cancel, R.id.ib_clip_done, R.id.tv_clip_reset, R.id.ib_clip_rotate};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        // The swatch size is 28dp in pixels, the margin a quarter of it and the ring half the
        // margin; at density 3 that is 84 px, 21 px and 10 px.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        int margin = size / 4;
        for (int color : COLORS) {
            View swatch = new View(this);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(color);
            dot.setStroke(margin / 2, Color.GRAY);
            swatch.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            swatch.setOnClickListener(v -> {
                // Only the tapped swatch is shown at full alpha; the others are dimmed to 0.4. The
                // pen colour itself changes only if onColorChanged passes it on to the canvas.
                for (int i = 0; i < mColorGroup.getChildCount(); i++) {
                    mColorGroup.getChildAt(i).setAlpha(mColorGroup.getChildAt(i) == v ? 1f : 0.4f);
                }
                onColorChanged(color);
            });
            // The swatch matching the canvas's current pen colour starts highlighted; with the
            // canvas default, that is the red one.
            swatch.setAlpha(color == mImgView.getPenColor() ? 1f : 0.4f);
            mColorGroup.addView(swatch, lp);
        }
        // Syncs the buttons with the canvas mode and opens with the edit panel.
        updateModeUI();
        setOpDisplay(OP_NORMAL);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing.
        int id = v.getId();
        if (id == R.id.rb_doodle) {
            onModeClick(IMGMode.DOODLE);
        } else if (id == R.id.rb_mosaic) {
            onModeClick(IMGMode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            onModeClick(IMGMode.CLIP);
        } else if (id == R.id.btn_text) {
            onTextModeClick();
        } else if (id == R.id.btn_label) {
            onLabelModeClick();
        } else if (id == R.id.btn_undo) {
            onUndoClick();
        } else if (id == R.id.btn_done) {
            onDoneClick();
        } else if (id == R.id.btn_cancel) {
            onCancelClick();
        } else if (id == R.id.ib_clip_cancel) {
            onCancelClipClick();
        } else if (id == R.id.ib_clip_done) {
            onDoneClipClick();
        } else if (id == R.id.tv_clip_reset) {
            onResetClipClick();
        } else if (id == R.id.ib_clip_rotate) {
            onRotateClipClick();
        }
    }

    /**
     * Asks for a text; a non-blank one goes to onText in the pen colour.
     */
    private void onTextModeClick() {
        EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Trimmed, so input of only spaces is dropped.
                    String text = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        onText(new IMGText(text, mImgView.getPenColor()));
                    }
                })
                .show();
    }

    private void onLabelModeClick() {
        if (mLabelDialog == null) {
            mLabelDialog = new IMGLabelEditDialog(this, this);
        }
        mLabelDialog.show();
    }

    /**
     * Marks the button of the canvas's mode; the colours show for doodle, undo for doodle and
     * mosaic.
     */
    public void updateModeUI() {
        // Reads the mode from the canvas, so call it after the canvas mode changes to keep the
        // buttons in step.
        IMGMode mode = mImgView.getMode();
        mDoodleButton.setSelected(mode == IMGMode.DOODLE);
        mMosaicButton.setSelected(mode == IMGMode.MOSAIC);
        mColorGroup.setVisibility(mode == IMGMode.DOODLE ? View.VISIBLE : View.GONE);
        mUndoButton.setVisibility(mode == IMGMode.DOODLE || mode == IMGMode.MOSAIC ? View.VISIBLE : View.GONE);
    }

    /**
     * OP_NORMAL shows the edit buttons, OP_CLIP the clip panel, OP_HIDE neither.
     */
    public void setOpDisplay(int op) {
        mLayoutOp.setVisibility(op == OP_NORMAL ? View.VISIBLE : View.GONE);
        mLayoutClip.setVisibility(op == OP_CLIP ? View.VISIBLE : View.GONE);
    }

    /**
     * Called at the end of onCreate, after all views and swatches are set up.
     */
    public abstract void onCreated();

    public abstract Bitmap getBitmap();

    public abstract void onText(IMGText text);

    @Override
    public abstract void onLabelText(IMGText text);

    public abstract void onModeClick(IMGMode mode);

    public abstract void onUndoClick();

    public abstract void onCancelClick();

    public abstract void onDoneClick();

    public abstract void onCancelClipClick();

    public abstract void onDoneClipClick();

    public abstract void onResetClipClick();

    public abstract void onRotateClipClick();

    public abstract void onColorChanged(int checkedColor);
}
