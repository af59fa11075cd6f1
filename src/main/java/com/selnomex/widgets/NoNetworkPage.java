/*
 * Inflates the no-network layout and exposes its refresh button to the caller.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selnomex.R;
import com.ruffian.library.RTextView;

public class NoNetworkPage extends RelativeLayout {

	private Context context;
	private RTextView networkRefreshButton;

	public NoNetworkPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View myView = inflater.inflate(R.layout.icview_nonetwork, null);
		addView(myView);
		
		this.context = context;
		networkRefreshButton =  (RTextView) myView.findViewById(R.id.networkRefreshButton);
	}
	
	/**
	 * Before init the refresh button has no click handler from this class; a second call replaces
	 * the first listener.
	 */
	public void init(OnClickListener listener){
		networkRefreshButton.setOnClickListener(listener);
	}
}
