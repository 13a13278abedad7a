/*
 * Shows the profile-completion screen with a back button on the left and this activity as the
 * right-button listener. Its confirm button opens SalternActivity. The class does not finish
 * itself, so Back returns here.
 */
package com.talsano.shiyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.talsano.shiyan.R;

public class FinishInformationActivity extends CommonBaseActivity implements
		OnClickListener {
	private OnClickListener finishinformationconfirmlanchOnClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finishinformation);
		// Both image ids are 0, so neither button's image or text visibility is changed from the
		// layout defaults.
		initTitleBar("信息完善", defaultLeftClickListener, this, 0, 0);
		Button finishinformationconfirmlanch = (Button) findViewById(R.id.finishinformationconfirmlanch);
		finishinformationconfirmlanchOnClickListener = new OnClickListener() {
			 @Override
           public void onClick(View v) {
              // A new SalternActivity is started on top, and this screen stays on the back stack.
              Intent intent = new Intent(FinishInformationActivity.this,SalternActivity.class);
              startActivity(intent);
               
           }
		};
		finishinformationconfirmlanch.setOnClickListener(finishinformationconfirmlanchOnClickListener);
	}
	@Override
	public void onClick(View v) {
		
		
	}
}
