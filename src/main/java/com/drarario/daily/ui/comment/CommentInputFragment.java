/*
 * A comment entry screen for one Post. It focuses the input bar, raises the keyboard shortly after
 * the view appears, and sends the text through PostActionManager. On success it reloads the
 * danmaku comments for the post and goes back. Tapping the root, via InputClickListener, hides the
 * keyboard and leaves the screen.
 */
package com.drarario.daily.ui.comment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drarario.daily.BaseFragment;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.NetworkUtils;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.dialog.TimeFormatter;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.ui.danmaku.v2.DanmakuManager;
import com.drarario.daily.view.CommentInputBar;

public class CommentInputFragment extends BaseFragment {

    private static final String TAG = CommentInputFragment.class.getSimpleName();
    public static final String EXTRA_POST = "param_object_post";
    private Post post;
    CommentInputBar inputBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Without arguments, post stays null, and sendComment then makes no request.
        if (this.getArguments() != null) {
            this.post = (Post) getArguments().getSerializable(EXTRA_POST);
        }
    }

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_comment_input, null);
        // Root taps go to InputClickListener, which closes this screen after a short delay.
        root.setOnClickListener(new InputClickListener(this));
        inputBar = (CommentInputBar) root.findViewById(R.id.comment_send_bar);
        inputBar.setOnInputListener(new InputFragmentBarListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView sets sendListener to null, so a recreated view needs a new listener before
        // registering.
        if (sendListener == null) {
            sendListener = new CommentInputSendListener(this);
        }
        PostActionManager.getInstance().addListener(sendListener);
        if (inputBar != null) {
            // The keyboard is shown 200 ms after focus is requested, through ShowInputRunnable,
            // which checks viewReady again when it runs.
            inputBar.requestFocusToEdit(true);
            inputBar.postDelayed(new ShowInputRunnable(this), 200);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isNotNull(inputBar)) {
            inputBar = null;
        }
        // Unregistering comes before nulling, because removeListener needs the same instance that
        // was added.
        PostActionManager.getInstance().removeListener(sendListener);
        if (isNotNull(sendListener)) {
            sendListener = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves DanmakuManager without a current post once this screen is destroyed.
        DanmakuManager.getInstance().setCurrentPost(null);
    }

    @Override
    protected void loadData() {
    }

    private PostActionManager.PostActionListener sendListener = new CommentInputSendListener(this);

    void sendComment(String content) {
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(context, "请输入评论", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        hideKeyboard();

        if (post != null) {
            TimeFormatter.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            // Unlike CommentFragment, this passes a SendCallback, so success closes the screen. A
            // false result leaves the screen and the text as they are.
            PostActionManager.getInstance().requestPostDetail(post.id, content, new SendCallback(this, content));
        }
    }

    void onCommentSent(String content) {
        // The danmaku comments are reloaded for the same post before the screen goes back.
        com.drarario.daily.ui.danmaku.v2.DanmakuManager.getInstance().loadDanmakuComments(post);
        goBack();
    }
}
