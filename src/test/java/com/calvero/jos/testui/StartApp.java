package com.calvero.jos.testui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvero.jos.testui.model.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app here, under Robolectric, as Android's launcher does, and prints what its main
 * screen lists. The README's start command runs it; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println(activity.getTitle());
        ListAdapter list = ((ListView) activity.findViewById(R.id.list_view_1)).getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            Phone phone = (Phone) list.getItem(i);
            System.out.println((int) phone.getPrice() + "  " + phone.getTitle() + "  " + phone.getAmharicName()
                    + "  " + phone.getDescription());
        }
    }
}
