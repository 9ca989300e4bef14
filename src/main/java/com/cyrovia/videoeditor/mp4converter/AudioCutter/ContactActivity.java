/*
 * Queries every contact's ID and display name, sorted by name, and binds the names to a one-line
 * list. A tap writes the launching intent's data URI, as a string, into that contact's custom
 * ringtone column, toasts the contact's name and closes the screen. The intent's data is read only
 * at the tap, so it must be set when the screen is started.
 */
package com.cyrovia.videoeditor.mp4converter.AudioCutter;

import android.app.ListActivity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * Lists the contacts; a tap gives that contact the ringtone whose content URI started this screen.
 */
public class ContactActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter keeps this cursor for the life of the screen. The cursor adapter needs the
        // _ID column, and _ID is also the value that arrives as id on a tap.
        Cursor contacts = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME);
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, contacts,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, new int[]{android.R.id.text1}, 0));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The adapter's item at a position is its cursor moved to that row, so the name is read
        // from the tapped contact.
        Cursor contact = (Cursor) getListAdapter().getItem(position);
        String name = contact.getString(contact.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, getIntent().getData().toString());
        // The row is selected by the _ID the adapter passed as id, so only the tapped contact
        // changes.
        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(id)});
        Toast.makeText(this, "Ringtone set for " + name, Toast.LENGTH_SHORT).show();
        finish();
    }
}
