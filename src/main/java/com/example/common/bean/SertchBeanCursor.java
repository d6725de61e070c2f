/*
 * Writes SertchBean objects into the ObjectBox store with one native collect call, mapping keyname
 * and keyType to their property ids and storing back the id the store returns.
 */
package com.example.common.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "SertchBean"
 */
public final class SertchBeanCursor extends Cursor<SertchBean> {

    private final static SertchBean_.SertchBeanIdGetter ID_GETTER = SertchBean_.__ID_GETTER;

    private final static int __ID_keyname = SertchBean_.keyname.id;
    private final static int __ID_keyType = SertchBean_.keyType.id;

    public SertchBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SertchBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SertchBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(SertchBean entity) {
        String keyname = entity.getKeyname();
        // A property id of 0 tells collect313311 to skip that slot, so a null keyname is left out
        // rather than written.
        int __id1 = keyname != null ? __ID_keyname : 0;

        // Flags 3 mark this call as both first and last; keyType goes in the first long slot, and
        // the current id is the key, with 0 asking the store for a new one.
        long id = collect313311(cursor, entity.getId(), 3, __id1, keyname, 0, null, 0, null, 0, null, __ID_keyType, entity.getKeyType(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<SertchBean> {
        @Override
        public Cursor<SertchBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SertchBeanCursor(tx, cursor, boxStore);
        }
    }
}
