/*
 * Shows a full-screen, title-less dialog from the shared dialog_customed layout, with a fixed
 * title, the caller's message and two buttons. The constructor finds the views and wires the
 * buttons. The yes button notifies the optional OnPositiveClickListener and then closes the
 * dialog, while the no button only closes it.
 */
package com.dalrera.haha.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.haha.R;
import com.dalrera.haha.listener.OnPositiveClickListener;

public class ConfirmDialog extends Dialog implements View.OnClickListener{
	private TextView txtTitle;
	private TextView txtContent;
	private Button btnNo;
	private Button btnYes;
	private RelativeLayout frameLayout;
	private OnPositiveClickListener yesListener;
	private View contengView;

	public void setOnPositiveClickListener(OnPositiveClickListener listener) {
		yesListener = listener;
	}

	public ConfirmDialog(@NonNull Context context,String text) {
		super(context);
		// Must run before setContentView, because the window rejects feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		contengView=View.inflate(context,R.layout.dialog_customed,null);
		setContentView(contengView);
		// Set after the content view so the window fills the screen; the transparent background
		// leaves only the layout's own drawing visible.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// initView must come first, since initListener uses the button fields it assigns.
		initView(text);
		initListener();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	private void initListener() {
		btnNo.setOnClickListener(this);
		btnYes.setOnClickListener(this);
	}
	
	private void initView(String text){
		btnNo=(Button) findViewById(R.id.btn_dialog_no);
		btnYes=(Button) findViewById(R.id.btn_dialog_yes);
		txtTitle=(TextView) findViewById(R.id.txt_dialog_title);
		txtTitle.setText("温馨提示");
		txtContent=(TextView) findViewById(R.id.txt_dialog_content);
		txtContent.setText(text);
		txtContent.setVisibility(View.VISIBLE);
		// The shared layout's edit frame is hidden here, leaving only the message visible.
		frameLayout=(RelativeLayout)findViewById(R.id.frame_dialog_edit);
		frameLayout.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_dialog_no:
			dismiss();
			break;
		case R.id.btn_dialog_yes:
			if (yesListener != null) {
				yesListener.onClick();
			}
			dismiss();
			break;
		}
	
	}

}
