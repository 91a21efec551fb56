/*
 * Checks that the JDOM parser reads the bundled XML exactly as the pull parser does: 22 entries
 * compared field by field at the same positions.
 */
package com.calvero.jos.testui.xml;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calvero.jos.testui.model.Phone;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhonesJDOMParserTest {

    @Test
    public void readsTheSamePhonesAsThePullParser() {
        Context context = RuntimeEnvironment.getApplication();
        List<Phone> jdom = new PhonesJDOMParser().parseXML(context);
        List<Phone> pull = new PhonesPullParser().parseXML(context);
        assertEquals(22, jdom.size());
        assertEquals(pull.size(), jdom.size());
        for (int i = 0; i < jdom.size(); i++) {
            Phone a = jdom.get(i), b = pull.get(i);
            // The first entry has id 1 and each later id is one higher, so ids follow file order.
            assertEquals(i + 1, a.getId());
            assertEquals(b.getId(), a.getId());
            assertEquals(b.getTitle(), a.getTitle());
            assertEquals(b.getAmharicName(), a.getAmharicName());
            assertEquals(b.getDescription(), a.getDescription());
            assertEquals(b.getPrice(), a.getPrice(), 0);
            assertEquals(b.getImage(), a.getImage());
        }
        // The fifth entry's title contains an apostrophe, which must come through as plain text.
        assertEquals("St. Mary's Hospital", jdom.get(4).getTitle());
    }
}
