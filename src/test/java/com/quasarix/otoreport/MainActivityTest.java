package com.quasarix.otoreport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasarix.otoreport.library.GlobalVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensUnderTheApplicationClass() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof GlobalVariables);
        assertFalse(activity.isFinishing());
    }
}
