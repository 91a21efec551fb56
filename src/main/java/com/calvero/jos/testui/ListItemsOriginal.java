/*
 * A list activity that takes its data source and phone list from the MainActivity passed to its
 * constructor. It opens the database on resume, closes it on pause, and opens PhoneDetailActivity
 * for a tapped row.
 */
package com.calvero.jos.testui;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvero.jos.testui.model.Phone;

public class ListItemsOriginal extends ListActivity {
	
	public MainActivity mc;
	public ListItemsOriginal(MainActivity mainA){
		mc = mainA;
	}
	  @Override  
	  public void onResume() {
		  super.onResume();
		  mc.datasource.open();
	  }

	  @Override
	  public void onPause() {
		  super.onPause();
		  mc.datasource.close();
	  }
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The tapped position indexes mc.phones, so the rows on screen must come from that same
		// list.
		Phone phone = mc.phones.get(position);
		Intent intent = new Intent(mc, PhoneDetailActivity.class);
		intent.putExtra(".model.Phone", phone);
		startActivity(intent);
	}

}
