/*
 * Shows a bottom-anchored, full-width dialog with three choices and passes the tapped one to an
 * AvatarOperationListener as OPERATION_CAMERA, OPERATION_UPLOAD or OPERATION_CANCEL. The dialog
 * never dismisses itself and can't be cancelled by back or an outside touch, so the listener
 * decides what every choice, Cancel included, actually does. The request codes and TAKE_PHOTO_PATH
 * are public constants for callers; nothing in this class reads them.
 */
package build.social.com.social.neighbor.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import build.social.com.social.R;

public class ModifyAvatarFragment extends DialogFragment implements View.OnClickListener {
	private TextView mCamera;
	private TextView mUpload;
	private TextView mCancel;

	public static final int INTENT_CAMERA_REQUEST_CODE = 101;
	public static final int INTENT_MEDIA_REQUEST_CODE_FOR_FRAGMENT = 100;
	public static final int INTENT_SAVE_PHOTO = 102;

	public static final String TAKE_PHOTO_PATH = "tmp.jpg";

	public static final int OPERATION_CAMERA = 0;
	public static final int OPERATION_UPLOAD = 1;
	public static final int OPERATION_CANCEL = 2;

	@Override
	public void onStart() {
		super.onStart();

		// onStart runs once the dialog's window exists; the width is set to the screen's width in
		// pixels while the window's current height attribute is kept.
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.my_dialog_fragment_style);
		// Because the dialog can't be cancelled, the Cancel entry passed to the listener is the
		// only way out, and the listener must close the dialog itself.
		setCancelable(false);
		setStyle(DialogFragment.STYLE_NORMAL, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_add_picture, container, false);

		mCamera = (TextView) view.findViewById(R.id.tv_camera);
		mUpload = (TextView) view.findViewById(R.id.tv_gallery);
		mCancel = (TextView) view.findViewById(R.id.tv_cancel);

		mCamera.setOnClickListener(this);
		mUpload.setOnClickListener(this);
		mCancel.setOnClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Anchors the dialog window to the bottom of the screen; together with the full width set
		// in onStart this gives a bottom-sheet layout.
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference to the three fields set in onCreateView;
		// mOperationListener is called with no null check, so setOperationListener must run before
		// any tap or a NullPointerException follows.
		if (v == mCamera) {
			mOperationListener.handleByOperationType(OPERATION_CAMERA);
		} else if (v == mUpload) {
			mOperationListener.handleByOperationType(OPERATION_UPLOAD);
		} else if (v == mCancel) {
			mOperationListener.handleByOperationType(OPERATION_CANCEL);
		}
	}

	private AvatarOperationListener mOperationListener;

	public void setOperationListener(AvatarOperationListener operationListener) {
		this.mOperationListener = operationListener;
	}

	public interface AvatarOperationListener {
		void handleByOperationType(int operationType);
	}
}
