/*
 * A Robolectric test of the zzh wrapper. Wrapping null must give null. For a real fragment added
 * to container 42 with tag "photos", c() must return 42 and g() the tag, c(true) must make both
 * f() and the fragment's retain flag true, and d() must return null.
 */
package com.google.android.gms.dynamic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class zzhTest {
    @Test
    public void wrapsNullAsNullAndForwardsToTheFragment() {
        assertNull(zzh.a((Fragment) null));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The id is only a value that must match the one passed to add and asserted below.
        container.setId(42);
        activity.setContentView(container);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so its id and tag are set before the checks.
        activity.getSupportFragmentManager().beginTransaction().add(42, fragment, "photos").commitNow();

        zzh wrapper = zzh.a(fragment);
        assertEquals(42, wrapper.c());
        assertEquals("photos", wrapper.g());
        wrapper.c(true);
        assertTrue(wrapper.f());
        assertTrue(fragment.getRetainInstance());
        assertNull(wrapper.d());
    }
}
