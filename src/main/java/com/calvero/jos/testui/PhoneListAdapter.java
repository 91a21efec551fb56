package com.calvero.jos.testui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvero.jos.testui.model.Phone;

import java.util.List;

/**
 * One row per phone: its image, title and Amharic name.
 */
public class PhoneListAdapter extends ArrayAdapter<Phone> {

	public PhoneListAdapter(Context context, List<Phone> phones) {
		super(context, R.layout.list_item, phones);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
		}
		Phone phone = getItem(position);
		TextView tv = convertView.findViewById(R.id.titleText);
		tv.setText(phone.getTitle());
		tv = convertView.findViewById(R.id.amharicName);
		tv.setText(phone.getAmharicName());

		// the image is looked up by name among the drawables, as on the detail screen
		int imageResource = getContext().getResources().getIdentifier(phone.getImage(), "drawable",
				getContext().getPackageName());
		ImageView iv = convertView.findViewById(R.id.imageView1);
		iv.setImageResource(imageResource != 0 ? imageResource : R.drawable.phone_default);
		return convertView;
	}
}
