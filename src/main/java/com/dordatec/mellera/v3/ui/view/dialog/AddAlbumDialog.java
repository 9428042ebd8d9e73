/*
 * Shows a non-cancelable dialog with a message, an album-name input and a create button, all found
 * in the add_album_dialog layout inside show(). The view fields are assigned only there, so
 * getAlbumName, setMaxLength and the other setters must be called after show(); before that they
 * act on null fields.
 */
package com.dordatec.mellera.v3.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;

/**
 * 添加相册的dialog
 */
public class AddAlbumDialog extends AlertDialog {
	private Context context;
	private TextView messageView, createButton;
	private EditText albumNameInput;

	public AddAlbumDialog(Context context) {
		super(context);
		this.context = context;
	}

	public String getAlbumName(){
		return albumNameInput.getText().toString();
	}

	/**
	 * Replaces any existing filters on the input with a single length cap, so characters beyond
	 * the given length are rejected as they are typed.
	 */
	public void setMaxLength(int length) {
		albumNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
	}

	public void setCreateClickListener(android.view.View.OnClickListener listener) {
		createButton.setOnClickListener(listener);
	}

	public void setMessageText(String text){
		messageView.setText(text);
	}

	public void setCreateButton(String text, android.view.View.OnClickListener listener) {
		createButton.setText(text);
		createButton.setOnClickListener(listener);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		LayoutInflater inflater = LayoutInflater.from(context);
		setView(inflater.inflate(R.layout.add_album_dialog,null));
		super.show();
		// This runs after super.show(), and from then on back-press does not close the dialog.
		setCancelable(false);
		// The window's content is replaced with a second inflation of the same layout, and the
		// lookups below find their views in this content.
		getWindow().setContentView(R.layout.add_album_dialog);
		messageView = (TextView) findViewById(R.id.message);
		albumNameInput = (EditText) findViewById(R.id.album_name);
		createButton = (TextView)  findViewById(R.id.create_album);
	}
}
