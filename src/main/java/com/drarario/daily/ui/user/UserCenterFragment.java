/*
 * Hosts the user tab and swaps a child fragment between a login screen and the current user's
 * profile, depending on login state. Both children are created once in onCreate and then reused.
 * showUser picks one, and switchFragment puts it into user_container. A UserManager listener is
 * registered when the view is created and removed when the view is destroyed, so login changes
 * reach this fragment only while its view exists.
 */
package com.drarario.daily.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.drarario.daily.R;
import com.drarario.daily.SlidingBackFragment;
import com.drarario.daily.api.model.User;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.user.UserManager;

public class UserCenterFragment extends SlidingBackFragment {
	private static final String TAG = UserCenterFragment.class.getSimpleName();

	private LoginFragment loginFragment;
	private UserInfoFragment userInfoFragment;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		userInfoFragment = new UserInfoFragment();
		loginFragment = new LoginFragment();
	}

	@Override
	public View createContentView(ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_center, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The field initializer already supplies a listener, so this only creates a new one after
		// onDestroyView has cleared it.
		if (userStateListener == null) {
			userStateListener = new UserCenterSelectListener(this);
		}
		UserManager.getInstance().addListener(userStateListener);
		// Shows the correct child immediately from the current login state instead of waiting for
		// a listener event.
		showUser(UserManager.getInstance().getUser());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UserManager.getInstance().removeListener(userStateListener);
		// After this the field is null; a later onViewCreated on the same instance creates a new
		// listener.
		if (isNotNull(userStateListener)) {
			userStateListener = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isNotNull(loginFragment)) {
			loginFragment = null;
		}
		if (isNotNull(userInfoFragment)) {
			userInfoFragment = null;
		}
	}

	/**
	 * Created with the instance so that the first onViewCreated finds it non-null.
	 */
	private UserManager.UserStateListener userStateListener = new UserCenterSelectListener(this);

	@Override
	protected void loadData() {
	}

	void showUser(User user) {
		if (UserManager.getInstance().isLoggedIn()) {
			Bundle args = new Bundle();
			// The user is dereferenced in this branch, so getUser must not return null while
			// isLoggedIn is true, or this throws a NullPointerException.
			args.putLong("param_user_id", user.id);
			args.putBoolean("param_ui_is_slide_back", false);
			args.putBoolean("param_user_private", true);
			userInfoFragment.setArguments(args);
			switchFragment(userInfoFragment, false);
		} else {
			switchFragment(loginFragment, false);
		}
	}

	public void switchFragment(Fragment fragment, boolean addToBackStack) {
		try {
			// Does nothing when the view is not ready, the fragment is null or the fragment is
			// already added, so repeated showUser calls for the same state have no effect.
			if ((viewReady) && (fragment != null) && (!fragment.isAdded())) {
				FragmentTransaction ft = getChildFragmentManager().beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// The flag only chooses the slide animation; the transaction never calls
				// addToBackStack.
				if (addToBackStack == true) {
					setSlideAnimation(ft);
				}
				ft.replace(R.id.user_container, fragment, fragment.getClass().getSimpleName());
				// commitAllowingStateLoss lets the swap run even after state has been saved, but
				// the swap may then be lost if the fragment is restored.
				ft.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			// Any exception is logged and swallowed, leaving the previous child in place.
			Logger.error(TAG, e);
		}
	}

	public void refreshUserInfo() {
		// The refresh reaches the profile only when it is currently attached.
		if (UserManager.getInstance().isLoggedIn() && userInfoFragment != null && userInfoFragment.isAdded()) {
			userInfoFragment.onRefresh();
		}
	}
	
}
