/*
 * Describes the TestQuestionFour entity to ObjectBox: model id 3, seventeen properties keyed by
 * mid, a to-one relation three pointing at TestQuestionThreeVO, and the factory for
 * TestQuestionFourCursor. The cursor reads each Property's id from here when it writes, and the
 * store uses the ordinals, names and types for queries and reads. Static fields depend on one
 * another, so __INSTANCE precedes the properties, the properties precede __ALL_PROPERTIES and
 * __ID_PROPERTY, and threeId precedes the relation that names it.
 */
package com.example.common.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "TestQuestionFour". Can be used for QueryBuilder and for referencing DB names.
 */
public final class TestQuestionFour_ implements EntityInfo<TestQuestionFour> {

    public final static String __DB_NAME = "TestQuestionFour";

    public final static int __ENTITY_ID = 3;

    public final static String __ENTITY_NAME = "TestQuestionFour";

    public final static Class<TestQuestionFour> __ENTITY_CLASS = TestQuestionFour.class;

    public final static CursorFactory<TestQuestionFour> __CURSOR_FACTORY = new TestQuestionFourCursor.Factory();

    /**
     * Package-private because TestQuestionFourCursor copies it into its ID_GETTER.
     */
    static final TestQuestionFourIdGetter __ID_GETTER = new TestQuestionFourIdGetter();

    /**
     * Each Property below takes this instance as its owner, so it must be initialized before them.
     */
    public final static TestQuestionFour_ __INSTANCE = new TestQuestionFour_();

    /**
     * Arguments are owner, ordinal in __ALL_PROPERTIES, model property id, Java type and field
     * name; in this entity every id is the ordinal plus one, from isselected at 0 and 1 to threeId
     * at 16 and 17.
     */
    public final static Property<TestQuestionFour> isselected =
            new Property<TestQuestionFour>(__INSTANCE, 0, 1, boolean.class, "isselected");

    public final static Property<TestQuestionFour> updateDate =
            new Property<TestQuestionFour>(__INSTANCE, 1, 2, long.class, "updateDate");

    public final static Property<TestQuestionFour> isDeleted =
            new Property<TestQuestionFour>(__INSTANCE, 2, 3, int.class, "isDeleted");

    public final static Property<TestQuestionFour> testQuestionThreeId =
            new Property<TestQuestionFour>(__INSTANCE, 3, 4, String.class, "testQuestionThreeId");

    public final static Property<TestQuestionFour> dbid =
            new Property<TestQuestionFour>(__INSTANCE, 4, 5, long.class, "dbid");

    /**
     * Declared as the key with database name mid; the cursor passes getMid as the key on its
     * closing write and stores the returned id back into it.
     */
    public final static Property<TestQuestionFour> mid =
            new Property<TestQuestionFour>(__INSTANCE, 5, 6, long.class, "mid", true, "mid");

    public final static Property<TestQuestionFour> httpid =
            new Property<TestQuestionFour>(__INSTANCE, 6, 7, String.class, "httpid");

    public final static Property<TestQuestionFour> sort =
            new Property<TestQuestionFour>(__INSTANCE, 7, 8, int.class, "sort");

    public final static Property<TestQuestionFour> type =
            new Property<TestQuestionFour>(__INSTANCE, 8, 9, int.class, "type");

    public final static Property<TestQuestionFour> createDate =
            new Property<TestQuestionFour>(__INSTANCE, 9, 10, long.class, "createDate");

    public final static Property<TestQuestionFour> deleteDate =
            new Property<TestQuestionFour>(__INSTANCE, 10, 11, long.class, "deleteDate");

    public final static Property<TestQuestionFour> questionDescribe =
            new Property<TestQuestionFour>(__INSTANCE, 11, 12, String.class, "questionDescribe");

    public final static Property<TestQuestionFour> isTrueAnswer =
            new Property<TestQuestionFour>(__INSTANCE, 12, 13, int.class, "isTrueAnswer");

    public final static Property<TestQuestionFour> testQuestionOneId =
            new Property<TestQuestionFour>(__INSTANCE, 13, 14, String.class, "testQuestionOneId");

    public final static Property<TestQuestionFour> option =
            new Property<TestQuestionFour>(__INSTANCE, 14, 15, String.class, "option");

    public final static Property<TestQuestionFour> imgUrl =
            new Property<TestQuestionFour>(__INSTANCE, 15, 16, String.class, "imgUrl");

    /**
     * The lone true here is the virtual flag: the cursor fills threeId from three.getTargetId()
     * rather than from an entity getter.
     */
    public final static Property<TestQuestionFour> threeId =
            new Property<TestQuestionFour>(__INSTANCE, 16, 17, long.class, "threeId", true);

    /**
     * Order must match the ordinals 0 to 16.
     */
    @SuppressWarnings("unchecked")
    public final static Property<TestQuestionFour>[] __ALL_PROPERTIES = new Property[] {
            isselected,
            updateDate,
            isDeleted,
            testQuestionThreeId,
            dbid,
            mid,
            httpid,
            sort,
            type,
            createDate,
            deleteDate,
            questionDescribe,
            isTrueAnswer,
            testQuestionOneId,
            option,
            imgUrl,
            threeId
    };

    public final static Property<TestQuestionFour> __ID_PROPERTY = mid;

    /**
     * To-one relation stored in threeId; the ToOneGetter lets the store reach the entity's three
     * field, the same ToOne the cursor saves and takes the target id from.
     */
    public final static RelationInfo<TestQuestionFour, TestQuestionThreeVO> three = new RelationInfo<TestQuestionFour, TestQuestionThreeVO>(__INSTANCE, TestQuestionThreeVO_.__INSTANCE,
        threeId, new ToOneGetter<TestQuestionFour>() {
            @Override
            public ToOne<TestQuestionThreeVO> getToOne(TestQuestionFour entity) {
                return entity.three;
            }
        });

    /**
     * Each override hands back a static constant, so all callers share the same objects.
     */
    @Override
    public Class<TestQuestionFour> getEntityClass() {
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
    public Property<TestQuestionFour>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TestQuestionFour> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TestQuestionFour> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TestQuestionFour> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns mid; getIdGetter and TestQuestionFourCursor.getId both go through this.
     */
    static final class TestQuestionFourIdGetter implements IdGetter<TestQuestionFour> {
        @Override
        public long getId(TestQuestionFour object) {
            return object.getMid();
        }
    }

}
