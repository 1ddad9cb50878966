/*
 * Checks that the benefits table marks the logged-in member's tier: for member 9000000001 the Gold
 * row alone gets the own-tier colour, and every other row has no background.
 */
package com.mitalix.arokiait.godrejlocks.View.GeneralInfo;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitalix.arokiait.godrejlocks.R;
import com.mitalix.arokiait.godrejlocks.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MyBenefitsAcitivtyTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().launch();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void benefitsMarkTheMembersTier() {
        app.dashboard("9000000001");
        app.tap("d_mybenefits");
        ViewGroup tiers = (ViewGroup) app.view("benefits_list");
        int own = app.current().getColor(R.color.benefits_own_tier);
        // the first row tells the member's tier
        for (int i = 1; i < tiers.getChildCount(); i++) {
            View row = tiers.getChildAt(i);
            String tier = ((TextView) row.findViewById(R.id.tier_name)).getText().toString();
            if (tier.equals("Gold")) {
                assertEquals(own, ((ColorDrawable) row.getBackground()).getColor());
            } else {
                // The tier name is the failure message, so a failure names the row that has a
                // background.
                assertNull(tier, row.getBackground());
            }
        }
    }
}
