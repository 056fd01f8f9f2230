package com.pribedor.android.jobs;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.ContactResponse;
import com.pribedor.android.components.contact.ContactResolver;
import com.pribedor.android.components.contact.ContactsStorage;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.jobs.ChatJobsTest.Peer;
import com.pribedor.android.model.ContactsItem;
import com.pribedor.android.ui.activity.ProfileActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.fragment.ContactsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.pribedor.android.AppDriver.waitFor;
import static com.pribedor.android.jobs.ChatJobsTest.chatsTab;
import static com.pribedor.android.jobs.ChatJobsTest.shows;
import static com.pribedor.android.jobs.ChatJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone's contacts, synced to the backend replacement, browsed, searched, invited, removed. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    private final PhoneContacts mPhone = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);

    /** Asked from the chats tab, READ_CONTACTS lets the app upload the phone's contacts; a later start sends only what changed. */
    @Test
    public void syncPhoneContacts() {
        Peer me = Peer.join("Joy");
        mPhone.add(1, "Ben", "Okafor", "+1 212 555 0122");
        mPhone.add(2, "Rita", "Vance", "+1 617 555 0199");
        RootActivity root = chatsTab(me.email);
        assertTrue("banner", waitFor(() -> shows(root, "#find_contacts_btn")));
        root.findViewById(R.id.find_contacts_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(root).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        root.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue("contacts page", waitFor(() -> shows(root, "#contacts_btn \"All contacts\"") && !shows(root, "#find_contacts_btn")));
        assertTrue("uploaded", waitFor(() -> contactsOf(me).contains("Rita Vance")));
        assertTrue("a member", contactsOf(me).contains("\"profileId\":\"prof_ben\""));
        assertTrue("first sync over", waitFor(() -> !syncing()));
        me.call("DELETE", "contacts/delete/" + contactId(me, "Ben Okafor") + "/", null);
        mPhone.add(3, "Omar", "Lee", "+44 20 5550 0177");
        mPhone.changePhone(2, "+1 617 555 0200");
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        assertTrue("changes uploaded", waitFor(() -> contactsOf(me).contains("Omar Lee") && contactsOf(me).contains("+1 617 555 0200")));
        assertFalse("unchanged ones are not sent again", contactsOf(me).contains("Ben Okafor"));
        File main = new File(root.getCacheDir(), "main.db");
        // The sent rows leave the queue on a worker thread after the backend answers.
        assertTrue("nothing left to send", waitFor(() -> rows(main, "contact_export_queue") == 0));
        assertEquals("a meta per phone contact", 3, rows(main, "contact_meta"));
    }

    /** Whether the app's contact sync still runs; a start while it does begins none. */
    private static boolean syncing() {
        return ReflectionHelpers.<Boolean>getField(ContactResolver.getInstance(), "mRunning");
    }

    /** Whether the contacts page's list still waits for its page from the server (ContactsStorage.isLoading). */
    private static boolean loadingContacts(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments() == null ? new ArrayList<Fragment>() : fragments.getFragments()) {
            if (fragment instanceof ContactsListFragment) {
                return ReflectionHelpers.<Boolean>getField(ReflectionHelpers.<ContactsStorage>getField(fragment, "contactsStorage"), "isLoading");
            }
            if (fragment != null && loadingContacts(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        return false;
    }

    private static int rows(File db, String table) {
        try (SQLiteDatabase read = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = read.rawQuery("SELECT * FROM " + table, null)) {
            return cursor.getCount();
        }
    }

    /** The contacts page lists members and non-members; search narrows it; "Invite" starts an SMS with the server's text. */
    @Test
    public void browseSearchAndInvite() {
        Peer me = Peer.join("Eve");
        mPhone.add(1, "Ben", "Okafor", "+1 212 555 0122");
        mPhone.add(2, "Rita", "Vance", "+1 617 555 0199");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        chatsTab(me.email).finish();
        assertTrue("synced", waitFor(() -> contactsOf(me).contains("Rita Vance")));
        RootActivity root = chatsTab(me.email);
        assertTrue(waitFor(() -> shows(root, "#contacts_btn")));
        root.findViewById(R.id.contacts_btn).performClick();
        assertTrue("listed", waitFor(() -> shows(root, "#contact_name \"Ben Okafor\"") && shows(root, "#contact_name \"Rita Vance\"")
                && shows(root, "#contact_invite")));
        tap(root, root.getString(R.string.invite));
        Intent sms = shadowOf(root).getNextStartedActivity();
        assertEquals(Uri.parse("sms:+1 617 555 0199"), sms.getData());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").length() > 10);
        tap(root, "Ben Okafor");
        assertEquals(ProfileActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
        // The list shows the page it keeps at once and asks the server for it again; that answer
        // replaces a search made before it comes, so the search waits for it.
        assertTrue("loaded", waitFor(() -> !loadingContacts(root.getSupportFragmentManager())));
        ChatJobsTest.menu(root, R.id.op_search);
        ((EditText) root.findViewById(R.id.searchTextView)).setText("vance");
        assertTrue("searched", waitFor(() -> shows(root, "Rita Vance") && !shows(root, "Ben Okafor")));
    }

    /** The contacts kept on the phone are read a page at a time: a page of 50 holds 50. */
    @Test
    public void keptContactsComeAPageAtATime() {
        List<ContactsItem> kept = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            kept.add(new ContactsItem(new Gson().fromJson("{\"contactId\":\"c" + i + "\",\"displayName\":\"Contact " + i + "\"}", ContactResponse.class)));
        }
        CacheManager.putContacts(kept, true);
        List<ContactsItem> page = CacheManager.getContacts(0, 50);
        assertEquals(50, page.size());
        assertEquals("Contact 49", page.get(49).getName());
    }

    /** No screen removes a contact; the API call does, and the replacement no longer lists it. */
    @Test
    public void removeContact() {
        Peer me = Peer.join("Hal");
        mPhone.add(1, "Rita", "Vance", "+1 617 555 0199");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        chatsTab(me.email);
        assertTrue("synced", waitFor(() -> contactsOf(me).contains("Rita Vance")));
        boolean[] done = {false};
        ApiHelper.removeContacts(contactId(me, "Rita Vance")).onResponse(r -> done[0] = r.body().status.isSuccess).execute();
        assertTrue("removed", waitFor(() -> done[0]));
        assertFalse(contactsOf(me).contains("Rita Vance"));
    }

    private static String contactId(Peer member, String name) {
        for (com.google.gson.JsonElement c : member.call("GET", "contacts/", null).getAsJsonArray("contacts")) {
            if (name.equals(c.getAsJsonObject().get("displayName").getAsString())) return c.getAsJsonObject().get("contactId").getAsString();
        }
        throw new AssertionError("no contact " + name);
    }

    private static String contactsOf(Peer member) {
        return member.call("GET", "contacts/", null).get("contacts").toString();
    }

    /** Android's contacts provider, which Robolectric lacks: the phone's contact rows (ContactsContract.Data) in SQLite. */
    public static class PhoneContacts extends ContentProvider {
        private static final Map<String, String> KINDS = Map.of("/data/phones", Phone.CONTENT_ITEM_TYPE,
                "/data/emails", Email.CONTENT_ITEM_TYPE, "/data/postals", StructuredPostal.CONTENT_ITEM_TYPE);
        private SQLiteDatabase mDb;

        @Override
        public boolean onCreate() {
            StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY, contact_id TEXT, mimetype TEXT");
            for (int i = 1; i <= 15; i++) columns.append(", data").append(i).append(" TEXT");
            mDb = SQLiteDatabase.create(null);
            mDb.execSQL("CREATE TABLE data (" + columns + ")");
            return true;
        }

        /** A contact as the phone's contacts app stores it: a name row and a mobile number row. */
        void add(long contactId, String given, String family, String mobile) {
            insert(ContactsContract.Data.CONTENT_URI, row(contactId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, given + " " + family,
                    StructuredName.GIVEN_NAME, given, StructuredName.FAMILY_NAME, family));
            insert(ContactsContract.Data.CONTENT_URI, row(contactId, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, mobile, Phone.TYPE, String.valueOf(Phone.TYPE_MOBILE)));
        }

        void changePhone(long contactId, String mobile) {
            ContentValues v = new ContentValues();
            v.put(Phone.NUMBER, mobile);
            update(ContactsContract.Data.CONTENT_URI, v, "contact_id = ? AND mimetype = ?", new String[]{String.valueOf(contactId), Phone.CONTENT_ITEM_TYPE});
        }

        private static ContentValues row(long contactId, String mimeType, String... columnsAndValues) {
            ContentValues v = new ContentValues();
            v.put(ContactsContract.Data.CONTACT_ID, String.valueOf(contactId));
            v.put(ContactsContract.Data.MIMETYPE, mimeType);
            for (int i = 0; i < columnsAndValues.length; i += 2) v.put(columnsAndValues[i], columnsAndValues[i + 1]);
            return v;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if ("/contacts".equals(uri.getPath())) return mDb.rawQuery("SELECT DISTINCT contact_id AS _id FROM data", null);
            String kind = KINDS.get(uri.getPath());
            return kind == null ? mDb.query("data", projection, selection, selectionArgs, null, null, sortOrder)
                    : mDb.query("data", projection, "mimetype = ?", new String[]{kind}, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, mDb.insert("data", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return mDb.update("data", values, selection, selectionArgs);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return mDb.delete("data", selection, selectionArgs);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
