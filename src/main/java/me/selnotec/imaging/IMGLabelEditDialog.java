/*
 * A full-screen dialog lets the user type a short label and passes the trimmed text to a
 * LabelCallback as an IMGText. onStart empties the field each time the dialog is shown. As the
 * user types, the text watcher keeps resetting the field's length filter. The create button runs
 * onDone, which rejects blank input with a toast and otherwise calls back and dismisses.
 */
package me.selnotec.imaging;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import cn.valdenex.app.android.R;

import me.selnotec.imaging.core.IMGText;
import me.selnotec.imaging.util.EmoticonManager;
import me.selnotec.imaging.util.ToastUtils;

public class IMGLabelEditDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "IMGTableEditDialog";

    public interface LabelCallback {
        void onLabelText(IMGText imgText);
    }

    private LabelCallback mCallback;

    private EditText mEditText;

    public IMGLabelEditDialog(Context context, LabelCallback callback) {
        // The layout is set here, before onCreate, so the lookups there can find their views; the
        // window is then stretched to fill the screen when one exists.
        super(context, R.style.ImageTextDialog);
        setContentView(R.layout.image_label_dialog);
        mCallback = callback;
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEditText = findViewById(R.id.table_et);
        editTextChangedListener();
        findViewById(R.id.label_cancel_tv).setOnClickListener(this);
        findViewById(R.id.create_label_tv).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mEditText.setText("");
    }

    private void editTextChangedListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With no emoji the limit counts plain chars: a 10-char LengthFilter stops further
                // typing, and the toast shows once the length reaches 10.
                if (EmoticonManager.emojiCount(editable.toString()) <= 0) {
                    if (editable.length() >= 10) {
                        ToastUtils.longToast(getContext(), R.string.image_label_limit);
                    }
                    mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    return;
                }
                // With emoji the text is measured in countLength units. Above 10 it is cut after
                // the char getLastStrPosition finds, the cursor moves to the end, and the filter
                // narrows to that index. The setText here runs this watcher again on the shorter
                // text.
                if (countLength(editable) > 10) {
                    int index = getLastStrPosition(editable.toString(), 10);
                    mEditText.setText(editable.toString().substring(0, index + 1));
                    mEditText.setSelection(mEditText.length());
                    mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(index)});
                    ToastUtils.longToast(getContext(), R.string.image_label_limit);
                } else {
                    if (countLength(editable) == 10) {
                        ToastUtils.longToast(getContext(), R.string.image_label_limit);
                    }
                    // At 10 units or fewer the raw limit becomes 20 chars, so emoji that take two
                    // chars each still fit.
                    mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }

            }
        });
    }

    /**
     * Raw char length minus the emoji count EmoticonManager reports, so 12 chars holding 2 emoji
     * give 10; null gives 0.
     */
    private int countLength(Editable editable) {
        if (editable == null) {
            return 0;
        }
        String str = editable.toString();
        int emojiCount = EmoticonManager.emojiCount(str);
        int length = str.length();
        return length - emojiCount;
    }

    /**
     * Counts units up to the limit given as the second argument: each plain char is one unit, and
     * every two SURROGATE or OTHER_SYMBOL chars together make one. It returns the position where
     * the limit is reached. For "ab", one surrogate pair and seven letters, 10 is reached at
     * position 10, so the caller keeps 11 chars. A null string, or one that never reaches the
     * limit, returns the limit itself.
     */
    private int getLastStrPosition(String emojiStr, int emojiCount) {
        if (emojiStr == null) {
            return emojiCount;
        }
        int count = 0;
        int index = 0;
        for (int i = 0; i < emojiStr.length(); i++) {
            int type = Character.getType(emojiStr.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                index += 1;
            } else {
                count += 1;
            }
            if (index == 2) {
                count += 1;
                index = 0;
            }
            if (count >= emojiCount) {
                return i;
            }
        }
        return emojiCount;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_label_tv) {

            onDone();

        } else if (v.getId() == R.id.label_cancel_tv) {

            dismiss();

        }
    }

    private void onDone() {
        String text = mEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.shortToast(getContext(), R.string.image_empty_label_tips);
            return;
        }
        // Whitespace-only text is also cleared from the field before the toast is shown.
        if (TextUtils.isEmpty(text.trim())) {
            mEditText.setText("");
            ToastUtils.shortToast(getContext(), R.string.image_empty_label_tips);
            return;
        }
        if (mCallback != null) {
            mCallback.onLabelText(new IMGText(text.trim(), -1));
        }

        dismiss();
    }
}
