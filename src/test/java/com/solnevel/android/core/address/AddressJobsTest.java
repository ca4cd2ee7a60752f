package com.solnevel.android.core.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.core.R;
import com.solnevel.android.core.countryselection.CountryLetterView;
import com.solnevel.android.core.countryselection.UserCenterCountrySelectionActivity;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.uikit.searchview.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppDriver;

/** Shipping addresses: add two (street from the postal code, phone code from the A-Z picker), edit one, pick one. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @Test
    public void addEditAndPickAddresses() {
        AppDriver.signIn("ben@mail.example", "ben-pass"); // Alice has addresses of her own in the seed
        AppDriver app = new AppDriver();
        app.start(new Intent(RuntimeEnvironment.getApplication(), ActivityAddressPickList.class));
        ActivityAddressPickList list = app.top();

        add(app, list, "Alice Lim", "81234567", "alice@mail.example", "018956", "1 Bay Road", "#02-01");
        // the second one with a Malaysian phone, picked from the A-Z list and its letter bar
        app.click("add_button").waitFor(ActivityEditAddress.class).waitForText("Singapore(+65)").waitForText("Full name");
        ActivityEditAddress edit = app.top();
        app.click("core__o0").waitFor(UserCenterCountrySelectionActivity.class).waitForText("Malaysia");
        Activity picker = app.top();
        app.click("Malaysia");
        app.settle().waitForText("Malaysia(+60)");
        fill(app, edit, "Ben Ong", "0123456789", "ben@mail.example", "529757", "20 Tampines Ave", "#10-05");
        app.waitForText("Ben Ong").waitForText("Alice Lim");

        // edit the first: a new unit
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.g).performClick();
        // the title is the layout's; the form is filled once the screen's countries have loaded
        app.settle().waitFor(ActivityEditAddress.class).waitForText("Edit address").waitForText("#02-01");
        edit = app.top();
        app.type("core__r", "#03-09");
        // a phone country picked afterwards keeps the unit typed
        app.click("core__o0").waitFor(UserCenterCountrySelectionActivity.class).waitForText("Malaysia");
        app.click("Malaysia");
        app.settle().waitFor(ActivityEditAddress.class).waitForText("Malaysia(+60)");
        assertTrue(app.shows("#03-09"));
        save(app);
        app.waitUntil("saved", edit::isFinishing);
        app.waitUntil("edited unit", () -> app.shows("1 Bay Road, #03-09, 018956"));

        app.click("Ben Ong");
        Address picked = (Address) shadowOf(list).getResultIntent().getSerializableExtra("INTENT_EXTRA_ADDRESS");
        assertEquals("Ben Ong", picked.getFullName());
        assertEquals(131, picked.getPhoneCountry());
        assertTrue(list.isFinishing());
    }

    @Test
    public void theFormSaysWhatIsMissing() {
        AppDriver.signIn("ben@mail.example", "ben-pass"); // Alice has addresses of her own in the seed
        AppDriver app = new AppDriver();
        app.start(new Intent(RuntimeEnvironment.getApplication(), ActivityEditAddress.class)).waitForText("Singapore(+65)");
        save(app);
        app.waitForText("Please enter your name");
        app.type("core__l", "Alice Lim").type("core__n", "12");
        save(app);
        app.waitForText("Please enter a valid phone number");
        app.type("core__n", "81234567").type("core__o", "alice@mail");
        save(app);
        app.waitForText("Please enter a valid email");
    }

    @Test
    public void countryPickerLetterBarSearchAndNoMatch() {
        AppDriver app = new AppDriver();
        app.start(new UserCenterCountrySelectionActivity.ActivityLauncher().createIntent(RuntimeEnvironment.getApplication(), true));
        app.waitForText("Select country code").waitForText("+86");
        UserCenterCountrySelectionActivity picker = app.top();
        // the letter bar: touching "I" brings India (row 2) to the top and shows the letter
        View bar = app.view("letter_view");
        float y = 9.2f / CountryLetterView.letters.length * bar.getHeight() - 7;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        app.settle();
        assertEquals("I", ((TextView) app.view("overlay_text")).getText().toString());
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        assertEquals(2, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());

        // the search: a part of a name or a code; nothing matching shows the screen's message
        EditText search = ((SearchView) app.view("search_view")).getEditText();
        search.setText("+60");
        app.waitUntil("search", () -> !app.shows("China"));
        search.setText("60");
        app.waitUntil("code search", () -> app.shows("Malaysia") && !app.shows("China"));
        search.setText("Atlantis");
        app.waitForText("No matching countries");
    }

    private static void add(AppDriver app, Activity list, String name, String phone, String email, String postal, String street, String unit) {
        app.click("add_button").waitFor(ActivityEditAddress.class).waitForText("Singapore(+65)").waitForText("Full name");
        Activity edit = app.top();
        fill(app, edit, name, phone, email, postal, street, unit);
        app.waitForText(name);
    }

    /** Types the form as a person does (the postal code with focus, so it looks up the street) and saves. */
    private static void fill(AppDriver app, Activity edit, String name, String phone, String email, String postal, String street, String unit) {
        app.type("core__l", name).type("core__n", phone).type("core__o", email);
        app.type("core__p", postal);
        app.waitUntil("street", () -> app.shows(street));
        app.type("core__r", unit);
        save(app);
        app.waitUntil("saved", edit::isFinishing);
    }

    private static void save(AppDriver app) {
        Toolbar bar = (Toolbar) app.view("core__b0");
        bar.getMenu().performIdentifierAction(R.id.E, 0);
        app.settle();
    }
}
