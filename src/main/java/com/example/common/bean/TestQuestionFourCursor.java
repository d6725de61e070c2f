/*
 * Writes TestQuestionFour objects into the ObjectBox store. put first saves a pending target of
 * the three relation, then streams the fields in three collect calls marked first, middle and
 * last, takes the id the last call returns as mid, and binds the object to the store. Property ids
 * come from TestQuestionFour_, and a 0 id makes the store skip a slot, which is how null strings
 * are left out.
 */
package com.example.common.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for entity "TestQuestionFour"
 */
public final class TestQuestionFourCursor extends Cursor<TestQuestionFour> {

    private final static TestQuestionFour_.TestQuestionFourIdGetter ID_GETTER = TestQuestionFour_.__ID_GETTER;

    private final static int __ID_isselected = TestQuestionFour_.isselected.id;
    private final static int __ID_updateDate = TestQuestionFour_.updateDate.id;
    private final static int __ID_isDeleted = TestQuestionFour_.isDeleted.id;
    private final static int __ID_testQuestionThreeId = TestQuestionFour_.testQuestionThreeId.id;
    private final static int __ID_dbid = TestQuestionFour_.dbid.id;
    private final static int __ID_httpid = TestQuestionFour_.httpid.id;
    private final static int __ID_sort = TestQuestionFour_.sort.id;
    private final static int __ID_type = TestQuestionFour_.type.id;
    private final static int __ID_createDate = TestQuestionFour_.createDate.id;
    private final static int __ID_deleteDate = TestQuestionFour_.deleteDate.id;
    private final static int __ID_questionDescribe = TestQuestionFour_.questionDescribe.id;
    private final static int __ID_isTrueAnswer = TestQuestionFour_.isTrueAnswer.id;
    private final static int __ID_testQuestionOneId = TestQuestionFour_.testQuestionOneId.id;
    private final static int __ID_option = TestQuestionFour_.option.id;
    private final static int __ID_imgUrl = TestQuestionFour_.imgUrl.id;
    private final static int __ID_threeId = TestQuestionFour_.threeId.id;

    public TestQuestionFourCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TestQuestionFour_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TestQuestionFour entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(TestQuestionFour entity) {
        ToOne<TestQuestionThreeVO> three = entity.three;
        // If the ToOne holds a target that still needs saving, it is put through a
        // TestQuestionThreeVO cursor first so that three.getTargetId() below yields a real id;
        // finally closes that cursor even when the put throws.
        if (three != null && three.internalRequiresPutTarget()) {
            Cursor<TestQuestionThreeVO> targetCursor = getRelationTargetCursor(TestQuestionThreeVO.class);
            try {
                three.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String testQuestionThreeId = entity.getTestQuestionThreeId();
        int __id2 = testQuestionThreeId != null ? __ID_testQuestionThreeId : 0;
        String httpid = entity.getHttpid();
        int __id3 = httpid != null ? __ID_httpid : 0;
        String questionDescribe = entity.getQuestionDescribe();
        int __id5 = questionDescribe != null ? __ID_questionDescribe : 0;
        String testQuestionOneId = entity.getTestQuestionOneId();
        int __id6 = testQuestionOneId != null ? __ID_testQuestionOneId : 0;

        // Flag 1 opens the write with the four string fields; the key is 0 here because it is only
        // given on the closing call.
        collect400000(cursor, 0, 1, __id2, testQuestionThreeId, __id3, httpid, __id5, questionDescribe, __id6, testQuestionOneId);

        String option = entity.getOption();
        int __id8 = option != null ? __ID_option : 0;
        String imgUrl = entity.getImgUrl();
        int __id7 = imgUrl != null ? __ID_imgUrl : 0;

        // Flags 0 continue the same write: option and imgUrl in string slots, updateDate, dbid and
        // createDate as longs, isDeleted, sort and type as ints.
        collect313311(cursor, 0, 0, __id8, option, __id7, imgUrl, 0, null, 0, null, __ID_updateDate, entity.getUpdateDate(), __ID_dbid, entity.getDbid(), __ID_createDate, entity.getCreateDate(), __ID_isDeleted, entity.isDeleted(), __ID_sort, entity.getSort(), __ID_type, entity.getType(), 0, 0, 0, 0);
        // Flag 2 ends the write and passes mid as the key, so the returned id is the one stored.
        // threeId takes the relation's target id, isTrueAnswer goes in a long slot and the boolean
        // isselected goes as 1 or 0.
        long __assignedId = collect313311(cursor, entity.getMid(), 2, 0, null, 0, null, 0, null, 0, null, __ID_deleteDate, entity.getDeleteDate(), __ID_threeId, three.getTargetId(), __ID_isTrueAnswer, entity.isTrueAnswer(), __ID_isselected, entity.getIsselected() ? 1 : 0, 0, 0,0, 0, 0, 0, 0, 0);
        entity.setMid(__assignedId);


        attachEntity(entity);
        return __assignedId;
    }

    /**
     * Gives the entity the cursor's store so its relations, such as three, can load targets after
     * the put.
     */
    private void attachEntity(TestQuestionFour entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<TestQuestionFour> {
        @Override
        public Cursor<TestQuestionFour> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TestQuestionFourCursor(tx, cursor, boxStore);
        }
    }
}
