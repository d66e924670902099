/*
 * Binds the PastTenantResponse model to a Realm table with a string primary key, propertyId, and a
 * list of links to PastTenant rows. A proxy instance reads and writes its own row through
 * proxyState and the column indexes in columnInfo. realm$injectObjectContext fills both from the
 * thread's shared object context. The static methods move data into the realm from JSON objects,
 * JSON streams and unmanaged objects, or write table rows directly, and hand each pastTenants
 * element to PastTenantRealmProxy. The copy and insert paths share an identity cache with those
 * calls, so a source object met twice yields one row, and createDetachedCopy turns managed rows
 * back into plain objects up to a depth limit.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands in for one stored row. Identity in equals and hashCode is the realm path,
 * table name and row index, not the field values.
 */
@SuppressWarnings("all")
public class PastTenantResponseRealmProxy extends com.evdelin.app.models.tenant.PastTenantResponse
    implements RealmObjectProxy, PastTenantResponseRealmProxyInterface {

    /**
     * Holds the native column index of each persisted field, resolved by property name from the
     * schema, so accessors index the row directly instead of looking columns up by string on each
     * read.
     */
    static final class PastTenantResponseColumnInfo extends ColumnInfo {
        long propertyIdIndex;
        long pastTenantsIndex;

        /**
         * super(2) sizes the base for the two columns. Each addColumnDetails call returns the
         * index recorded for that property name in the PastTenantResponse schema entry.
         */
        PastTenantResponseColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PastTenantResponse");
            this.propertyIdIndex = addColumnDetails("propertyId", objectSchemaInfo);
            this.pastTenantsIndex = addColumnDetails("pastTenants", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base copies its own state, then copy(src,
         * this) carries over the two indexes, so the new mutable or immutable instance points at
         * the same columns.
         */
        PastTenantResponseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a copy with the requested mutability by going through the copy constructor
         * above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PastTenantResponseColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be PastTenantResponseColumnInfo instances; any other ColumnInfo
         * fails the cast with ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PastTenantResponseColumnInfo src = (PastTenantResponseColumnInfo) rawSrc;
            final PastTenantResponseColumnInfo dst = (PastTenantResponseColumnInfo) rawDst;
            dst.propertyIdIndex = src.propertyIdIndex;
            dst.pastTenantsIndex = src.pastTenantsIndex;
        }
    }

    /**
     * Built once when the class is initialised and handed out by getExpectedObjectSchemaInfo. It
     * describes the table layout this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Persisted field names in declaration order, wrapped unmodifiable so callers of getFieldNames
     * can't change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("propertyId");
        fieldNames.add("pastTenants");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set together with proxyState in realm$injectObjectContext; every accessor indexes the row
     * through it.
     */
    private PastTenantResponseColumnInfo columnInfo;
    private ProxyState<com.evdelin.app.models.tenant.PastTenantResponse> proxyState;
    /**
     * Lazily built wrapper over the row's link list, kept so that repeated gets return the same
     * RealmList instance.
     */
    private RealmList<com.evdelin.app.models.tenant.PastTenant> pastTenantsRealmList;

    /**
     * Expects proxyState to be set already by realm$injectObjectContext. Marking construction
     * finished is what makes realmSet$propertyId stop ignoring writes and start throwing.
     */
    PastTenantResponseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once injected, so a second call never replaces the row binding of an
        // existing proxy.
        if (this.proxyState != null) {
            return;
        }
        // This thread-local context must be filled by the caller before a proxy is constructed.
        // copyOrUpdate and createOrUpdateUsingJsonObject set it and clear it in try/finally around
        // the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PastTenantResponseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.evdelin.app.models.tenant.PastTenantResponse>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the realm is valid before every read, and reads the value straight from the row,
     * so it shows what is stored at the time of the call.
     */
    @SuppressWarnings("cast")
    public String realmGet$propertyId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.propertyIdIndex);
    }

    /**
     * While under construction the value is ignored, because createObjectInternal writes the key
     * when the row is made. After construction any call throws, even one that passes the current
     * value.
     */
    public void realmSet$propertyId(String value) {
        // This is the primary key and it has already been set.
        if (proxyState.isUnderConstruction()) {
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'propertyId' cannot be changed after object was created.");
    }

    /**
     * Checks the realm on each call, even when the cached list is returned.
     */
    @SuppressWarnings("cast")
    public RealmList<com.evdelin.app.models.tenant.PastTenant> realmGet$pastTenants() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pastTenantsRealmList != null) {
            return pastTenantsRealmList;
        } else {
            // Wraps the live native list, so writes through the returned RealmList change the row
            // directly. Later calls return the cached field.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pastTenantsIndex);
            pastTenantsRealmList = new RealmList<com.evdelin.app.models.tenant.PastTenant>(com.evdelin.app.models.tenant.PastTenant.class, osList, proxyState.getRealm$realm());
            return pastTenantsRealmList;
        }
    }

    /**
     * During construction the value is applied only when default values are accepted and the field
     * is not excluded. JSON import adds pastTenants to the exclusions because it fills the list
     * itself right after creation.
     */
    public void realmSet$pastTenants(RealmList<com.evdelin.app.models.tenant.PastTenant> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("pastTenants")) {
                return;
            }
            // An unmanaged list can't be linked as is, so a new list is built. Null and managed
            // items are kept, and each unmanaged PastTenant is copied into the realm with
            // copyToRealm; the caller's list object is left as it was.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.evdelin.app.models.tenant.PastTenant> original = value;
                value = new RealmList<com.evdelin.app.models.tenant.PastTenant>();
                for (com.evdelin.app.models.tenant.PastTenant item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here the value is written to the row. checkValidObject runs on each element before
        // its row index is read through the RealmObjectProxy cast.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.pastTenantsIndex);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == modelList.size()) {
            // Example: with 3 stored links and a new list of 3, positions 0, 1 and 2 are
            // overwritten with setRow. A new list of 2, or a null value, takes the else branch
            // instead.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.evdelin.app.models.tenant.PastTenant linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clears first, so a null value leaves the stored list empty rather than untouched.
            // Otherwise each element's row index is appended in list order.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.evdelin.app.models.tenant.PastTenant linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 2 and 0 are the counts of persisted and computed properties. The primary key is a
        // required, indexed string, and pastTenants is a list of links into the PastTenant table.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PastTenantResponse", 2, 0);
        builder.addPersistedProperty("propertyId", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
        builder.addPersistedLinkProperty("pastTenants", RealmFieldType.LIST, "PastTenant");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indexes from the schema passed in.
     */
    public static PastTenantResponseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PastTenantResponseColumnInfo(schemaInfo);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, an existing row whose propertyId equals the JSON value is bound to a fresh
     * proxy and changed in place. Otherwise, or when no row matches, a new row is created with
     * that key. Only propertyId and pastTenants are read, and other JSON keys are ignored.
     */
    public static com.evdelin.app.models.tenant.PastTenantResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        com.evdelin.app.models.tenant.PastTenantResponse obj = null;
        if (update) {
            Table table = realm.getTable(com.evdelin.app.models.tenant.PastTenantResponse.class);
            PastTenantResponseColumnInfo columnInfo = (PastTenantResponseColumnInfo) realm.getSchema().getColumnInfo(com.evdelin.app.models.tenant.PastTenantResponse.class);
            long pkColumnIndex = columnInfo.propertyIdIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the lookup, so rowIndex stays NO_MATCH and a new row with a
            // null key is requested below.
            if (!json.isNull("propertyId")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("propertyId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is cleared in finally, so a failed construction never leaves a
                    // row behind for the next proxy built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.evdelin.app.models.tenant.PastTenantResponse.class), false, Collections.<String> emptyList());
                    obj = new io.realm.PastTenantResponseRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding pastTenants stops construction from applying the model's default list,
            // since the JSON value replaces it just after.
            if (json.has("pastTenants")) {
                excludeFields.add("pastTenants");
            }
            if (json.has("propertyId")) {
                if (json.isNull("propertyId")) {
                    obj = (io.realm.PastTenantResponseRealmProxy) realm.createObjectInternal(com.evdelin.app.models.tenant.PastTenantResponse.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.PastTenantResponseRealmProxy) realm.createObjectInternal(com.evdelin.app.models.tenant.PastTenantResponse.class, json.getString("propertyId"), true, excludeFields);
                }
            } else {
                // Reached only when no existing row was bound, so update mode with the key absent
                // fails here too.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'propertyId'.");
            }
        }

        final PastTenantResponseRealmProxyInterface objProxy = (PastTenantResponseRealmProxyInterface) obj;
        // An absent key leaves the stored list as it was. An explicit null clears it through
        // realmSet$pastTenants(null).
        if (json.has("pastTenants")) {
            if (json.isNull("pastTenants")) {
                objProxy.realmSet$pastTenants(null);
            } else {
                // The list is cleared and rebuilt in array order, and PastTenantRealmProxy creates
                // or updates each element with the same update flag. For example, an array of two
                // JSON objects leaves exactly two links, in the order given.
                objProxy.realmGet$pastTenants().clear();
                JSONArray array = json.getJSONArray("pastTenants");
                for (int i = 0; i < array.length(); i++) {
                    com.evdelin.app.models.tenant.PastTenant item = PastTenantRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$pastTenants().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream, starting at its opening brace, and returns the
     * managed result.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.evdelin.app.models.tenant.PastTenantResponse createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The whole object is first built unmanaged in memory and copied into the realm only at
        // the end, so a read error or a missing key throws before anything is written.
        com.evdelin.app.models.tenant.PastTenantResponse obj = new com.evdelin.app.models.tenant.PastTenantResponse();
        final PastTenantResponseRealmProxyInterface objProxy = (PastTenantResponseRealmProxyInterface) obj;
        boolean foundPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("propertyId")) {
                // A JSON null must still be consumed with skipValue, to keep the reader aligned on
                // the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$propertyId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$propertyId(null);
                }
                // Set for null values as well; only a key that is absent altogether fails the
                // check below.
                foundPrimaryKey = true;
            } else if (name.equals("pastTenants")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pastTenants(null);
                } else {
                    // Starts a fresh unmanaged list. PastTenantRealmProxy reads each array element
                    // from the same reader, one after another until the array ends.
                    objProxy.realmSet$pastTenants(new RealmList<com.evdelin.app.models.tenant.PastTenant>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.evdelin.app.models.tenant.PastTenant item = PastTenantRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$pastTenants().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped, including nested objects or arrays, so extra JSON
                // fields don't stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'propertyId'.");
        }
        // The unmanaged object and its list elements are copied into the realm in one call, and
        // the managed copy is returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Managed objects from this realm's file are returned unchanged, and objects from a realm on
     * another thread are rejected. The cache maps each source object to the managed object already
     * made for it during the same call tree.
     */
    public static com.evdelin.app.models.tenant.PastTenantResponse copyOrUpdate(Realm realm, com.evdelin.app.models.tenant.PastTenantResponse object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = objectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from the same file but
                // another thread still throws rather than being returned.
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.evdelin.app.models.tenant.PastTenantResponse) cachedRealmObject;
        }

        com.evdelin.app.models.tenant.PastTenantResponse realmObject = null;
        boolean canUpdate = update;
        // With update requested, the primary key decides the branch. A matching row is bound to a
        // new proxy and cached before update runs; no match falls back to copy, which still gets
        // the caller's update flag for the nested elements.
        if (canUpdate) {
            Table table = realm.getTable(com.evdelin.app.models.tenant.PastTenantResponse.class);
            PastTenantResponseColumnInfo columnInfo = (PastTenantResponseColumnInfo) realm.getSchema().getColumnInfo(com.evdelin.app.models.tenant.PastTenantResponse.class);
            long pkColumnIndex = columnInfo.propertyIdIndex;
            long rowIndex = table.findFirstString(pkColumnIndex, ((PastTenantResponseRealmProxyInterface) object).realmGet$propertyId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.evdelin.app.models.tenant.PastTenantResponse.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.PastTenantResponseRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the row with the source's propertyId and caches it before copying the list. If the
     * same source object is met again while the list is copied, the new row is reused instead of
     * being created twice.
     */
    public static com.evdelin.app.models.tenant.PastTenantResponse copy(Realm realm, com.evdelin.app.models.tenant.PastTenantResponse newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.evdelin.app.models.tenant.PastTenantResponse) cachedRealmObject;
        }

        com.evdelin.app.models.tenant.PastTenantResponse realmObject = realm.createObjectInternal(com.evdelin.app.models.tenant.PastTenantResponse.class, ((PastTenantResponseRealmProxyInterface) newObject).realmGet$propertyId(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        PastTenantResponseRealmProxyInterface realmObjectSource = (PastTenantResponseRealmProxyInterface) newObject;
        PastTenantResponseRealmProxyInterface realmObjectCopy = (PastTenantResponseRealmProxyInterface) realmObject;

        RealmList<com.evdelin.app.models.tenant.PastTenant> pastTenantsList = realmObjectSource.realmGet$pastTenants();
        // A null source list leaves the new row's list empty. Otherwise each element is taken from
        // the cache or passed to PastTenantRealmProxy.copyOrUpdate with the caller's update flag.
        if (pastTenantsList != null) {
            RealmList<com.evdelin.app.models.tenant.PastTenant> pastTenantsRealmList = realmObjectCopy.realmGet$pastTenants();
            pastTenantsRealmList.clear();
            for (int i = 0; i < pastTenantsList.size(); i++) {
                com.evdelin.app.models.tenant.PastTenant pastTenantsItem = pastTenantsList.get(i);
                com.evdelin.app.models.tenant.PastTenant cachepastTenants = (com.evdelin.app.models.tenant.PastTenant) cache.get(pastTenantsItem);
                if (cachepastTenants != null) {
                    pastTenantsRealmList.add(cachepastTenants);
                } else {
                    pastTenantsRealmList.add(PastTenantRealmProxy.copyOrUpdate(realm, pastTenantsItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Writes straight to table rows without building proxies and returns the row index. Here the
     * cache maps source objects to row indexes.
     */
    public static long insert(Realm realm, com.evdelin.app.models.tenant.PastTenantResponse object, Map<RealmModel,Long> cache) {
        // An object already managed in this realm's file is not written again; its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.evdelin.app.models.tenant.PastTenantResponse.class);
        long tableNativePtr = table.getNativePtr();
        PastTenantResponseColumnInfo columnInfo = (PastTenantResponseColumnInfo) realm.getSchema().getColumnInfo(com.evdelin.app.models.tenant.PastTenantResponse.class);
        long pkColumnIndex = columnInfo.propertyIdIndex;
        String primaryKeyValue = ((PastTenantResponseRealmProxyInterface) object).realmGet$propertyId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Plain insert never overwrites a row: an existing row with the same key reaches
        // throwDuplicatePrimaryKeyException. A null key skips the search and goes straight to row
        // creation.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the list is walked, so any later lookup of this object in the same cache
        // resolves to the new row.
        cache.put(object, rowIndex);

        RealmList<com.evdelin.app.models.tenant.PastTenant> pastTenantsList = ((PastTenantResponseRealmProxyInterface) object).realmGet$pastTenants();
        if (pastTenantsList != null) {
            // The row is new, so links are only appended. Each one comes from the cache or from
            // PastTenantRealmProxy.insert, which may itself add to the cache.
            OsList pastTenantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pastTenantsIndex);
            for (com.evdelin.app.models.tenant.PastTenant pastTenantsItem : pastTenantsList) {
                Long cacheItemIndexpastTenants = cache.get(pastTenantsItem);
                if (cacheItemIndexpastTenants == null) {
                    cacheItemIndexpastTenants = PastTenantRealmProxy.insert(realm, pastTenantsItem, cache);
                }
                pastTenantsOsList.addRow(cacheItemIndexpastTenants);
            }
        }

        return rowIndex;
    }

    /**
     * Applies the single-insert rules to each element, but resolves the table, column info and key
     * index once for the whole iteration. Objects already in the cache, such as ones repeated in
     * the iterator, are skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.evdelin.app.models.tenant.PastTenantResponse.class);
        long tableNativePtr = table.getNativePtr();
        PastTenantResponseColumnInfo columnInfo = (PastTenantResponseColumnInfo) realm.getSchema().getColumnInfo(com.evdelin.app.models.tenant.PastTenantResponse.class);
        long pkColumnIndex = columnInfo.propertyIdIndex;
        com.evdelin.app.models.tenant.PastTenantResponse object = null;
        while (objects.hasNext()) {
            object = (com.evdelin.app.models.tenant.PastTenantResponse) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same file only has its row index recorded for
                    // later lookups.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((PastTenantResponseRealmProxyInterface) object).realmGet$propertyId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);

                RealmList<com.evdelin.app.models.tenant.PastTenant> pastTenantsList = ((PastTenantResponseRealmProxyInterface) object).realmGet$pastTenants();
                if (pastTenantsList != null) {
                    OsList pastTenantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pastTenantsIndex);
                    for (com.evdelin.app.models.tenant.PastTenant pastTenantsItem : pastTenantsList) {
                        Long cacheItemIndexpastTenants = cache.get(pastTenantsItem);
                        if (cacheItemIndexpastTenants == null) {
                            cacheItemIndexpastTenants = PastTenantRealmProxy.insert(realm, pastTenantsItem, cache);
                        }
                        pastTenantsOsList.addRow(cacheItemIndexpastTenants);
                    }
                }

            }
        }
    }

    /**
     * Unlike insert, a key that already has a row reuses that row instead of throwing, and the
     * row's list is rewritten to match the source.
     */
    public static long insertOrUpdate(Realm realm, com.evdelin.app.models.tenant.PastTenantResponse object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.evdelin.app.models.tenant.PastTenantResponse.class);
        long tableNativePtr = table.getNativePtr();
        PastTenantResponseColumnInfo columnInfo = (PastTenantResponseColumnInfo) realm.getSchema().getColumnInfo(com.evdelin.app.models.tenant.PastTenantResponse.class);
        long pkColumnIndex = columnInfo.propertyIdIndex;
        String primaryKeyValue = ((PastTenantResponseRealmProxyInterface) object).realmGet$propertyId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        // Bound to the row whether it was just created or already existed; an existing row may
        // already hold links.
        OsList pastTenantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pastTenantsIndex);
        RealmList<com.evdelin.app.models.tenant.PastTenant> pastTenantsList = ((PastTenantResponseRealmProxyInterface) object).realmGet$pastTenants();
        // Example: with stored links [a, b] and source [c, d], positions 0 and 1 are set in place.
        // A source of [c] or null removes all links and then appends c or nothing, so a null
        // source list empties the stored list.
        if (pastTenantsList != null && pastTenantsList.size() == pastTenantsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = pastTenantsList.size();
            for (int i = 0; i < objects; i++) {
                com.evdelin.app.models.tenant.PastTenant pastTenantsItem = pastTenantsList.get(i);
                Long cacheItemIndexpastTenants = cache.get(pastTenantsItem);
                if (cacheItemIndexpastTenants == null) {
                    // Elements are inserted or updated by their own key too, so a PastTenant that
                    // is already stored is updated rather than rejected.
                    cacheItemIndexpastTenants = PastTenantRealmProxy.insertOrUpdate(realm, pastTenantsItem, cache);
                }
                pastTenantsOsList.setRow(i, cacheItemIndexpastTenants);
            }
        } else {
            pastTenantsOsList.removeAll();
            if (pastTenantsList != null) {
                for (com.evdelin.app.models.tenant.PastTenant pastTenantsItem : pastTenantsList) {
                    Long cacheItemIndexpastTenants = cache.get(pastTenantsItem);
                    if (cacheItemIndexpastTenants == null) {
                        cacheItemIndexpastTenants = PastTenantRealmProxy.insertOrUpdate(realm, pastTenantsItem, cache);
                    }
                    pastTenantsOsList.addRow(cacheItemIndexpastTenants);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table lookups done once. Entries already in the cache
     * are skipped, and every remaining object follows the same rules for reusing rows and
     * rewriting lists.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.evdelin.app.models.tenant.PastTenantResponse.class);
        long tableNativePtr = table.getNativePtr();
        PastTenantResponseColumnInfo columnInfo = (PastTenantResponseColumnInfo) realm.getSchema().getColumnInfo(com.evdelin.app.models.tenant.PastTenantResponse.class);
        long pkColumnIndex = columnInfo.propertyIdIndex;
        com.evdelin.app.models.tenant.PastTenantResponse object = null;
        while (objects.hasNext()) {
            object = (com.evdelin.app.models.tenant.PastTenantResponse) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((PastTenantResponseRealmProxyInterface) object).realmGet$propertyId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);

                OsList pastTenantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pastTenantsIndex);
                RealmList<com.evdelin.app.models.tenant.PastTenant> pastTenantsList = ((PastTenantResponseRealmProxyInterface) object).realmGet$pastTenants();
                if (pastTenantsList != null && pastTenantsList.size() == pastTenantsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsx = pastTenantsList.size();
                    for (int i = 0; i < objectsx; i++) {
                        com.evdelin.app.models.tenant.PastTenant pastTenantsItem = pastTenantsList.get(i);
                        Long cacheItemIndexpastTenants = cache.get(pastTenantsItem);
                        if (cacheItemIndexpastTenants == null) {
                            cacheItemIndexpastTenants = PastTenantRealmProxy.insertOrUpdate(realm, pastTenantsItem, cache);
                        }
                        pastTenantsOsList.setRow(i, cacheItemIndexpastTenants);
                    }
                } else {
                    pastTenantsOsList.removeAll();
                    if (pastTenantsList != null) {
                        for (com.evdelin.app.models.tenant.PastTenant pastTenantsItem : pastTenantsList) {
                            Long cacheItemIndexpastTenants = cache.get(pastTenantsItem);
                            if (cacheItemIndexpastTenants == null) {
                                cacheItemIndexpastTenants = PastTenantRealmProxy.insertOrUpdate(realm, pastTenantsItem, cache);
                            }
                            pastTenantsOsList.addRow(cacheItemIndexpastTenants);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds plain unmanaged copies of a managed object graph, bounded by maxDepth. For each
     * source object the cache holds its copy and the smallest depth at which it was copied.
     */
    public static com.evdelin.app.models.tenant.PastTenantResponse createDetachedCopy(com.evdelin.app.models.tenant.PastTenantResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past the limit. With maxDepth 0 the root is still copied, but its
        // pastTenants is set to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.evdelin.app.models.tenant.PastTenantResponse unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.evdelin.app.models.tenant.PastTenantResponse();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.evdelin.app.models.tenant.PastTenantResponse)cachedObject.object;
            }
            // Reached only when an object is met at a smaller depth than before. Example: with
            // maxDepth 2, an object first copied at depth 2 got a null list; met again at depth 1,
            // the same instance is refilled with a list reaching one level further.
            unmanagedObject = (com.evdelin.app.models.tenant.PastTenantResponse)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        PastTenantResponseRealmProxyInterface unmanagedCopy = (PastTenantResponseRealmProxyInterface) unmanagedObject;
        PastTenantResponseRealmProxyInterface realmSource = (PastTenantResponseRealmProxyInterface) realmObject;
        // Uses the plain model's setter on the unmanaged copy, so the key is set here.
        unmanagedCopy.realmSet$propertyId(realmSource.realmGet$propertyId());

        // Deep copy of pastTenants
        if (currentDepth == maxDepth) {
            // At the depth limit the list is null, not empty.
            unmanagedCopy.realmSet$pastTenants(null);
        } else {
            RealmList<com.evdelin.app.models.tenant.PastTenant> managedpastTenantsList = realmSource.realmGet$pastTenants();
            RealmList<com.evdelin.app.models.tenant.PastTenant> unmanagedpastTenantsList = new RealmList<com.evdelin.app.models.tenant.PastTenant>();
            unmanagedCopy.realmSet$pastTenants(unmanagedpastTenantsList);
            // Each element is copied one level deeper with the shared cache, so a PastTenant
            // referenced twice maps to the same copy.
            int nextDepth = currentDepth + 1;
            int size = managedpastTenantsList.size();
            for (int i = 0; i < size; i++) {
                com.evdelin.app.models.tenant.PastTenant item = PastTenantRealmProxy.createDetachedCopy(managedpastTenantsList.get(i), nextDepth, maxDepth, cache);
                unmanagedpastTenantsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Only the link list is rewritten here. propertyId is left as is because the row was found by
     * that key. Elements come from the cache or from PastTenantRealmProxy.copyOrUpdate, always
     * with update set to true.
     */
    static com.evdelin.app.models.tenant.PastTenantResponse update(Realm realm, com.evdelin.app.models.tenant.PastTenantResponse realmObject, com.evdelin.app.models.tenant.PastTenantResponse newObject, Map<RealmModel, RealmObjectProxy> cache) {
        PastTenantResponseRealmProxyInterface realmObjectTarget = (PastTenantResponseRealmProxyInterface) realmObject;
        PastTenantResponseRealmProxyInterface realmObjectSource = (PastTenantResponseRealmProxyInterface) newObject;
        RealmList<com.evdelin.app.models.tenant.PastTenant> pastTenantsList = realmObjectSource.realmGet$pastTenants();
        RealmList<com.evdelin.app.models.tenant.PastTenant> pastTenantsRealmList = realmObjectTarget.realmGet$pastTenants();
        if (pastTenantsList != null && pastTenantsList.size() == pastTenantsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = pastTenantsList.size();
            for (int i = 0; i < objects; i++) {
                com.evdelin.app.models.tenant.PastTenant pastTenantsItem = pastTenantsList.get(i);
                com.evdelin.app.models.tenant.PastTenant cachepastTenants = (com.evdelin.app.models.tenant.PastTenant) cache.get(pastTenantsItem);
                if (cachepastTenants != null) {
                    pastTenantsRealmList.set(i, cachepastTenants);
                } else {
                    pastTenantsRealmList.set(i, PastTenantRealmProxy.copyOrUpdate(realm, pastTenantsItem, true, cache));
                }
            }
        } else {
            // Cleared first, so a null source list leaves the target list empty.
            pastTenantsRealmList.clear();
            if (pastTenantsList != null) {
                for (int i = 0; i < pastTenantsList.size(); i++) {
                    com.evdelin.app.models.tenant.PastTenant pastTenantsItem = pastTenantsList.get(i);
                    com.evdelin.app.models.tenant.PastTenant cachepastTenants = (com.evdelin.app.models.tenant.PastTenant) cache.get(pastTenantsItem);
                    if (cachepastTenants != null) {
                        pastTenantsRealmList.add(cachepastTenants);
                    } else {
                        pastTenantsRealmList.add(PastTenantRealmProxy.copyOrUpdate(realm, pastTenantsItem, true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first, so a deleted row or closed realm yields a fixed text instead of reading
        // the row's fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example result for key p1 with two links: PastTenantResponse =
        // proxy[{propertyId:p1},{pastTenants:RealmList<PastTenant>[2]}]. Only the element count is
        // printed, never the elements.
        StringBuilder stringBuilder = new StringBuilder("PastTenantResponse = proxy[");
        stringBuilder.append("{propertyId:");
        stringBuilder.append(realmGet$propertyId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pastTenants:");
        stringBuilder.append("RealmList<PastTenant>[").append(realmGet$pastTenants().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, so two proxies on the same row get the
        // same hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by xoring its halves. With a null path and table
        // name and an index of 5, the result is 17, then 31*17=527, then 31*527=16337, then
        // 31*16337+5=506452.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the same proxy class can compare equal, so a plain unmanaged model object never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        PastTenantResponseRealmProxy aPastTenantResponse = (PastTenantResponseRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPastTenantResponse.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPastTenantResponse.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file, same table and same row index means the same stored object, whatever field
        // values were read.
        if (proxyState.getRow$realm().getIndex() != aPastTenantResponse.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Model name as a string, the same one passed to the schema builder and the column lookup.
     */
    public static String getSimpleClassName() {
        return "PastTenantResponse";
    }
}
