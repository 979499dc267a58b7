/*
 * Screen that records a start log entry when created and refreshes the log list each time it
 * resumes. onCreate binds lvLog and creates pu, and the lifecycle runs it before onResume, which
 * reads lvLog.
 */
package com.evnemex.util;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnemex.ntprf.PrfUsg;

import evnemex.uv.R;

public class LogActivity extends AppCompatActivity
{
 	ListView lvLog;
	PrfUsg pu = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		lvLog = findViewById(R.id.LvLog);
		pu = new PrfUsg(this);
		LogUtil.LogInit(this, pu);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		LogUtil.updateListView(this, lvLog);
	}
}
