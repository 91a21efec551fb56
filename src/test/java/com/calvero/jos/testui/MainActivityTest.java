/*
 * Drives MainActivity and PhoneDetailActivity under Robolectric. launch() starts the app from its
 * launcher intent. The menu, shown and titles helpers read the toolbar menu and the list adapter's
 * current items. The tests cover the first load from the bundled XML, a second start inside the
 * same test, menu filtering by category, search, opening a row's details through a parcelled
 * Intent, the fallback image and rebuilding the list after a preference change.
 */
package com.calvero.jos.testui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvero.jos.testui.model.Phone;
import com.calvero.jos.testui.xml.PhonesPullParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Asserts first that the package's launch intent resolves to MainActivity, so the tests start
     * the app as the manifest declares it; setup() then carries the activity through create, start
     * and resume before it is returned.
     */
    private MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Menu menu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static List<Phone> shown(MainActivity activity) {
        // Items are read through the adapter, so the result reflects what the list view currently
        // binds rather than the activity's phones field.
        ListAdapter adapter = activity.lv.getAdapter();
        List<Phone> phones = new ArrayList<Phone>();
        for (int i = 0; i < adapter.getCount(); i++) {
            phones.add((Phone) adapter.getItem(i));
        }
        return phones;
    }

    private static List<String> titles(List<Phone> phones) {
        List<String> titles = new ArrayList<String>();
        for (Phone phone : phones) {
            titles.add(phone.getTitle());
        }
        return titles;
    }

    @Test
    public void firstStartLoadsTheXmlAndLaterStartsOpenOnCategory14() {
        MainActivity activity = launch();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.adView));
        List<Phone> xml = new PhonesPullParser().parseXML(activity);
        List<Phone> shown = shown(activity);
        assertTrue(activity.lv.getAdapter() instanceof PhoneListAdapter);
        // 22 is the number of entries in the bundled XML, and the menu and search tests below rely
        // on the same count.
        assertEquals(22, xml.size());
        assertEquals(xml.size(), shown.size());
        // containsAll compares titles as sets and ignores order, because the list is sorted by
        // category while the parser returns entries in file order.
        assertTrue(titles(shown).containsAll(titles(xml)));
        // Each neighbouring pair must be non-decreasing in price, which holds the category code,
        // so the first start lists entries by ascending category.
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1).getPrice() <= shown.get(i).getPrice());
        }

        // A null convertView makes the adapter inflate a fresh row; with the lowest category
        // first, the row's image is expected to be the emergency drawable.
        View row = activity.lv.getAdapter().getView(0, null, activity.lv);
        assertEquals(shown.get(0).getTitle(), ((TextView) row.findViewById(R.id.titleText)).getText().toString());
        assertEquals(shown.get(0).getAmharicName(), ((TextView) row.findViewById(R.id.amharicName)).getText().toString());
        assertEquals(R.drawable.emergency,
                shadowOf(((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

        // the table is filled now: no second load, and the list opens on category 14
        MainActivity again = launch();
        // The count staying at 22 shows that the second start added no rows to the table.
        assertEquals(xml.size(), again.datasource.findAll().size());
        List<String> culture = titles(shown(again));
        // Category 14 is Culture in the menu order used below (index 13 plus one), and it holds
        // exactly two entries.
        assertEquals(2, culture.size());
        assertTrue(culture.contains("National Theatre") && culture.contains("National Museum"));
    }

    @Test
    public void menuItemsListAllOrOneCategory() {
        MainActivity activity = launch();
        // The ids are listed in category order, so item i must show only entries whose price
        // equals i + 1.
        int[] items = { R.id.menu_Emergency, R.id.menu_Police, R.id.menu_Hospitals, R.id.menu_Hotels,
                R.id.menu_Cinema, R.id.menu_Fire, R.id.bank, R.id.Insurance, R.id.Ministers_Office,
                R.id.Mass_Media, R.id.Transport, R.id.Airlines, R.id.Libraries, R.id.Culture,
                R.id.Courier, R.id.Embassy, R.id.menu_Other };
        int total = 0;
        for (int i = 0; i < items.length; i++) {
            menu(activity).performIdentifierAction(items[i], 0);
            List<Phone> shown = shown(activity);
            assertTrue(shown.size() > 0);
            for (Phone phone : shown) {
                // A delta of 0 is used because category codes are whole numbers stored in a double
                // and are compared exactly.
                assertEquals(i + 1, phone.getPrice(), 0);
            }
            total += shown.size();
        }
        // The per-category counts summing to the full 22 shows that every entry falls in one of
        // the 17 categories.
        assertEquals(22, total);

        menu(activity).performIdentifierAction(R.id.menu_all, 0);
        List<Phone> all = shown(activity);
        assertEquals(22, all.size());
        // After "all", the first row has category 1, so the full list is again ordered from the
        // lowest category.
        assertEquals(1, all.get(0).getPrice(), 0);
    }

    @Test
    public void searchTypedOrSubmittedListsMatchingTitles() {
        MainActivity activity = launch();
        // Opening search alone, before any query is typed, lists all 22 entries.
        menu(activity).performIdentifierAction(R.id.menu_search, 0);
        assertEquals(22, shown(activity).size());

        SearchView sv = (SearchView) menu(activity).findItem(R.id.menu_search).getActionView();
        // Submit false exercises the text-change path and true the submit path; the apostrophe in
        // "Mary's" must still produce exactly one matching title.
        sv.setQuery("Mary's", false);
        assertEquals(List.of("St. Mary's Hospital"), titles(shown(activity)));

        sv.setQuery("Police", true);
        List<String> police = titles(shown(activity));
        assertEquals(2, police.size());
        assertTrue(police.contains("City Police") && police.contains("Traffic Police"));
    }

    @Test
    public void tappingARowOpensItsDetails() {
        MainActivity activity = launch();
        menu(activity).performIdentifierAction(R.id.menu_Police, 0);
        // The second Police row is chosen, so the test proves that the tapped position is used and
        // not simply the first item.
        Phone phone = shown(activity).get(1);
        activity.lv.performItemClick(activity.lv.getAdapter().getView(1, null, activity.lv), 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneDetailActivity.class.getName(), started.getComponent().getClassName());
        // the extra crosses as a parcel, as between processes
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without this class loader the unparcelled extras could not resolve the Phone class.
        received.setExtrasClassLoader(Phone.class.getClassLoader());

        PhoneDetailActivity detail = Robolectric.buildActivity(PhoneDetailActivity.class, received).setup().get();
        assertEquals(phone.getTitle(), ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
        assertEquals(phone.getAmharicName(), ((TextView) detail.findViewById(R.id.amharicName)).getText().toString());
        assertEquals(phone.getDescription(), ((TextView) detail.findViewById(R.id.descText)).getText().toString());
        assertEquals(R.drawable.police,
                shadowOf(((ImageView) detail.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
        // Id and price are not shown on screen, so they are compared on the detail activity's
        // phone field directly.
        assertEquals(phone.getId(), detail.phone.getId());
        assertEquals(phone.getPrice(), detail.phone.getPrice(), 0);
    }

    @Test
    public void detailsKeepTheLayoutImageWhenNoDrawableHasTheName() {
        // The hand-built phone names an image that no drawable has, and it is passed under the
        // ".model.Phone" extra key; the detail screen must keep phone_default.
        Phone phone = new Phone();
        phone.setTitle("Nowhere");
        phone.setImage("no_such_image");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneDetailActivity.class)
                .putExtra(".model.Phone", phone);
        PhoneDetailActivity detail = Robolectric.buildActivity(PhoneDetailActivity.class, intent).setup().get();
        assertEquals(R.drawable.phone_default,
                shadowOf(((ImageView) detail.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPreferenceChangeRebuildsTheList() {
        MainActivity activity = launch();
        ListAdapter before = activity.lv.getAdapter();
        // phones is replaced directly with the category 6 rows, and committing the "changed"
        // preference must make the activity build a new adapter from that list.
        activity.phones = activity.datasource.findFiltered("price == 6", "price DESC");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("changed", true).commit();
        assertNotSame(before, activity.lv.getAdapter());
        assertEquals(List.of("Fire Brigade"), titles(shown(activity)));
    }
}
