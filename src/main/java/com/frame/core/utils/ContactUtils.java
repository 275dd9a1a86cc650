/*
 * Saves a name and phone numbers into the device contacts provider, under a raw contact found by
 * exact display name or under a newly created one. addPhone finds the aggregate contact id by
 * scanning every contact's display name, then maps it to a raw contact row. If either lookup
 * fails, it inserts an empty raw contact to get a fresh id. addContact then writes Data rows
 * against that raw contact id: a given-name row only when none exists, then one mobile phone row
 * per list entry.
 */
package com.frame.core.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    /*
给指定的联系人添加电话号码
 */
    public static void addContact(String name, List<String> phoneList, long contact_id, Context context) {
        // One ContentValues is reused for every insert, which is why it is cleared after each one;
        // without the clear, the GIVEN_NAME key of the name row would also land in the first phone
        // row.
        ContentValues values = new ContentValues();
        //再往data插入数据

        if (!hasStructuredName(contact_id, context)) {
            // contact_id is used as a raw contact id, not an aggregate contact id; the name row is
            // written only when hasStructuredName finds none, so an existing name is never
            // overwritten or duplicated.
            values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, contact_id);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);

            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            values.clear();
        }
        // Each entry becomes its own Data row tagged as mobile; an empty list adds no phone rows,
        // and a number already stored is inserted again as a second row.
        for (String phone : phoneList) {
            values.put(ContactsContract.Data.RAW_CONTACT_ID, contact_id);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            values.clear();

        }


    }

    /*添加联系人和它的电话号码
     */
    public static void addPhone(final String contactName, List<String> phoneList, Context context) {


        // -1 means no raw contact was found for a contact with exactly this display name.
        long contactId = getCallPhoneContactId(contactName, context);
        // When a contact matches, its raw contact from getRawContactId is used; -1 from either
        // lookup falls through to creating a new raw contact.
        long rawContactId = contactId == -1 ? -1 : getRawContactId(contactId, context);
        //插入空值，为了获得系统返回的id值
        if (rawContactId == -1) {
            ContentValues values = new ContentValues();
            // Inserting empty values makes the provider create a raw contact and return its URI,
            // whose trailing id becomes the new raw contact id.
            Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            rawContactId = ContentUris.parseId(rawContactUri);
            values.clear();
        }

        addContact(contactName, phoneList, rawContactId, context);
    }
    /**
     * Returns the _ID of a contact whose display name equals name exactly (case-sensitive), or -1
     * for a null or empty name or no match.
     */
    public static long getCallPhoneContactId(String name, Context context) {
        if (!TextUtils.isEmpty(name)) {
            long id = -1;
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            // No projection or filter is passed, so every contact row is read and compared in
            // Java.
            Cursor contactsCursor = context.getContentResolver().query(
                    uri, null, null, null, null);
            List<String> nameList = new ArrayList<>();
            while (contactsCursor.moveToNext()) {
                String contactName = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // The loop does not stop on a match, so when several contacts share the name the
                // last matching row in cursor order wins.
                if (name.equals(contactName)) {
                    id = Long.parseLong(contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID)));
                }
            }
            contactsCursor.close();
            return id;
        }
        return -1;
    }

    private static long getRawContactId(long contactId, Context context) {
        long rawId = -1;
        // Only the first row's _ID is kept, so with several raw contacts under one contact the
        // choice follows the provider's row order.
        Cursor c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.CONTACT_ID + "=?",
                new String[]{String.valueOf(contactId)}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                rawId = c.getLong(0);
            }
            c.close();
        }
        return rawId;
    }

    private static boolean hasStructuredName(long rawContactId, Context context) {
        Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data._ID},
                ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);
        // A null cursor counts as no name row, which leads addContact to insert one.
        if (c == null) {
            return false;
        }
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }



}
