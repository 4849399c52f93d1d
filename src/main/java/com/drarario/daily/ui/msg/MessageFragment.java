/*
 * Shows the message list for the current session token with paged loading. createContentView wires
 * the load-status view, the load-more container and a MessageAdapter. loadData and
 * MessageLoadMoreHandler both go through loadMessages, which asks MessageStatManager for messages
 * and hands the reply to MessagesCallback. That callback appends to the messages list the adapter
 * holds by reference and redraws the list. Each row is a MessageItemView, and taps on a row go to
 * MessageItemClickListener.
 */
package com.drarario.daily.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.model.Messages;
import com.drarario.daily.logic.message.MessageStatManager;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.home.DisplayOptionsFactory;
import com.drarario.daily.view.LoadStatusContainer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class MessageFragment extends SlidingBackFragment {
	static final String TAG = MessageFragment.class.getSimpleName();

	private ListView listView;
	MessageAdapter adapter;
	/**
	 * Assigned only here, so the object is never replaced. setMessages gives the adapter this same
	 * object, so both see the same items.
	 */
	Messages messages = new Messages();

	LoadMoreListViewContainer loadMoreContainer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		super.createContentView(container, savedInstanceState);
		View mView = inflater.inflate(R.layout.fragment_user_message, null);

		statusContainer = (LoadStatusContainer) mView.findViewById(R.id.loadstatus);
		statusContainer.setOnRetryListener(new FragmentRetryListener(this));

		loadMoreContainer = (LoadMoreListViewContainer) mView.findViewById(R.id.load_more_list_view_container);
		loadMoreContainer.setOnScrollListener(new MessageScrollListener(this));
		// Puts the container in the not-empty, more-available state before any data arrives.
		// MessagesCallback.onError puts it back into this state.
		loadMoreContainer.loadMoreFinish(false, true);
		loadMoreContainer.setLoadMoreHandler(new MessageLoadMoreHandler(this));

		listView = (ListView) mView.findViewById(R.id.listview);
		adapter = new MessageAdapter(context);
		listView.setAdapter(adapter);

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setTitle("消息");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载消息数据
	 */
	@Override
	protected void loadData() {
		// Requests the first page (untilId 0) as a refresh, so the list is cleared when the reply
		// arrives. Only then is the stat manager told the messages were viewed.
		loadMessages(false, true);
		MessageStatManager.getInstance().onMessagesViewed();
	}

	/**
	 * untilId is the last loaded message's id only when loadPage is true and the list is
	 * non-empty; in every other case it is 0. For example, if the last item has id 70, a load-more
	 * passes 70. isRefresh is passed on to MessagesCallback, which clears the list before
	 * appending when it is true.
	 */
	void loadMessages(boolean loadPage, boolean isRefresh) {
		long untilId = 0l;
		if (messages != null && !messages.isEmpty() && loadPage) {
			com.drarario.daily.api.model.Message lastMessage = messages.get(messages.size() - 1);
			untilId = lastMessage.id;
		}
		// The page index is raised before the request is sent. MessagesCallback.onError lowers it
		// again, and onSuccess reads it to decide on auto load-more.
		increasePageIndex();
		MessageStatManager.getInstance().getMessages(UserManager.getInstance().getSessionToken(), untilId, new MessagesCallback(this, isRefresh));
	}

	/**
	 * Binds messages to rows through its own list reference, set by setMessages. It reports zero
	 * rows until that reference is set.
	 */
	class MessageAdapter extends BaseAdapter {
		// lets listeners outside this class reach the owning fragment
		final MessageFragment fragment = MessageFragment.this;

		private LayoutInflater inflater = null;
		private Messages messages;
		protected ImageLoader imageLoader = ImageLoader.getInstance();
		private DisplayImageOptions displayOptions;
		private Context context;

		private final int viewTypeSocial = 0;
		private final int viewTypeOther = 1;
		private final int viewTypeCount = 2;

		public MessageAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.displayOptions = DisplayOptionsFactory.defaultOptions();
		}

		@Override
		public int getCount() {
			return (messages == null) ? 0 : messages.size();
		}

		@Override
		public Object getItem(int position) {
			return getMessage(position);
		}

		public com.drarario.daily.api.model.Message getMessage(int position) {
			// Returns null when no list is set or the list is empty; otherwise the position must
			// be within the list's size.
			if (messages == null || messages.size() == 0) {
				return null;
			}
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return viewTypeCount;
		}

		@Override
		public int getItemViewType(int position) {
			com.drarario.daily.api.model.Message message = getMessage(position);
			int itemViewType = viewTypeOther;
			// comment, follow and like get type 0 and every other type gets 1, with a
			// case-sensitive match. Each value must stay below getViewTypeCount (2) so the
			// ListView recycles a convertView only between rows of the same type.
			if ("comment".equals(message.type) || "follow".equals(message.type) || "like".equals(message.type)) {
				itemViewType = viewTypeSocial;
			}
			return itemViewType;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Both types are bound by the same bindView; the split only groups recycled views by
			// type.
			int viewType = getItemViewType(position);
			switch (viewType) {
			case viewTypeSocial: {
				convertView = bindView(position, convertView, parent);
			}
				break;
			case viewTypeOther: {
				convertView = bindView(position, convertView, parent);
			}
				break;
			default:
				convertView = null;
				break;
			}
			return convertView;
		}

		private View bindView(int position, View convertView, ViewGroup parent) {
			View result = convertView;
			// A recycled convertView is reused as it is; a new MessageItemView is built only when
			// none is given.
			if (convertView == null) {
				result = new MessageItemView(context);
			}
			com.drarario.daily.api.model.Message message = getMessage(position);
			MessageItemView messageItemView = (MessageItemView) result;
			messageItemView.setData(message);
			// A fresh listener is attached on every bind because a recycled view may now stand at
			// a different position.
			messageItemView.setOnClickListener(new MessageItemClickListener(this, position));

			return result;
		}

		public void setMessages(Messages messages) {
			this.messages = messages;
		}

	}

}
