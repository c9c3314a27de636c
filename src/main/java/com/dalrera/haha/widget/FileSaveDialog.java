/*
 * Asks the user to name a file in a full-screen, title-less dialog built from the same
 * dialog_customed layout as the confirm dialog, with the message hidden and the name field shown.
 * The constructor finds the views, then wires the buttons and a text watcher that shows the clear
 * button only while the trimmed name is non-empty. Callers read the name through getTextString
 * after a yes click. When a positive listener is set, closing the dialog is left to that listener.
 */
package com.dalrera.haha.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.haha.R;
import com.dalrera.haha.listener.OnPositiveClickListener;

public class FileSaveDialog extends Dialog implements View.OnClickListener{
	private static final String TAG = "FileSaveDialog";
	private TextView txtTitle;
	private TextView txtContent;
	private Button btnNo;
	private Button btnYes;
	private RelativeLayout frameLayout;
	private EditText edtName;
	private ImageButton btnEditDelete;
	private OnPositiveClickListener yesListener;
	private View contengView;

	public void setOnPositiveClickListener(OnPositiveClickListener listener) {
		yesListener = listener;
	}

	/**
	 * Returns the field's text with surrounding whitespace trimmed, so a name made only of spaces
	 * comes back as an empty string.
	 */
	public String getTextString(){
		return edtName.getText().toString().trim();
	}

	public FileSaveDialog(@NonNull Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		contengView=View.inflate(context,R.layout.dialog_customed,null);
		setContentView(contengView);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		initView();
		initListener();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	private void initListener() {
		btnNo.setOnClickListener(this);
		btnYes.setOnClickListener(this);
		btnEditDelete.setOnClickListener(this);
		edtName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString().trim();
				if (text.length() == 0) {
					btnEditDelete.setVisibility(View.GONE);
				} else {
					btnEditDelete.setVisibility(View.VISIBLE);
				}
			}
		});
	}


	private void initView(){

		txtTitle=(TextView) findViewById(R.id.txt_dialog_title);
		txtTitle.setText("请命名变声文件");
		txtContent=(TextView) findViewById(R.id.txt_dialog_content);
		txtContent.setVisibility(View.GONE);
		frameLayout=(RelativeLayout)findViewById(R.id.frame_dialog_edit);
		frameLayout.setVisibility(View.VISIBLE);
		edtName=(EditText) findViewById(R.id.edt_dialog_edit_name);
		btnEditDelete=(ImageButton) findViewById(R.id.btn_dialog_edit_delete);
		btnNo=(Button) findViewById(R.id.btn_dialog_no);
		btnYes=(Button) findViewById(R.id.btn_dialog_yes);

	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_dialog_edit_delete:
			// Clearing the field fires afterTextChanged, which hides this button again.
			edtName.setText("");
			break;
		case R.id.btn_dialog_no:
			dismiss();
			break;
		case R.id.btn_dialog_yes:
			// With a listener set, the dialog stays open and the listener decides when to dismiss
			// it; without one, yes acts like no.
			if (yesListener != null) {
				Log.i(TAG, "---DIALOG---yesListener----onClick----");
				yesListener.onClick();
			}else{
				dismiss();
			}
			break;
		}
	
	}

}
