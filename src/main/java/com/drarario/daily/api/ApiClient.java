/*
 * Endpoint methods turn their arguments into an ordered name/value map with params(), which drops
 * null values, and hand it to get() or post(). get() appends the map to the URL as an encoded
 * query string, while post() leaves it for Volley to form-encode into the body. Both end in
 * send(), which builds one shared RequestQueue on first use from AppContextHolder's context and
 * turns caching off. ApiRequest decodes each reply once, lifts out an optional top-level popup,
 * maps the JSON onto the result class, and after onResponse passes the popup to SimpleApiCallback
 * callers. uploadImage instead puts its token into the URL by hand and sends raw file bytes as the
 * body.
 */
package com.drarario.daily.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.drarario.daily.AppConfig;
import com.drarario.daily.AppContextHolder;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.callback.SimpleApiCallback;
import com.drarario.daily.api.model.ActiveResult;
import com.drarario.daily.api.model.ActivesResult;
import com.drarario.daily.api.model.AppResult;
import com.drarario.daily.api.model.BannersResult;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.model.BranchAppConfigRequestResult;
import com.drarario.daily.api.model.CommentsResult;
import com.drarario.daily.api.model.ExpExchangeResult;
import com.drarario.daily.api.model.ExtraOption;
import com.drarario.daily.api.model.MaterialPackageDetailResult;
import com.drarario.daily.api.model.MaterialPackageSetsResult;
import com.drarario.daily.api.model.MaterialsResult;
import com.drarario.daily.api.model.MessageStat;
import com.drarario.daily.api.model.MessagesResult;
import com.drarario.daily.api.model.PicturesResult;
import com.drarario.daily.api.model.PopupInfo;
import com.drarario.daily.api.model.PostMetasResult;
import com.drarario.daily.api.model.PostResult;
import com.drarario.daily.api.model.PostsLikeResult;
import com.drarario.daily.api.model.PostsResult;
import com.drarario.daily.api.model.QiniuTokenResult;
import com.drarario.daily.api.model.SearchResult;
import com.drarario.daily.api.model.TagsResult;
import com.drarario.daily.api.model.TopicResult;
import com.drarario.daily.api.model.TopicsResult;
import com.drarario.daily.api.model.UploadResult;
import com.drarario.daily.api.model.UserResult;
import com.drarario.daily.api.model.UsersResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务端接口。每个方法发一个 Volley 请求到 AppConfig.API_BASE_URL + 路径，响应的 JSON 由 Gson
 * 解析成 api.model 的结果类，在主线程交给回调；网络或服务端错误以 VolleyError 交给回调的错误方法。
 * 路径和参数见 stubs/server 的接口约定。
 */
public class ApiClient {

	/**
	 * One shared parser, used on Volley's worker threads both for the popup object and for the
	 * whole result.
	 */
	private static final Gson gson = new Gson();

	/**
	 * Created on the first send and reused for every later request; it is only touched inside the
	 * synchronized send.
	 */
	private static RequestQueue queue;

	// ---- 帖子 ----

	public static void fetchPost(String token, long postId, ApiCallback<PostResult> callback) {
		get("post", params("token", token, "postId", postId), PostResult.class, callback);
	}

	/**
	 * Delegates to fetchPost with the same arguments, so both names send the identical GET.
	 */
	public static void requestPost(String token, long postId, ApiCallback<PostResult> callback) {
		fetchPost(token, postId, callback);
	}

	/** 用户或话题的帖子，sinceId 之前的一页。 */
	public static void fetchPosts(String token, long ownerId, long type, long sinceId, ApiCallback<PostsResult> callback) {
		get("posts/owner", params("token", token, "ownerId", ownerId, "type", type, "sinceId", sinceId),
				PostsResult.class, callback);
	}

	/**
	 * Delegates to fetchPosts: the int type widens to long, and lastPostId is sent as sinceId.
	 */
	public static void getUserPosts(String token, long uid, int type, long lastPostId, ApiCallback<PostsResult> callback) {
		fetchPosts(token, uid, type, lastPostId, callback);
	}

	/**
	 * Pages by page number instead of the sinceId cursor that fetchPosts uses; page and size are
	 * sent as given.
	 */
	public static void fetchPagedPosts(String token, long ownerId, int page, int size, ApiCallback<PostsResult> callback) {
		get("posts/owner/paged", params("token", token, "ownerId", ownerId, "page", page, "size", size),
				PostsResult.class, callback);
	}

	/** 推荐帖子；upDown 0 上拉加到尾部，1 下拉加到头部；count 是列表里已有的帖子数。 */
	public static void getRecommendPosts(String token, int tagId, int upDown, int count, ApiCallback<PostsResult> callback) {
		get("posts/recommend", params("token", token, "tagId", tagId, "upDown", upDown, "count", count),
				PostsResult.class, callback);
	}

	/**
	 * Alias of getRecommendPosts; the arguments pass through unchanged.
	 */
	public static void fetchRecommendPosts(String token, int tagId, int upDown, int count, ApiCallback<PostsResult> callback) {
		getRecommendPosts(token, tagId, upDown, count, callback);
	}

	/** 标签下的帖子：minId 之后的新帖（下拉）或 maxId 之前的旧帖（上拉）。 */
	public static void getTagPosts(String token, int tagId, long minId, long maxId, ApiCallback<PostsResult> callback) {
		get("posts/tag", params("token", token, "tagId", tagId, "minId", minId, "maxId", maxId),
				PostsResult.class, callback);
	}

	/**
	 * Alias of getTagPosts; it sends the same posts/tag query.
	 */
	public static void fetchTagPosts(String token, int tagId, long minId, long maxId, ApiCallback<PostsResult> callback) {
		getTagPosts(token, tagId, minId, maxId, callback);
	}

	/**
	 * Like getTagPosts but without a tagId: only the minId/maxId window goes to posts/special.
	 */
	public static void getSpecialTagPosts(String token, long minId, long maxId, ApiCallback<PostsResult> callback) {
		get("posts/special", params("token", token, "minId", minId, "maxId", maxId), PostsResult.class, callback);
	}

	/**
	 * Alias of getSpecialTagPosts.
	 */
	public static void fetchSpecialTagPosts(String token, long minId, long maxId, ApiCallback<PostsResult> callback) {
		getSpecialTagPosts(token, minId, maxId, callback);
	}

	/**
	 * Posts across all tags, windowed by minId/maxId the same way as getTagPosts.
	 */
	public static void getAllPosts(String token, long minId, long maxId, ApiCallback<PostsResult> callback) {
		get("posts/all", params("token", token, "minId", minId, "maxId", maxId), PostsResult.class, callback);
	}

	/** 标签下置顶的帖子。 */
	public static void getTagTopPosts(int tagId, ApiCallback<PostsResult> callback) {
		get("posts/top", params("tagId", tagId), PostsResult.class, callback);
	}

	/**
	 * Posts of one active chosen by activeId, using the same minId/maxId window.
	 */
	public static void getActivePosts(String token, long activeId, long minId, long maxId, ApiCallback<PostsResult> callback) {
		get("posts/active", params("token", token, "activeId", activeId, "minId", minId, "maxId", maxId),
				PostsResult.class, callback);
	}

	/** 用户喜欢的帖子，按页。 */
	public static void getUserLikedPosts(long uid, int page, int size, ApiCallback<PostsLikeResult> callback) {
		get("user/likes", params("uid", uid, "page", page, "size", size), PostsLikeResult.class, callback);
	}

	/**
	 * Alias of getUserLikedPosts; like the method it calls, it sends no token.
	 */
	public static void fetchUserLikedPosts(long uid, int page, int size, ApiCallback<PostsLikeResult> callback) {
		getUserLikedPosts(uid, page, size, callback);
	}

	/** 图集帖子的全部图片。 */
	public static void getPostPictures(String token, long postId, ApiCallback<PicturesResult> callback) {
		get("post/pictures", params("token", token, "postId", postId), PicturesResult.class, callback);
	}

	/** 一组帖子的评论数、喜欢数。 */
	public static void fetchPostMetas(String token, ArrayList<Long> ids, ApiCallback<PostMetasResult> callback) {
		// Builds a comma-separated id list; for example, [3, 7, 9] gives "3,7,9". An empty list
		// still sends ids with an empty value, because the builder is empty but not null.
		StringBuilder joined = new StringBuilder();
		for (Long id : ids) {
			// A comma goes before every id except the first, so the result has no leading or
			// trailing comma.
			if (joined.length() > 0) {
				joined.append(',');
			}
			joined.append(id);
		}
		get("posts/metas", params("token", token, "ids", joined), PostMetasResult.class, callback);
	}

	/**
	 * Alias of fetchPostMetas.
	 */
	public static void getPostMetas(String token, ArrayList<Long> ids, ApiCallback<PostMetasResult> callback) {
		fetchPostMetas(token, ids, callback);
	}

	/**
	 * Writes go through post(), so token and postId travel as form fields in the body rather than
	 * in the URL.
	 */
	public static void likePost(String token, long postId, ApiCallback<BooleanResult> callback) {
		post("post/like", params("token", token, "postId", postId), BooleanResult.class, callback);
	}

	/**
	 * Mirror of likePost on post/unlike; the result carries the server's success flag.
	 */
	public static void unlikePost(String token, long postId, ApiCallback<BooleanResult> callback) {
		post("post/unlike", params("token", token, "postId", postId), BooleanResult.class, callback);
	}

	/** 关注；type 为 "tag"（话题）或 "user"。 */
	public static void follow(String token, String type, long objectId, ApiCallback<BooleanResult> callback) {
		post("follow", params("token", token, "type", type, "objectId", objectId), BooleanResult.class, callback);
	}

	/**
	 * Counterpart of follow, taking the same type values, "tag" or "user".
	 */
	public static void unfollow(String token, String type, long objectId, ApiCallback<BooleanResult> callback) {
		post("unfollow", params("token", token, "type", type, "objectId", objectId), BooleanResult.class, callback);
	}

	/** 投稿：发一张图片（地址、说明、话题名、宽高）；objectId 为它所属的活动，0 为不属于活动。 */
	public static void getPostList(String token, long objectId, String image, String title, String topicName,
			int width, int height, ApiCallback<PostResult> callback) {
		// Width and height are sent as decimal text through String.valueOf, so 1080 and 720 become
		// "1080" and "720". A null title or topicName drops that field entirely.
		post("post/create", params("token", token, "objectId", objectId, "image", image, "title", title,
				"topicName", topicName, "width", width, "height", height), PostResult.class, callback);
	}

	/** 发评论；返回评论数更新后的帖子。 */
	public static void addComment(String token, long postId, String content, ApiCallback<PostResult> callback) {
		post("comment/add", params("token", token, "postId", postId, "content", content), PostResult.class, callback);
	}

	/** 删除自己的帖子。 */
	public static void deletePost(String token, long postId, ApiCallback<BooleanResult> callback) {
		post("post/delete", params("token", token, "postId", postId), BooleanResult.class, callback);
	}

	/** 把可兑换的经验兑换成经验值。 */
	public static void exchangeExp(String token, ApiCallback<ExpExchangeResult> callback) {
		// Sends only the token; the new level and experience come back in ExpExchangeResult.
		post("user/exchange", params("token", token), ExpExchangeResult.class, callback);
	}

	/** 分享成功后领取奖励。 */
	public static void sharePost(String token, long postId, String action, ApiCallback<BooleanResult> callback) {
		// action is forwarded as a plain string; a null action is left out of the form.
		post("post/share", params("token", token, "postId", postId, "action", action), BooleanResult.class, callback);
	}

	/**
	 * The report type is forwarded as given, and the server's success flag comes back in
	 * BooleanResult.
	 */
	public static void reportPost(String token, long postId, String type, ApiCallback<BooleanResult> callback) {
		post("post/report", params("token", token, "postId", postId, "type", type), BooleanResult.class, callback);
	}

	// ---- 活动 ----

	public static void getActive(long activeId, ApiCallback<ActiveResult> callback) {
		get("active", params("activeId", activeId), ActiveResult.class, callback);
	}

	/**
	 * Page-based list of actives; page and size go into the query unchanged.
	 */
	public static void getActives(int page, int size, ApiCallback<ActivesResult> callback) {
		get("actives", params("page", page, "size", size), ActivesResult.class, callback);
	}

	/**
	 * Has no parameters, so the URL is API_BASE_URL plus "actives/hottest" with no '?'.
	 */
	public static void getHottestActives(ApiCallback<ActivesResult> callback) {
		get("actives/hottest", params(), ActivesResult.class, callback);
	}

	// ---- 评论 ----

	/** 帖子的评论，lastId 之前的最多 size 条。 */
	public static void getComments(long postId, int size, long lastId, ApiCallback<CommentsResult> callback) {
		get("comments", params("postId", postId, "size", size, "lastId", lastId), CommentsResult.class, callback);
	}

	/**
	 * Alias of getComments, with the same argument order.
	 */
	public static void fetchComments(long postId, int size, long lastId, ApiCallback<CommentsResult> callback) {
		getComments(postId, size, lastId, callback);
	}

	// ---- 用户、话题 ----

	public static void login(String platform, String openid, String accessToken, ApiCallback<UserResult> callback) {
		// Login uses POST, so the credentials go in the form body, not the URL. The wire name is
		// access_token, unlike the Java parameter name.
		post("login", params("platform", platform, "openid", openid, "access_token", accessToken),
				UserResult.class, callback);
	}

	public static void logout(String token, ApiCallback<BooleanResult> callback) {
		post("logout", params("token", token), BooleanResult.class, callback);
	}

	/**
	 * This is a GET, so the token becomes part of the encoded query string.
	 */
	public static void fetchUser(String token, long uid, ApiCallback<UserResult> callback) {
		get("user", params("token", token, "uid", uid), UserResult.class, callback);
	}

	/** 粉丝；type 为 "user" 时是用户 uid 的粉丝，"tag" 时是话题的关注者。 */
	public static void getFansUsers(String token, String type, long uid, int page, int size, ApiCallback<UsersResult> callback) {
		get("user/fans", params("token", token, "type", type, "uid", uid, "page", page, "size", size),
				UsersResult.class, callback);
	}

	/** 用户 uid 关注的人。 */
	public static void getFollowUsers(String token, long uid, int page, int size, ApiCallback<UsersResult> callback) {
		get("user/follows", params("token", token, "uid", uid, "page", page, "size", size), UsersResult.class, callback);
	}

	/**
	 * Alias of getFollowUsers.
	 */
	public static void getUserFollowUsers(String token, long uid, int page, int size, ApiCallback<UsersResult> callback) {
		getFollowUsers(token, uid, page, size, callback);
	}

	/** 喜欢这个帖子的人。 */
	public static void getPostFollowUsers(long postId, int page, int size, ApiCallback<UsersResult> callback) {
		get("post/likers", params("postId", postId, "page", page, "size", size), UsersResult.class, callback);
	}

	/**
	 * Topics followed by user uid, page-based and sent without a token.
	 */
	public static void fetchFollowedTopics(long uid, int page, int size, ApiCallback<TopicsResult> callback) {
		get("user/topics", params("uid", uid, "page", page, "size", size), TopicsResult.class, callback);
	}

	/**
	 * Fetches one topic by id; the token is included in the query only when it is not null.
	 */
	public static void fetchTopic(String token, long topicId, ApiCallback<TopicResult> callback) {
		get("topic", params("token", token, "topicId", topicId), TopicResult.class, callback);
	}

	/** 首页栏目。 */
	public static void fetchTags(ApiCallback<TagsResult> callback) {
		get("tags", params(), TagsResult.class, callback);
	}

	/**
	 * Alias of fetchTags.
	 */
	public static void requestTags(ApiCallback<TagsResult> callback) {
		fetchTags(callback);
	}

	/** 热门话题，按页。 */
	public static void getHotTopics(int page, int size, ApiCallback<TopicsResult> callback) {
		get("topics/hot", params("page", page, "size", size), TopicsResult.class, callback);
	}

	/**
	 * get() URL-encodes the keyword; for example, "a b" is sent as keyword=a+b.
	 */
	public static void search(String keyword, ApiCallback<SearchResult> callback) {
		get("search", params("keyword", keyword), SearchResult.class, callback);
	}

	// ---- 消息 ----

	public static void getMessages(String token, long untilId, ApiCallback<MessagesResult> callback) {
		get("messages", params("token", token, "untilId", untilId), MessagesResult.class, callback);
	}

	/**
	 * The whole response body maps onto MessageStat, with no wrapper object around it.
	 */
	public static void getMessageStat(String token, ApiCallback<MessageStat> callback) {
		get("messages/stat", params("token", token), MessageStat.class, callback);
	}

	// ---- 应用配置 ----

	/** 轮播图；place 为位置，如 "shouye"。 */
	public static void fetchBanners(String place, ApiCallback<BannersResult> callback) {
		get("banners", params("place", place), BannersResult.class, callback);
	}

	/**
	 * Alias of fetchBanners.
	 */
	public static void getBanners(String place, ApiCallback<BannersResult> callback) {
		fetchBanners(place, callback);
	}

	/**
	 * GET with no parameters for the branch configuration.
	 */
	public static void requestBranchConfig(ApiCallback<BranchAppConfigRequestResult> callback) {
		get("app/branch-config", params(), BranchAppConfigRequestResult.class, callback);
	}

	/**
	 * GET with no parameters; the JSON maps straight onto ExtraOption.
	 */
	public static void requestExtraOption(ApiCallback<ExtraOption> callback) {
		get("app/extra-option", params(), ExtraOption.class, callback);
	}

	/** 检查新版本，带上本应用的 versionCode。 */
	public static void checkAppUpdate(ApiCallback<AppResult> callback) {
		// The version code is read from this app's own package info on every call.
		Context context = AppContextHolder.getAppContext();
		// If the lookup throws, versionCode stays 0, and the request is still sent with 0.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// own package: not expected
		}
		get("app/update", params("versionCode", versionCode), AppResult.class, callback);
	}

	public static void fetchQiniuToken(ApiCallback<QiniuTokenResult> callback) {
		get("qiniu/token", params(), QiniuTokenResult.class, callback);
	}

	/** 用上传凭证上传一张图片，得到它的地址。 */
	public static void uploadImage(String uploadToken, File file, ApiCallback<UploadResult> callback) {
		// The whole file is read into memory, because it becomes the request body as a single byte
		// array.
		byte[] image;
		try {
			image = Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			// A read failure reaches the callback directly on the calling thread, before any
			// request exists, and nothing is queued.
			callback.onErrorResponse(new VolleyError(e));
			return;
		}
		// The upload token goes in the query string, because the body is taken by the image bytes.
		String url = AppConfig.API_BASE_URL + "upload?uploadToken=" + encode(uploadToken);
		// params is null, so the body comes only from the body field set below, not from form
		// fields.
		ApiRequest<UploadResult> request = new ApiRequest<UploadResult>(Request.Method.POST, url, null, UploadResult.class, callback);
		// Has to be set before send, since Volley calls getBody later, when it performs the
		// request.
		request.body = image;
		send(request);
	}

	// ---- 素材 ----

	/** 按 id（逗号分隔）取素材。 */
	public static void requestMaterials(String token, String ids, ApiCallback<MaterialsResult> callback) {
		get("materials", params("token", token, "ids", ids), MaterialsResult.class, callback);
	}

	/**
	 * GET of the package groups with only a token.
	 */
	public static void fetchPackageSets(String token, ApiCallback<MaterialPackageSetsResult> callback) {
		get("materials/package-sets", params("token", token), MaterialPackageSetsResult.class, callback);
	}

	/**
	 * packageId is sent as a string, unlike the numeric ids used by the other endpoints.
	 */
	public static void fetchPackageDetail(String token, String packageId, ApiCallback<MaterialPackageDetailResult> callback) {
		get("materials/package", params("token", token, "packageId", packageId), MaterialPackageDetailResult.class,
				callback);
	}

	/**
	 * Alias of fetchPackageDetail.
	 */
	public static void fetchPackageDetailCopy(String token, String packageId, ApiCallback<MaterialPackageDetailResult> callback) {
		fetchPackageDetail(token, packageId, callback);
	}

	/**
	 * Another alias of fetchPackageDetail.
	 */
	public static void getMaterialPackageDetail(String token, String packageId, ApiCallback<MaterialPackageDetailResult> callback) {
		fetchPackageDetail(token, packageId, callback);
	}

	// ---- 请求 ----

	/** 参数名、值交替；值为 null 的参数不发送。 */
	private static Map<String, String> params(Object... namesAndValues) {
		// LinkedHashMap keeps argument order, so GET query strings list parameters in the order
		// they were passed.
		Map<String, String> params = new LinkedHashMap<String, String>();
		// Reads name/value pairs. A trailing name without a value is ignored because i + 1 must
		// stay in range; for example, ("a", 1, "b") gives {a=1}.
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			// Null values are skipped; for example, params("token", null, "uid", 5) yields only
			// uid=5, so calls without a token send no token field.
			if (namesAndValues[i + 1] != null) {
				// String.valueOf turns numbers and StringBuilders into text. Names must be
				// Strings, or the cast throws ClassCastException.
				params.put((String) namesAndValues[i], String.valueOf(namesAndValues[i + 1]));
			}
		}
		return params;
	}

	/**
	 * GET requests carry every parameter in the URL and pass null params to ApiRequest, so nothing
	 * is sent as form data.
	 */
	private static <T> void get(String path, Map<String, String> params, Class<T> type, ApiCallback<T> callback) {
		StringBuilder url = new StringBuilder(AppConfig.API_BASE_URL).append(path);
		// The first parameter gets '?' and each later one gets '&'; with no parameters the URL is
		// just the base plus the path.
		char separator = '?';
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Both key and value are URL-encoded in UTF-8, so spaces become '+' and other reserved
			// characters become %XX escapes.
			url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
			separator = '&';
		}
		send(new ApiRequest<T>(Request.Method.GET, url.toString(), null, type, callback));
	}

	/**
	 * POST parameters stay in the map, and Volley form-encodes what getParams returns into the
	 * body.
	 */
	private static <T> void post(String path, Map<String, String> params, Class<T> type, ApiCallback<T> callback) {
		send(new ApiRequest<T>(Request.Method.POST, AppConfig.API_BASE_URL + path, params, type, callback));
	}

	/**
	 * Every Java platform must support UTF-8, so the catch branch only converts the checked
	 * exception to an unchecked one.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Synchronized so that two threads cannot both see a null queue and each create one.
	 */
	private static synchronized void send(Request<?> request) {
		if (queue == null) {
			// Lazy creation means the first request needs AppContextHolder to provide a context by
			// then.
			queue = Volley.newRequestQueue(AppContextHolder.getAppContext());
		}
		// Not cached, so a read after a write sees the change.
		request.setShouldCache(false);
		// add only enqueues the request; the callback fires later, after the network call and
		// parsing finish.
		queue.add(request);
	}

	/**
	 * 把响应 JSON 解析成 type；结果和错误由 Volley 在主线程交给回调。
	 */
	private static class ApiRequest<T> extends Request<T> {

		/**
		 * Form fields for POST; null for GET and for uploads.
		 */
		private final Map<String, String> params;
		private final Class<T> type;
		private final ApiCallback<T> callback;
		/**
		 * Set during parsing and read at delivery; it stays null when the reply has no top-level
		 * popup key.
		 */
		private PopupInfo popup;
		/** 不为空时原样作为请求体发送（上传图片）。 */
		byte[] body;

		/**
		 * callback is final so the anonymous error listener can capture it; network errors and
		 * ParseErrors from parsing both reach callback.onErrorResponse.
		 */
		ApiRequest(int method, String url, Map<String, String> params, Class<T> type, final ApiCallback<T> callback) {
			super(method, url, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					callback.onErrorResponse(error);
				}
			});
			this.params = params;
			this.type = type;
			this.callback = callback;
		}

		/**
		 * Volley builds a POST form body from this map; a null or empty map yields no form body.
		 */
		@Override
		protected Map<String, String> getParams() {
			return params;
		}

		@Override
		public String getBodyContentType() {
			// Raw upload bytes are marked as octet-stream; otherwise Volley's form content type
			// applies.
			return body != null ? "application/octet-stream" : super.getBodyContentType();
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			// Upload bytes take precedence over any form params.
			return body != null ? body : super.getBody();
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			try {
				// Decodes with the charset named in the response headers, falling back to UTF-8
				// when none is given.
				String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
				// Parses once into a tree, so the popup lookup and the result mapping share the
				// same parse.
				JsonElement element = new JsonParser().parse(json);
				// Only a top-level object can carry a popup; an array or primitive goes straight
				// to mapping.
				if (element.isJsonObject() && element.getAsJsonObject().has("popup")) {
					popup = gson.fromJson(element.getAsJsonObject().get("popup"), PopupInfo.class);
				}
				// The whole object, popup key included, maps onto type, and Gson skips keys that
				// have no matching field. Cache headers are parsed even though send turns caching
				// off.
				return Response.success(gson.fromJson(element, type), HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				// An unknown charset named in the headers ends here as a ParseError.
				return Response.error(new ParseError(e));
			} catch (RuntimeException e) {
				// Gson and JsonParser failures, such as malformed JSON, become a ParseError and go
				// to the error listener.
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(T result) {
			// The result is delivered first, and the popup callback follows it.
			callback.onResponse(result);
			// Only SimpleApiCallback has onPopup, so other ApiCallback implementations never see
			// the popup.
			if (popup != null && callback instanceof SimpleApiCallback) {
				((SimpleApiCallback<T>) callback).onPopup(popup);
			}
		}
	}
}
