/*
 * Shows one Phone passed in the launching Intent. onCreate reads the Parcelable under the key both
 * list screens use, then refreshDisplay fills the title, Amharic name, description and image
 * views.
 */
package com.calvero.jos.testui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvero.jos.testui.model.Phone;

public class PhoneDetailActivity extends Activity {

	Phone phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_detail);
		// The key must match the one the sender used with putExtra.
		phone = getIntent().getExtras().getParcelable(".model.Phone");
		refreshDisplay();
	}

	private void refreshDisplay() {
		TextView tv = findViewById(R.id.titleText);
		tv.setText(phone.getTitle());
        tv = findViewById(R.id.amharicName);
        tv.setText(phone.getAmharicName());
		tv = findViewById(R.id.descText);
		tv.setText(phone.getDescription());
		ImageView iv = findViewById(R.id.imageView1);
		
		// look up the image by name among the drawable resources
		int imageResource = getResources().getIdentifier(phone.getImage(), "drawable", getPackageName());
		// getIdentifier returns 0 when no drawable has that name, and the image view then keeps
		// whatever the layout set.
		if (imageResource != 0) {
			iv.setImageResource(imageResource);
		}
	}




}
