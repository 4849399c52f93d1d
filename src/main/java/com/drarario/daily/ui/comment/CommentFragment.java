/*
 * Shows the comments of one Post in a paged list, with a comment bar for posting new ones.
 * createContentView wires the list, the load-more container, the input bar and the click listeners
 * to small helper classes that call back into this fragment. Each fetch through loadComments ends
 * in a CommentsCallback, which merges results into the shared comments list and then refreshes the
 * adapter and the title. sendListener is registered in onViewCreated and removed in onDestroyView;
 * it reloads the list after a post's count changes.
 */
package com.drarario.daily.ui.comment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Comment;
import com.drarario.daily.api.model.Comments;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.DisplayUtils;
import com.drarario.daily.dialog.NetworkUtils;
import com.drarario.daily.dialog.StringUtils;
import com.drarario.daily.dialog.TimeFormatter;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.drarario.daily.logic.user.PostActionManager;
import com.drarario.daily.ui.user.UserAvatarsView;
import com.drarario.daily.view.CommentInputBar;
import com.drarario.daily.view.LoadStatusContainer;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class CommentFragment extends SlidingBackFragment {

    private static final String TAG4 = CommentFragment.class.getSimpleName();

    public static final String EXTRA_POST = "param_object_post";

    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * The 0 to 720 degree rotation, two full turns, takes this many milliseconds per repeat.
     */
    private static final int ROTATE_DURATION = 1200;
    private ImageView iconView;
    private UserAvatarsView avatarsView;
    private Animation rotateAnimation = null;
    private ListView listView;
    CommentInputBar inputBar;
    private static final int PAGE_SIZE = 50;
    Post post;
    CommentAdapter adapter;
    /**
     * Backing data for the adapter, which reads it directly, and filled by CommentsCallback, which
     * clears it on refresh and appends otherwise. Its size also drives the title and the cursor
     * and size of the next request.
     */
    Comments comments = new Comments();
    private int pageIndex2 = 0;
    LoadMoreListViewContainer loadMoreContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Without arguments, post stays null. The avatars header and the post icon both check for
        // this case.
        if (this.getArguments() != null) {
            this.post = (Post) getArguments().getSerializable(EXTRA_POST);
        }
    }

    @Override
    public View createContentView(ViewGroup container, Bundle savedInstanceState) {
        super.createContentView(container, savedInstanceState);

        View root = inflater.inflate(R.layout.fragment_comment, null);
        loadMoreContainer = (LoadMoreListViewContainer) root.findViewById(R.id.load_more_list_view_container);
        // Starts the container in a non-empty state with more to load, so scrolling to the end can
        // trigger CommentLoadMoreHandler.
        loadMoreContainer.loadMoreFinish(false, true);
        loadMoreContainer.setLoadMoreHandler(new CommentLoadMoreHandler(this));
        statusContainer = (LoadStatusContainer) root.findViewById(R.id.loadstatus);
        statusContainer.setOnRetryListener(new CommentRetryListener(this));

        avatarsView = (UserAvatarsView) root.findViewById(R.id.avatars_view);
        iconView = (ImageView) root.findViewById(R.id.itemIcon);
        iconView.setOnClickListener(new PostClickListener(this));

        listView = (ListView) root.findViewById(R.id.pro_comment_list);

        inputBar = (CommentInputBar) root.findViewById(R.id.comment_send_bar);
        inputBar.setOnInputListener(new CommentBarListener(this));

        adapter = new CommentAdapter();
        listView.setAdapter(adapter);

        // Spins twice around the view's centre at a constant rate in each 1200 ms cycle and
        // restarts indefinitely.
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 1f / 2,
                Animation.RELATIVE_TO_SELF, 1f / 2);
        rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setButtonEnable(true, false);
        updateTitle();
        // Paired with removeListener in onDestroyView, so this listener is active only while the
        // view exists.
        PostActionManager.getInstance().addListener(sendListener);
    }

    /**
     * Puts the number of loaded comments, as text, into the title format; for example, 12 loaded
     * comments fill the placeholder with "12". It counts what is loaded, not the post's total.
     */
    final void updateTitle() {
        int comment = comments.size();
        String format = getString(R.string.s_comment_page_title);
        String title = String.format(format, "" + comment);
        titleBar.setTitle(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the view references. A later send callback that finds inputBar null skips clearing
        // the text.
        if (isNotNull(avatarsView)) {
            avatarsView = null;
        }
        if (isNotNull(inputBar)) {
            inputBar = null;
        }
        PostActionManager.getInstance().removeListener(sendListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        this.loadComments(false, true, false);
        updateAvatars();
    }

    private void updateAvatars() {
        if (post != null) {
            // Converts 33 dp to pixels; for example, a density of 3.0 gives 99 px per avatar.
            int avatarWidth = (int) (33 * DisplayUtils.getDensity(context));
            avatarsView.setPost(2, post, avatarWidth);
        }
    }

    /**
     * Requests one page of comments for post. loadMore pages after the last loaded comment, and
     * refresh makes the callback replace the list instead of appending. ignoreCount sizes the page
     * to cover everything already shown. post must be non-null, since its id is read
     * unconditionally.
     */
    void loadComments(boolean loadMore, final boolean refresh, final boolean ignoreCount) {
        long last = 0;
        int commentCount = comments.size();
        if (loadMore && (commentCount > 0)) {
            // The cursor is the id of the last loaded comment; with 40 comments it is the id at
            // index 39. A first page or an empty list sends 0.
            last = comments.get(commentCount - 1).id;
        }
        // after sending, reload all shown comments plus the new one
        int pageSize = 20;
        // With 7 comments shown and ignoreCount set, the request asks for 8. An empty list keeps
        // 20.
        if (!comments.isEmpty() && ignoreCount == true) {
            pageSize = comments.size() + 1;
        }
        // Counted before the request, so the callback's getPageIndex reflects this request.
        // CommentsCallback treats page 1 specially.
        increasePageIndex();

        CommentsCallback callback = new CommentsCallback(this, refresh);
        ApiClient.getComments(post.id, pageSize, last, callback);
    }

    /**
     * Adapter over the enclosing fragment's comments list. It holds no copy, so
     * notifyDataSetChanged must follow each change to that list.
     */
    public class CommentAdapter extends BaseAdapter {

        public CommentAdapter() {
        }

        /**
         * One DisplayConfig is refilled with each row's url, image view and options before
         * display, rather than a new one being built per row.
         */
        private ImageLoader2.DisplayConfig avatarRequest = new ImageLoader2.DisplayConfig();
        private DisplayOptions avatarOptions = new DisplayOptions.DisplayOptionsBuilder()
                .loadingImage(R.drawable.avatar_default_76)
                .build();

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int i) {
            return comments.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            View ret = convertView;
            CommentViewHolder holder = null;
            if (ret == null) {
                ret = LayoutInflater.from(context).inflate(R.layout.listview_comment_item, null, false);
                holder = new CommentViewHolder();
                holder.avatar = (ImageView) ret.findViewById(R.id.user_img);
                holder.content = (TextView) ret.findViewById(R.id.comment_title);
                holder.authorName = (TextView) ret.findViewById(R.id.user_name);
                holder.time = (TextView) ret.findViewById(R.id.comment_time);
                ret.setTag(holder);
            } else {
                holder = (CommentViewHolder) ret.getTag();
            }
            // Errors while binding a row are printed, and the row is returned showing whatever it
            // showed before.
            try {
                Comment comment = comments.get(i);
                if (comment != null) {
                    holder.content.setText(comment.content);
                    holder.authorName.setText(comment.authorName);
                    holder.time.setText(TimeFormatter.formatDateTimeAgo(comment.date));
                    // A new listener per bind ties the click to the comment now in this row. This
                    // matters because rows are recycled.
                    holder.avatar.setOnClickListener(new AvatarClickListener(this, comment));
                    avatarRequest.url = comment.authorAtatar;
                    avatarRequest.imageView = holder.avatar;
                    avatarRequest.options = avatarOptions;
                    ImageLoader2.display(context, avatarRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        public class CommentViewHolder {
            public ImageView avatar;
            public TextView content;
            public TextView authorName;
            public TextView time;
        }
    }

    /**
     * Reacts to post count changes by clearing the input and reloading all shown comments; see
     * CommentSendListener.
     */
    private PostActionManager.PostActionListener sendListener = new CommentSendListener(this);

    /**
     * Checks run in order: an empty text and an unavailable network each show a toast and stop
     * before the keyboard is hidden. The request is made only when there is a post, passing the
     * post id and the text with no per-call callback. Any list refresh therefore comes from
     * sendListener.
     */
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
            PostActionManager.getInstance().requestPostDetail(post.id, content, null);
        }
    }
}
