/*
 * Builds, wires and shows the app's dialogs. Each builder takes a bare Dialog from one of three
 * themed factories, inflates a layout, attaches click, cancel or dismiss listeners, sets the
 * content view and then either shows the dialog or returns it unshown. The loading dialogs and the
 * system-share dialog are returned unshown, so the caller shows and later dismisses them; the
 * other builders show their dialog themselves. Callbacks may be null: the shown handlers check for
 * null before each call, and most of them still dismiss the dialog.
 */
package com.drarario.daily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.TextView;

import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.web.FSpopupView;
import com.drarario.daily.view.CommentInputBar;
import com.drarario.daily.view.ItemPopupMenu;

public class DialogUtils {

	/**
	 * Receives an option index and its text; the delete dialog sends index 0 with the delete
	 * item's label.
	 */
	public static interface OperateCallback {
		public void onOperate(int which, String txt);
	}

	/**
	 * Shared by the login and share dialogs; the login dialog wires only onWeixin, onWeibo and
	 * onQq.
	 */
	public static interface ShareLoginCallback {
		public void onWeixin();

		public void onFriendShare();

		public void onWeibo();

		public void onCopyLink();

		public void onQq();
		
		public void onQzone();
	}

	public static interface DialogTimeListener {
		public void onTick(Dialog dialog, long millisUntilFinished);

		public void onTimeout(Dialog dialog);
	}

	public static interface InputResultCallback {
		public void onShown(Dialog dialog);

		public void onResult(Dialog dialog, boolean success, String txt);
	}

	public static interface TwoActionCallback {
		public void onFirst();

		public void onSecond();
	}

	/**
	 * Each method receives the dialog, so a caller that passed dismissWhenCall as false can
	 * dismiss it itself.
	 */
	public static interface AlertButtonCallback {
		public void onPositive(Dialog dialog);

		public void onNegative(Dialog dialog);

		public void onNeutral(Dialog dialog);
	}

	public static interface ItemSelectCallback {
		public void onItemSelected(int which, ItemPopupMenu.MenuItem item);
	}

	/**
	 * onTextConfirmed fires for the positive button and onDismissed for the negative one; no
	 * cancel listener is set, so neither fires when the dialog is cancelled by the back key.
	 */
	public static interface EditDialogCallback {
		public void onDismissed(Dialog dialog);

		public void onTextConfirmed(Dialog dialog, String text);
	}

	/**
	 * The three factories differ only in the theme given to the Dialog constructor.
	 */
	private static Dialog newDialog(Context context) {
		return new Dialog(context, R.style.DialogWithOutAnimation);
	}

	private static Dialog newFullScreenDialog(Context context) {
		return new Dialog(context, R.style.FullScreenDialogWithOutAnimation);
	}

	private static Dialog newIphoneDialog(Context context) {
		return new Dialog(context, R.style.IphoneDialog);
	}

	/**
	 * Shared body of both alert variants; fullscreen chooses the theme, and buttonType picks which
	 * of the three buttons stay visible.
	 */
	private static void buildAlertDialog(Activity context, int buttonType, String message, 
			final boolean dismissWhenCall, boolean fullscreen, final AlertButtonCallback callback) {
		Dialog dialog;
		if (fullscreen) {
			dialog = newFullScreenDialog(context);
		} else {
			dialog = newDialog(context);
		}
		View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
		TextView msgTxt = (TextView) windowView.findViewById(R.id.msg);
		msgTxt.setText(message);

		dialog.setContentView(windowView);
		// Touches that no child handles are consumed here. The buttons still get their taps,
		// because a ViewGroup offers each event to its children before its own touch listener.
		windowView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		View leftDivider = windowView.findViewById(R.id.button_view_divider_left);
		View rightDivider = windowView.findViewById(R.id.button_view_divider_right);
		
		TextView positionButton = (TextView) windowView.findViewById(R.id.positive);
		positionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs; with dismissWhenCall false it
				// stays open until the callback or other code dismisses it.
				if (dismissWhenCall) {
					dialog.dismiss();
				}
				if (callback != null) {
					callback.onPositive(dialog);
				}
			}
		});
		TextView neutralButton = (TextView) windowView.findViewById(R.id.neutral);
		neutralButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dismissWhenCall) {
					dialog.dismiss();
				}
				if (callback != null) {
					callback.onNeutral(dialog);
				}
			}
		});
		TextView negativeButton = (TextView) windowView.findViewById(R.id.negative);
		negativeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dismissWhenCall) {
					dialog.dismiss();
				}
				if (callback != null) {
					callback.onNegative(dialog);
				}
			}
		});

		// Case 1 hides both dividers and the positive and negative buttons, leaving only neutral
		// with a centered background. Case 3 keeps all three buttons. Case 2 and any other value,
		// for example 0, hide the left divider and neutral, leaving positive and negative.
		switch (buttonType) {
		case 1:
			leftDivider.setVisibility(View.GONE);
			rightDivider.setVisibility(View.GONE);
			positionButton.setVisibility(View.GONE);
			negativeButton.setVisibility(View.GONE);
			neutralButton.setBackgroundResource(R.drawable.bt_dialog_button_center);
			break;
		case 2:
			leftDivider.setVisibility(View.GONE);
			neutralButton.setVisibility(View.GONE);
			break;
		case 3:
			break;
		default:
			leftDivider.setVisibility(View.GONE);
			neutralButton.setVisibility(View.GONE);
			break;
		}

		// The dialog is not returned, so callers reach it only through the callback arguments.
		dialog.show();
	}

	/**
	 * @param buttonType
	 *            3: three option, 2 and others: two option positive&negative,
	 *            1: one option button.
	 */
	public static void showAlertDialog(final Activity context, final int buttonType, String message,
			final boolean dismissWhenCall, final AlertButtonCallback callback) {
		buildAlertDialog(context, buttonType, message, dismissWhenCall, false, callback);
	}

	public static void showFullScreenAlertDialog(final Activity context, final int buttonType, String message,
			final boolean dismissWhenCall, final AlertButtonCallback callback) {
		buildAlertDialog(context, buttonType, message, dismissWhenCall, true, callback);
	}

	/**
	 * Offers three login buttons and a cancel button; each provider button calls its callback
	 * method first and then dismisses the dialog.
	 */
	private static void buildLoginDialog(Context context, boolean fullscreen, final ShareLoginCallback callback) {
		Dialog dialog;
		if (fullscreen) {
			dialog = newFullScreenDialog(context);
		} else {
			dialog = newDialog(context);
		}

		View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
		dialog.setOnCancelListener(new LoginCancelListener());

		windowView.findViewById(R.id.login_to_weixin).setOnClickListener(new WeixinLoginListener(callback, dialog));

		windowView.findViewById(R.id.login_to_weibo).setOnClickListener(new WeiboLoginListener(callback, dialog));

		windowView.findViewById(R.id.login_to_qq).setOnClickListener(new QqLoginListener(callback, dialog));
		// Cancel only dismisses; no callback method is called for it or for a back-key cancel.
		windowView.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(dialog));

		dialog.setContentView(windowView);
		dialog.show();
	}

	public static void showLoginDialog(Context context, final ShareLoginCallback callback) {
		buildLoginDialog(context, false, callback);
	}
	
	public static void showFullScreenLoginDialog(Context context, final ShareLoginCallback callback) {
		buildLoginDialog(context, true, callback);
	}
	
	/**
	 * Returned without being shown; the caller must call show, and a cancel dismisses the dialog
	 * through the listener.
	 */
	public static Dialog createShareSystemDialog(Context context) {
		final Dialog resultDialog = newDialog(context);

		View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_share_system, null);
		resultDialog.setOnCancelListener(new ShareSystemCancelListener(resultDialog));
		windowView.setOnTouchListener(new ConsumeTouchListener());

		resultDialog.setContentView(windowView);
		return resultDialog;
	}

	/**
	 * Six share targets plus cancel. Each target handler calls its callback method when a callback
	 * exists and then dismisses, so the callback runs while the dialog is still showing.
	 */
	public static void showShareDialog(Context context, final ShareLoginCallback callback) {
		final Dialog dialog = newDialog(context);

		View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
		dialog.setOnCancelListener(new ShareCancelListener());

		windowView.findViewById(R.id.share_to_weixin).setOnClickListener(new ShareWeixinListener(callback, dialog));

		windowView.findViewById(R.id.share_to_friend).setOnClickListener(new ShareFriendListener(callback, dialog));

		windowView.findViewById(R.id.share_to_weibo).setOnClickListener(new ShareWeiboListener(callback, dialog));

		windowView.findViewById(R.id.share_copy_link).setOnClickListener(new ShareCopyLinkListener(callback, dialog));

		windowView.findViewById(R.id.share_to_qq).setOnClickListener(new ShareQqListener(callback, dialog));
		
		// Inline handler for QQ zone that keeps the same order: callback first, then dismiss.
		windowView.findViewById(R.id.share_to_qzone).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onQzone();
				}
				dialog.dismiss();
			}
		});
		
		// Cancel only dismisses; no share callback is called.
		windowView.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		dialog.setContentView(windowView);
		dialog.show();
	}

	/**
	 * Returns the dialog unshown; the caller must show it and dismiss it when loading ends.
	 */
	public static Dialog showLoadingDialog(Activity context, String text, boolean detailMode, boolean outsideCancel) {
		return buildLoadingDialog(context, text, outsideCancel, false);
	}

	public static Dialog showFullScreenLoadingDialog(Activity context, String text, boolean detailMode,
			boolean outsideCancel) {
		return buildLoadingDialog(context, text, outsideCancel, true);
	}

	/**
	 * outsideCancel drives both the back key and outside taps; with false the dialog closes only
	 * when code dismisses it.
	 */
	private static Dialog buildLoadingDialog(Activity context, String text, boolean outsideCancel, boolean fullscreen) {
		Dialog dialog;
		if (fullscreen) {
			dialog = newFullScreenDialog(context);
		} else {
			dialog = newDialog(context);
		}
		View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

		// Null or empty text leaves the layout's default message in place.
		if (!TextUtils.isEmpty(text)) {
			TextView textView = (TextView) windowView.findViewById(R.id.msg);
			textView.setText(text);
		}

		dialog.setContentView(windowView);
		dialog.setCancelable(outsideCancel);
		dialog.setCanceledOnTouchOutside(outsideCancel);
		return dialog;
	}
	
	/**
	 * 加载视图初始隐藏的Dialog
	 */
	public static Dialog showHiddenLoadingDialog(Activity context, String text, boolean detailMode,
			boolean outsideCancel) {
		
		Dialog dialog = newDialog(context);
		View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		// The whole content starts as GONE, so the window shows with nothing visible until code
		// makes the view visible. This and the fixed non-fullscreen theme are the only differences
		// from buildLoadingDialog.
		windowView.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(text)) {
			TextView textView = (TextView) windowView.findViewById(R.id.msg);
			textView.setText(text);
		}

		dialog.setContentView(windowView);
		dialog.setCancelable(outsideCancel);
		dialog.setCanceledOnTouchOutside(outsideCancel);
		return dialog;
	}

	/**
	 * @param inputType
	 *            defined in InputType: TYPE_CLASS_TEXT etc... -1 mean default.
	 */
	public static void showEditDialog(Activity context, int inputType, String presetText,
			final EditDialogCallback callback) {
		final Dialog dialog = newDialog(context);

		View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_alert_edit, null);
		final EditText msgEdit = (EditText) windowView.findViewById(R.id.msg_edit);
		msgEdit.setText(presetText);
		// Puts the cursor after the preset text: for "abc" the selection is 3, and for null or
		// empty it is 0.
		msgEdit.setSelection(TextUtils.isEmpty(presetText) ? 0 : presetText.length());
		// -1 keeps the input type declared in the layout.
		if (inputType != -1) {
			msgEdit.setInputType(inputType);
		}
		
		dialog.setContentView(windowView);
		windowView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		TextView positionButton = (TextView) windowView.findViewById(R.id.positive);
		positionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The EditText still holds its text after dismissal, so reading it next is fine.
				dialog.dismiss();
				if (callback != null) {
					callback.onTextConfirmed(dialog, msgEdit.getText().toString());
				}
			}
		});
		TextView negativeButton = (TextView) windowView.findViewById(R.id.negative);
		negativeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (callback != null) {
					callback.onDismissed(dialog);
				}
			}
		});

		dialog.show();
	}

	public static void showWebDialog(final Context context, final String url) {
		Logger.log("DialogUtils", url);
		final Dialog dialog = newDialog(context);
		FSpopupView fsPopupView = new FSpopupView(context);
		// The context goes to PopupOperatorListener, which casts it to Activity on a native-app
		// request.
		fsPopupView.setOnUserOperatorListener(new PopupOperatorListener(dialog, context));
		fsPopupView.setUrl(url);
		// Releasing the popup view on dismissal covers closing, cancelling and code dismissal
		// alike.
		dialog.setOnDismissListener(new ReleasePopupListener(fsPopupView));
		dialog.setContentView(fsPopupView);
		dialog.show();
	}

	public static void showCommentDialog(final Context context, final Post comment) {
		// A null comment shows nothing.
		if (comment != null) {
			final Dialog dialog = newDialog(context);
			View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_comment_input, null);
			final CommentInputBar inputBar = (CommentInputBar) windowView.findViewById(R.id.comment_send_bar);
			inputBar.setOnInputListener(new CommentInputListener(comment, dialog));

			// Focus and the keyboard are requested before the dialog shows; the keyboard step is
			// skipped when no FSMain instance exists.
			inputBar.requestFocusToEdit(true);
			if (FSMain.getInstance() != null) {
				FSMain.getInstance().showKeyboardAtView(inputBar);
			}
			windowView.findViewById(R.id.comment_root).setOnClickListener(new CommentRootClickListener(dialog));
			dialog.setOnCancelListener(new CommentCancelListener());
			// The dismiss listener is given the input bar, so it can act on it whenever the dialog
			// closes.
			dialog.setOnDismissListener(new CommentDismissListener(inputBar));

			dialog.setCancelable(true);
			dialog.setContentView(windowView);
			dialog.show();
		}
	}

	/**
	 * Shows a report item and a cancel button; cancel only dismisses.
	 */
	public static void showReportDialog(Context context, final OperateCallback callback) {
		final Dialog dialog = newDialog(context);

		View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_operate_report, null);
		TextView reportText = (TextView) windowView.findViewById(R.id.item_report);
		reportText.setOnClickListener(new ReportClickListener(dialog, callback, reportText));

		((TextView) windowView.findViewById(R.id.cancel)).setOnClickListener(new ReportDismissClickListener(dialog));

		dialog.setOnCancelListener(new ReportCancelListener());

		dialog.setContentView(windowView);
		dialog.show();
	}

	/**
	 * The delete item forwards index 0 and its label to the callback after dismissing; cancel only
	 * dismisses.
	 */
	public static void showDeleteDialog(Context context, final OperateCallback callback) {

		final Dialog dialog = newDialog(context);

		View windowView = LayoutInflater.from(context).inflate(R.layout.dialog_operate_delete, null);
		TextView reportText = (TextView) windowView.findViewById(R.id.item_del);
		reportText.setOnClickListener(new DeleteClickListener(dialog, callback, reportText));

		((TextView) windowView.findViewById(R.id.cancel)).setOnClickListener(new DismissClickListener(dialog));

		dialog.setOnCancelListener(new DeleteCancelListener());

		dialog.setContentView(windowView);
		dialog.show();
	}
}
