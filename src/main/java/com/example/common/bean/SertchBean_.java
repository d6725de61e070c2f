/*
 * Describes the SertchBean entity to ObjectBox: model id 2, three properties (the key id, the
 * string keyname and the int keyType), and the factory for SertchBeanCursor. SertchBeanCursor
 * reads keyname.id, keyType.id and the shared __ID_GETTER from here, so the ids below are the ones
 * it passes to the store. __INSTANCE is built before the properties because each takes it as its
 * owner.
 */
package com.example.common.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SertchBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SertchBean_ implements EntityInfo<SertchBean> {

    public final static String __DB_NAME = "SertchBean";

    public final static int __ENTITY_ID = 2;

    public final static String __ENTITY_NAME = "SertchBean";

    public final static Class<SertchBean> __ENTITY_CLASS = SertchBean.class;

    public final static CursorFactory<SertchBean> __CURSOR_FACTORY = new SertchBeanCursor.Factory();

    static final SertchBeanIdGetter __ID_GETTER = new SertchBeanIdGetter();

    public final static SertchBean_ __INSTANCE = new SertchBean_();

    /**
     * The true flag makes this the key that SertchBeanCursor passes on put and that __ID_PROPERTY
     * aliases; its database name S_ID differs from the field name.
     */
    public final static Property<SertchBean> id =
            new Property<SertchBean>(__INSTANCE, 0, 1, long.class, "id", true, "S_ID");

    /**
     * false keeps keyname an ordinary property while still giving it its own database name,
     * S_keyname.
     */
    public final static Property<SertchBean> keyname =
            new Property<SertchBean>(__INSTANCE, 1, 2, String.class, "keyname", false, "S_keyname");

    public final static Property<SertchBean> keyType =
            new Property<SertchBean>(__INSTANCE, 2, 3, int.class, "keyType");

    /**
     * Order must match the ordinals 0 to 2 given above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SertchBean>[] __ALL_PROPERTIES = new Property[] {
            id,
            keyname,
            keyType
    };

    public final static Property<SertchBean> __ID_PROPERTY = id;

    @Override
    public Class<SertchBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<SertchBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SertchBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SertchBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SertchBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * SertchBeanCursor reaches this through __ID_GETTER in its getId.
     */
    static final class SertchBeanIdGetter implements IdGetter<SertchBean> {
        @Override
        public long getId(SertchBean object) {
            return object.getId();
        }
    }

}
