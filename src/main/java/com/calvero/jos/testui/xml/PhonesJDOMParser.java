/*
 * Reads the phones raw resource into a list of Phone objects by building a whole JDOM tree in
 * memory. Each direct phone child of the root becomes one Phone, with its fields taken from the
 * text of its named child elements. I/O and parse errors are logged, and the phones added so far
 * are returned, so the list may be empty but is never null.
 */
package com.calvero.jos.testui.xml;

import android.content.Context;
import android.util.Log;

import com.calvero.jos.testui.R;
import com.calvero.jos.testui.model.Phone;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Parses the bundled phones XML resource with JDOM.
 */
public class PhonesJDOMParser {

	/**
	 * One log tag is shared by every log call in this class.
	 */
	private static final String LOGTAG = "Ethiopian";

	/**
	 * These element names must match the tags used in the phones XML.
	 */
	private static final String PHONE_TAG = "phone";
	private static final String PHONE_ID = "phoneId";
	private static final String PHONE_TITLE = "phoneTitle";
	private static final String PHONE_PRICE = "price";
	private static final String PHONE_DESC = "description";
	private static final String PHONE_AMHARIC_NAME = "amharicName";
	private static final String PHONE_IMAGE = "image";

	public PhonesJDOMParser() {
	}

	public List<Phone> parseXML(Context context) {
		
		InputStream rawXmlFile = context.getResources().openRawResource(R.raw.phones);
	
		SAXBuilder builder = new SAXBuilder();
		List<Element> elements = null;

        List<Phone> phones= new ArrayList<Phone>();

		// Parse errors are only logged, so callers cannot tell a failed parse from a file that has
		// no phones.
		try {
                        // Create a JDOM document from the raw resource
			Document docJdom = builder.build(rawXmlFile);
			Element root = docJdom.getRootElement();
                        // Get children elements
			elements = root.getChildren(PHONE_TAG);

                        // Start iteration
			for (Element elem : elements) {

				// Each phone element yields one Phone. The id text such as "12" is parsed to 12,
				// and the price text such as "199.99" is parsed to 199.99.
				Phone phone = new Phone();
				phone.setId(Integer.parseInt(elem.getChildText(PHONE_ID)));
				phone.setTitle(elem.getChildText(PHONE_TITLE));
				phone.setAmharicName(elem.getChildText(PHONE_AMHARIC_NAME));
				phone.setDescription(elem.getChildText(PHONE_DESC));
				phone.setPrice(Double.parseDouble(elem
						.getChildText(PHONE_PRICE)));
				phone.setImage(elem.getChildText(PHONE_IMAGE));

				phones.add(phone);

			}

		} catch (IOException io) {
			Log.i(LOGTAG, io.getMessage());
		} catch (JDOMException jdomex) {
			Log.i(LOGTAG, jdomex.getMessage());
		} finally {
			try {
				// Closing in finally releases the resource stream whether parsing succeeded or
				// failed.
				rawXmlFile.close();
			} catch (IOException io) {
				Log.i(LOGTAG, io.getMessage());
			}
		}

		return phones;
	}
}
