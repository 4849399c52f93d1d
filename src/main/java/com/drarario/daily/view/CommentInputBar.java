/*
 * Comment entry bar with an edit field and a send view. A TextWatcher caps the text at maxLength,
 * as measured by StringUtils.calculateLength; it truncates the text and warns with a toast. It
 * also tells the registered CommentInputListener when the field becomes empty. The send view uses
 * its own click listener object, which holds this bar.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.dialog.StringUtils;

public class CommentInputBar extends RelativeLayout {

    Context mContext;
    private EditText mEditComment;
    private TextView mPostComment;

    /**
     * Null until setOnInputListener is called; clear events are skipped while it is null.
     */
    CommentInputListener mInputListener;
    /**
     * Limit in units of StringUtils.calculateLength, which may differ from the char count.
     */
    private int maxLength = 300;
    private int mTotalCount = 0;

    /**
     * A single watcher instance, so the same object can be removed and added again around the
     * truncating setText.
     */
    private InputTextWatcher mTextWatcher = new InputTextWatcher();

    public CommentInputBar(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public CommentInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    public CommentInputBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.view_custom_comment_input_bar, this, true);
        mEditComment = (EditText)layout.findViewById(R.id.input_comment);
        mEditComment.addTextChangedListener(mTextWatcher);

        mPostComment = (TextView)layout.findViewById(R.id.send_comment);
        mPostComment.setOnClickListener(new CommentInputSendClickListener(this));
    }

    public String getText() {
        // Reads the editable directly, so the result already includes any truncation the watcher
        // applied.
        return mEditComment.getEditableText().toString();
    }

    public void setText(String text) {
        if (mEditComment != null) {
            mEditComment.setText(text);
        }
    }

    public void requestFocusToEdit(boolean focus) {
        if (focus) {
            mEditComment.requestFocus();
        } else {
            mEditComment.clearFocus();
        }
    }

    public class InputTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
            // Fires onInputCleared only when the text is empty, which includes a call to setText
            // with an empty string.
            if (mInputListener != null && arg0 != null && arg0.toString() != null && arg0.toString().length() == 0) {
                mInputListener.onInputCleared();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            String editVal = arg0.toString();
            int count = (int)StringUtils.calculateLength(editVal);
            int maxLen = maxLength;
            // A count at or above the limit truncates, so text measuring exactly 300 units is also
            // rewritten and shows the toast.
            if (count >= maxLen) {
                String finalVal = editVal;
                // The watcher is detached during setText, because setText would otherwise call
                // onTextChanged again on the replaced text.
                mEditComment.removeTextChangedListener(mTextWatcher);
                ToastHelper.show("达到最大输入长度");
                finalVal = StringUtils.truncate(editVal, maxLen);
                mEditComment.setText(finalVal);
                // Puts the cursor at the end of the truncated text.
                mEditComment.setSelection(finalVal.length());
                mEditComment.addTextChangedListener(mTextWatcher);
            }
        }
    }

    public interface CommentInputListener {
        void onInputChanged(String text);
        void onInputCleared();
        /** Send tapped with non-empty text; by default handled as the input. **/
        default void onSend(String text) { onInputChanged(text); }
    }

    public void setOnInputListener(CommentInputListener listener) {
        this.mInputListener = listener;
    }
}
