package com.pribedor.android.components.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.pribedor.android.App;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.request.ApprovalRequest;
import com.pribedor.android.api.response.ApprovalResponse;
import com.pribedor.android.components.contact.db.DbSQLite;
import com.pribedor.android.components.contact.db.dao.ContactExportDao;
import com.pribedor.android.components.contact.db.dao.ContactMetaDao;
import com.pribedor.android.components.contact.db.proxy.ContactExportDb;
import com.pribedor.android.components.contact.db.proxy.ContactMetaDb;
import com.pribedor.android.components.contact.fetcher.AddressFetcher;
import com.pribedor.android.components.contact.fetcher.EmailFetcher;
import com.pribedor.android.components.contact.fetcher.ImFetcher;
import com.pribedor.android.components.contact.fetcher.NameFetcher;
import com.pribedor.android.components.contact.fetcher.NickNameFetcher;
import com.pribedor.android.components.contact.fetcher.NoteFetcher;
import com.pribedor.android.components.contact.fetcher.PhoneFetcher;
import com.pribedor.android.components.contact.fetcher.RelationshipFetcher;
import com.pribedor.android.components.contact.fetcher.SipFetcher;
import com.pribedor.android.components.contact.fetcher.WebSiteFetcher;
import com.pribedor.android.components.contact.fetcher.WorkFetcher;
import com.pribedor.android.components.contact.model.Contact;
import com.pribedor.android.utils.SecurityTool;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Exports the phone's contacts: reads them through the fetchers, lets ContactSorter find the added
 * and changed ones against the stored metas, queues those in ContactExportDb and stores the new
 * metas, then uploads the queue EXPORT_SIZE contacts at a time, each file approved by the server
 * first. A queued contact leaves the queue only once its upload succeeded, so a failed export
 * carries on at the next start. One export runs at a time.
 */
public final class ContactResolver implements ContactMetaDb.ContactMetaDbInterface,
        ContactSorter.ContactSorterInterface, ContactExportDb.ContactExportDbInterface,
        ContactExportDb.ContactExporterInterface {

    private static final int EXPORT_SIZE = 100;
    private static final String FILE_FORMAT = "json";

    private static ContactResolver sInstance;

    private final Context mContext;
    private final Gson mGson = new Gson();
    private ContactMetaDb mMetaDb;
    private ContactExportDb mExportDb;
    private boolean mRunning;

    private ContactResolver(Context context) {
        mContext = context;
    }

    public static synchronized ContactResolver getInstance() {
        if (sInstance == null) {
            sInstance = new ContactResolver(App.getContext());
        }
        return sInstance;
    }

    /**
     * Starts an export unless one is running or READ_CONTACTS is not granted.
     */
    public synchronized void tryStartExport() {
        if (mRunning || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mRunning = true;
        Thread thread = new Thread(() -> {
            try {
                if (mMetaDb == null) {
                    DbSQLite db = new DbSQLite(mContext);
                    mMetaDb = new ContactMetaDb(db);
                    mExportDb = new ContactExportDb(db, mGson, this);
                }
                mMetaDb.loadSnapshot(fetchContacts(mContext.getContentResolver()), this);
            } catch (Throwable e) {
                Crashlytics.logException(e);
                onError(e);
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    private List<Contact> fetchContacts(ContentResolver resolver) {
        NameFetcher names = new NameFetcher(resolver);
        PhoneFetcher phones = new PhoneFetcher(resolver);
        EmailFetcher emails = new EmailFetcher(resolver);
        AddressFetcher addresses = new AddressFetcher(resolver);
        WorkFetcher works = new WorkFetcher(resolver);
        ImFetcher ims = new ImFetcher(resolver);
        NickNameFetcher nicks = new NickNameFetcher(resolver);
        WebSiteFetcher webSites = new WebSiteFetcher(resolver);
        SipFetcher sips = new SipFetcher(resolver);
        RelationshipFetcher relationships = new RelationshipFetcher(resolver);
        NoteFetcher notes = new NoteFetcher(resolver);

        List<Contact> contacts = new ArrayList<>();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    contacts.add(new Contact(id, names.getName(id), phones.getPhones(id), emails.getEmails(id),
                            addresses.getAddress(id), works.getOrganization(id), ims.getIm(id), nicks.getNick(id),
                            webSites.getWebSites(id), sips.getSip(id), relationships.getRelationship(id),
                            notes.getNote(id)));
                }
            } finally {
                cursor.close();
            }
        }
        return contacts;
    }

    @Override
    public void onLoadSnapshot(List<Contact> contacts, List<ContactMetaDao> metas) {
        new ContactSorter(mGson, this).sortAdded(contacts, metas);
    }

    @Override
    public void onCreatedActualMetas(List<Contact> added, List<Contact> changed, List<ContactMetaDao> metas) {
        mExportDb.saveQueue(added, changed, metas);
    }

    @Override
    public void onSavedQueue(List<Contact> added, List<ContactMetaDao> metas) {
        mMetaDb.saveOrUpdate(metas, this);
    }

    @Override
    public void onSaveOrUpdated() {
        mExportDb.loadFirst(EXPORT_SIZE, this);
    }

    @Override
    public void onLoadFirst(List<ContactExportDao> list) {
        if (list.isEmpty()) {
            finish();
        } else {
            upload(list);
        }
    }

    @Override
    public void onRemoveAll(List<ContactExportDao> list) {
        mExportDb.loadFirst(EXPORT_SIZE, this);
    }

    @Override
    public void onError(Throwable throwable) {
        finish();
    }

    private synchronized void finish() {
        mRunning = false;
    }

    /**
     * The file is a JSON array of the queued contacts; the server approves its hash and size before
     * it is sent.
     */
    private void upload(final List<ContactExportDao> list) {
        final byte[] file;
        final String fileHash;
        try {
            file = Stream.of(list).map(ContactExportDao::getData)
                    .collect(Collectors.joining(",", "[", "]")).getBytes("UTF-8");
            fileHash = md5(file);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            onError(e);
            return;
        }
        final String deviceId = SecurityTool.getDeviceId();
        ApiHelper.getRequestApproval(new ApprovalRequest(deviceId, list.size(), fileHash, file.length))
                .onResponse(response -> {
                    ApprovalResponse approval = response.body().getApproval();
                    if (response.body().status.isSuccess && approval != null) {
                        ApiHelper.contactExport(text(approval.getApprovalId()), text(fileHash), text(FILE_FORMAT),
                                RequestBody.create(MediaType.parse("application/json"), file), text(deviceId))
                                .onResponse(exported -> {
                                    if (exported.body().status.isSuccess) {
                                        mExportDb.removeAll(list, this);
                                    } else {
                                        finish();
                                    }
                                })
                                .onFailure(t -> finish())
                                .execute();
                    } else {
                        finish();
                    }
                })
                .onFailure(t -> finish())
                .execute();
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    private static String md5(byte[] data) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
