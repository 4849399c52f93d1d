/*
 * String event ids handed to UmengReporter.onEvent. In this code only LIKE and UNLIKE are sent, by
 * the like and unlike reply handlers and only after the server reports success. Each value is sent
 * as the event id exactly as written, so editing a value changes what gets recorded, not just the
 * constant.
 */
package com.drarario.daily.logic.analytics;

/**
 * 事件处理信息集<br/>
 * 
 *
 */
public class AnalyticsEvents {
	
	/**
	 * 操作 --> 喜欢
	 */
	public static final String LIKE = "Action_Like";
	/***
	 * 取消喜欢
	 */
	public static final String UNLIKE = "Action_UNLike";
	/**
	 * 操作 --> 阅读
	 */
	public static final String READ = "Action_Read";
	/**
	 * 模态中心拍摄按钮点击
	 */
	public static final String BUTTON_CLICK_MAIN_SHOOT = "Action_ButtonClick_MainShoot";
	/**
	 * 宝照拍摄按钮点击
	 */
	public static final String BUTTON_CLICK_BAOZHAO_SHOOT = "Action_ButtonClick_BaozhaoShoot";
	/**
	 * 模态进入模板拍摄按钮点击
	 */
	public static final String BUTTON_CLICK_MATERIAL_SHOOT = "Action_ButtonClick_MaterialShoot";
	
	/**
	 * These camera and gallery ids carry no description. Like every id here, the value itself is
	 * the event id that is reported.
	 */
	public static final String SHOOT_CAMERA = "Action_Shoot_Camera";
	public static final String SHOOT_GALLERY = "Action_Shoot_Gallery";
	public static final String GIF_PLAY = "Action_GIFPlay";
	public static final String VIDEO_PLAY = "Action_VideoPlay";
	/**
	 * The three recommend ids differ only in the suffix of their values. Keep the values distinct,
	 * or two actions would be counted as one event.
	 */
	public static final String RECOMMEND_MORE = "Action_Recommend_More";
	public static final String RECOMMEND_PULL_DOWN = "Action_Recommend_Pull_Down";
	public static final String RECOMMEND_PULL_UP = "Action_Recommend_Pull_Up";
	/**
	 * There is one share id per target named in its value. Each is a plain string constant, and
	 * nothing checks that a target exists.
	 */
	public static final String SHARE_FRIENDS = "Action_Share_Friends";
	public static final String SHARE_QQ = "Action_Share_QQ";
	public static final String SHARE_QZONE = "Action_Share_Qzone";
	public static final String SHARE_WEIBO = "Action_Share_Weibo";
	public static final String SHARE_WEIXIN = "Action_Share_Weixin";
	
	
	/**
	 * 测试用户
	 */
	public static final String USER_STATE_TEST = "User_State_Test";
	/**
	 * 初始用户
	 */
	public static final String USER_STATE_INITIAL = "User_State_Initial";
	/**
	 * 已登录用户
	 */
	public static final String USER_STATE_LOGIN = "User_State_Login";
	/**
	 * 未登录用户
	 */
	public static final String USER_STATE_NOT_LOGIN = "User_State_Notlogin";
	/**
	 * 拍摄发布
	 */
	public static final String POST_DONE = "Action_Post_Done";
	/**
	 * 删除投稿
	 */
	public static final String POST_DELETE = "Action_Post_Delete";
	/**
	 * 投稿点击"投稿"按钮
	 */
	public static final String POST_REQUEST = "Action_Post_Request";
	/**
	 * 操作 --> 评论
	 */
	public static final String COMMENT = "Action_Comment";
	

}
