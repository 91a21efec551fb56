/*
 * Exercises PhonesDataSource and PhonesDBOpenHelper against real SQLite under Robolectric. The
 * tests cover creating rows and getting ids back, reading every column, filtering and sorting
 * through raw where and order-by strings, emptying the table, closing every query cursor, and the
 * helper's upgrade and create paths.
 */
package com.calvero.jos.testui.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.calvero.jos.testui.model.Phone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhonesDataSourceTest {

    /**
     * Only title and price vary; the other fields are fixed values, so each column can be checked
     * after a round trip.
     */
    private static Phone phone(String title, double price) {
        Phone phone = new Phone();
        phone.setTitle(title);
        phone.setAmharicName("ስም");
        phone.setDescription("011 555 0000");
        phone.setPrice(price);
        phone.setImage("other");
        return phone;
    }

    @Test
    public void createFindAndEmptyTheTable() {
        PhonesDataSource datasource = new PhonesDataSource(RuntimeEnvironment.getApplication());
        datasource.open();
        long first = datasource.create(phone("Bank", 7)).getId();
        long second = datasource.create(phone("Air", 12)).getId();
        // create returns the phone carrying its database-assigned row id, which must be positive
        // and distinct for each insert.
        assertTrue(first > 0);
        assertNotEquals(first, second);

        List<Phone> all = datasource.findAll();
        assertEquals(2, all.size());
        // The test expects findAll to return rows in insertion order, so "Bank" comes first.
        Phone read = all.get(0);
        assertEquals(first, read.getId());
        assertEquals("Bank", read.getTitle());
        assertEquals("ስም", read.getAmharicName());
        assertEquals("011 555 0000", read.getDescription());
        assertEquals(7, read.getPrice(), 0);
        assertEquals("other", read.getImage());

        // Both arguments are raw SQL fragments; "price DESC" puts 12 ahead of 7, and a null order
        // is accepted as well.
        List<Phone> sorted = datasource.findFiltered("price >=1", "price DESC");
        assertEquals("Air", sorted.get(0).getTitle());
        assertEquals(1, datasource.findFiltered("price == 12", null).size());

        datasource.deleteValueOfTable();
        assertEquals(0, datasource.findAll().size());
        datasource.close();
    }

    @Test
    public void findAllAndFindFilteredCloseTheirCursors() {
        List<Cursor> cursors = new ArrayList<Cursor>();
        PhonesDataSource datasource = new PhonesDataSource(RuntimeEnvironment.getApplication());
        // An in-memory database built with a recording cursor factory replaces the one open()
        // would create, so every cursor the queries make can be checked afterwards.
        datasource.database = SQLiteDatabase.create((db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        });
        datasource.deleteValueOfTable();
        datasource.create(phone("Bank", 7));
        assertEquals(1, datasource.findAll().size());
        assertEquals(1, datasource.findFiltered("price == 7", null).size());
        // Exactly two cursors exist, one for findAll and one for findFiltered, because the insert
        // in create opens none.
        assertEquals(2, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void helperUpgradeRecreatesAnEmptyTableAndCreateStaticFailsOnAnExistingOne() {
        PhonesDBOpenHelper helper = new PhonesDBOpenHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO phones (title, price) VALUES ('x', 1)");
        // Upgrading from version 1 to 2 leaves the phones table present but empty.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "phones"));

        // onCreateStatic fails while the table exists and succeeds once the table has been
        // dropped.
        assertThrows(SQLiteException.class, () -> helper.onCreateStatic(db));
        db.execSQL("DROP TABLE phones");
        helper.onCreateStatic(db);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "phones"));
        helper.close();
    }
}
