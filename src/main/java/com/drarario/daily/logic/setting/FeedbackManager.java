/*
 * Holds one process-wide feedback agent from the Umeng feedback library. getInstance creates the
 * manager lazily, init builds and configures the agent, and sync forwards to it. init must run
 * before sync, since the agent field stays null until then.
 */
package com.drarario.daily.logic.setting;

import android.content.Context;

import com.drarario.daily.AppContextHolder;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.push.FeedbackPush;

/**
 * 用户反馈管理
 * 
 */
public class FeedbackManager {

	private static final String TAG = FeedbackManager.class.getSimpleName();
	
	private static FeedbackManager instance = null;

	private Context context = null;
	private FeedbackAgent agent = null;

	private FeedbackManager() {
		this.context = AppContextHolder.getAppContext();
	}

	public FeedbackAgent getAgent() {
		return agent;
	}
	
	public void init(Context context) {
		agent = new FeedbackAgent(context);
		agent.openAudioFeedback();
		agent.openFeedbackPush();
		// Push setup uses the application context captured in the constructor rather than the
		// context passed to init.
		FeedbackPush.getInstance(this.context).init(false);
	}

	public void sync() {
		getAgent().sync();
	}

	public static FeedbackManager getInstance() {
		if (instance == null) {
			synchronized (FeedbackManager.class) {
				if (instance == null) {
					instance = new FeedbackManager();
				}
			}
		}
		return instance;
	}

}
