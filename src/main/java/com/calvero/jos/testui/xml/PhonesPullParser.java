/*
 * Builds a list of Phone objects from the phones raw resource by streaming pull-parser events
 * instead of building a tree. parseXML steps through the events in order. handleStartTag starts a
 * new Phone on each phone tag or records the field tag name, and handleText stores text into the
 * current phone while a field tag is open. The list, current phone and current tag are instance
 * state, so calling parseXML twice on one instance appends to the same list. Errors are swallowed,
 * and the phones gathered so far are returned.
 */
package com.calvero.jos.testui.xml;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.calvero.jos.testui.R;
import com.calvero.jos.testui.model.Phone;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PhonesPullParser {

	List<Phone> phones = new ArrayList<Phone>();
	private Phone currentPhone = null;
	private String currentTag = null;

	private static final String PHONE_ID = "phoneId";
	private static final String PHONE_TITLE = "phoneTitle";
	private static final String PHONE_PRICE = "price";
	private static final String PHONE_DESC = "description";
	private static final String PHONE_AMHARIC_NAME = "amharicName";
	private static final String PHONE_IMAGE = "image";

	public PhonesPullParser() {
	}
	public List<Phone> parseXML(Context context) {

		InputStream in_s = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			in_s = context.getResources().openRawResource(R.raw.phones);
			// Passing a null encoding lets the parser detect it from the input.
			xpp.setInput(in_s, null);

				Log.i("Watch", "From LOCAL");
										
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					handleStartTag(xpp.getName());
				} else if (eventType == XmlPullParser.END_TAG) {
					// Clearing the tag on any end tag stops whitespace between elements from
					// overwriting the last field read.
					currentTag = null;
				} else if (eventType == XmlPullParser.TEXT) {
					handleText(xpp.getText());
				}
				eventType = xpp.next();
			}

		} catch (Resources.NotFoundException e) {
		} catch (XmlPullParserException e) {
		} catch (IOException ioe) {
		} finally {
			if (in_s != null) {
				try {
					in_s.close();
				} catch (IOException ioe) {
				}
			}
		}

		return phones;
	}

	private void handleText(String text) {
		// Text outside a phone, or between field tags, is ignored.
		if (currentPhone != null && currentTag != null) {
			if (currentTag.equals(PHONE_ID)) {
				currentPhone.setId(Integer.parseInt(text));
			} else if (currentTag.equals(PHONE_TITLE)) {
				currentPhone.setTitle(text);
			} else if (currentTag.equals(PHONE_AMHARIC_NAME)) {
				currentPhone.setAmharicName(text);
			}

			else if (currentTag.equals(PHONE_DESC)) {
				currentPhone.setDescription(text);
			}

			else if (currentTag.equals(PHONE_IMAGE)) {
				currentPhone.setImage(text);
			}

			else if (currentTag.equals(PHONE_PRICE)) {
				currentPhone.setPrice(Double.parseDouble(text));
			}

		}
	}

	private void handleStartTag(String name) {
		if (name.equals("phone")) {
			currentPhone = new Phone();
			// The phone is added before its fields are filled, so one cut off by an error stays in
			// the list partly set.
			phones.add(currentPhone);
		} else {
			currentTag = name;
		}
	}
}
