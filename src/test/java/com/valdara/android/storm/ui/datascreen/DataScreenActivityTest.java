/*
 * Opens the data screen with no place set and checks that the conditions page shows the no-data
 * text and label.
 */
package com.valdara.android.storm.ui.datascreen;

import android.view.View;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.app.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataScreenActivityTest {

    @After
    public void close() {
        Screens.close();
    }

    @Test
    public void withoutDataThePagesShowTheNoDataState() throws Exception {
        // No Screens.place call comes first, so the screen has no place data to load.
        DataScreenActivity data = Screens.dataScreen(Constants.TAB_TYPE_CURRENT);

        assertEquals(data.getString(R.string.no_data_double_dash),
                ((TextView) data.findViewById(R.id.datasource_name)).getText().toString());
        assertEquals(View.VISIBLE, data.findViewById(R.id.no_data_label).getVisibility());
    }
}
