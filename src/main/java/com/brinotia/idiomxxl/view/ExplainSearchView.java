/*
 * A search bar for explanation lookups. init inflates the search layout into this view, wires the
 * search and clear icons to this view's onClick, and attaches one internal TextWatcher to the text
 * field. That internal watcher logs each callback and passes it to whatever watcher setTextWatcher
 * last stored, so the outer watcher can be set or replaced at any time without registering again
 * on the EditText. The search icon passes its click to the stored search listener, and the clear
 * icon empties the field itself.
 */
package com.brinotia.idiomxxl.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinotia.idiomxxl.R;

/**
 * 释义查询view
 */

public class ExplainSearchView extends RelativeLayout implements View.OnClickListener{
	private Context context;
	
	private EditText edtSearch;
	private ImageView ivSearch,ivClear;
	private OnClickListener btnSearchOnClickListener;
	private TextWatcher textWatcher;
	
	public ExplainSearchView(Context context) {
		super(context);
		init(context);
	}

	public ExplainSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExplainSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context) {    	
    	this.context = context;
    	LayoutInflater.from(context).inflate(R.layout.view_search, this);
    	
    	edtSearch = this.findViewById(R.id.et_search_content);
    	ivSearch = this.findViewById(R.id.iv_search);
    	ivClear = this.findViewById(R.id.iv_clear_content);
    	
    	ivSearch.setOnClickListener(this);
    	ivClear.setOnClickListener(this);
    	
    	edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {// 输入后的内容
				Log.d("ExplainSearchView", "afterTextChanged editable="+editable);
				// Each forward is skipped while no outer watcher is set, so edits made before
				// setTextWatcher reach only the log.
				if(textWatcher!=null)textWatcher.afterTextChanged(editable);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if(textWatcher!=null)textWatcher.beforeTextChanged(s, start, count, after);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {// 输入过程中监听
				Log.d("ExplainSearchView", "onTextChanged s="+s+" start="+start+" before="+before+" count="+count);
				if(textWatcher!=null)textWatcher.onTextChanged(s, start, before, count);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_search:
			if(btnSearchOnClickListener!=null)btnSearchOnClickListener.onClick(v);
			Log.d("ExplainSearchView", "AAAAAAAAAAA");
			break;
		case R.id.iv_clear_content:
			// Emptying the field goes through the normal text-change path, so the forwarded
			// watcher also sees the clear.
			edtSearch.setText("");
			break;
		}
	}
	
	public void setBtnSearchOnClickListener(OnClickListener btnSearchOnClickListener){
		this.btnSearchOnClickListener = btnSearchOnClickListener;
	}

	public void setTextWatcher(TextWatcher textWatcher) {
		this.textWatcher = textWatcher;
	}

	/**
	 * The getters return the inner views, so callers can read the query or change the icons
	 * directly.
	 */
	public EditText getEdtSearch() {
		return edtSearch;
	}

	public ImageView getIvClear() {
		return ivClear;
	}
	
	public ImageView getIvSearch() {
		return ivSearch;
	}
}
