/*
 * Writes QuestionListBean objects into ObjectBox. put reads each stored field through getters and
 * passes it, with its cached property id, to a fixed series of collect calls. Three calls carry
 * String groups, one carries mixed string and numeric values, and the last one carries the id and
 * returns it. The returned id is set back on the entity, the store is attached, and both related
 * TestQuestionThreeVO lists are then applied. Factory lets the library create this cursor for a
 * transaction.
 */
package com.example.common.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class QuestionListBeanCursor extends Cursor<QuestionListBean> {
    /**
     * Property ids are read once from QuestionListBean_, so put passes plain ints.
     */
    private static final QuestionListBean_.QuestionListBeanIdGetter ID_GETTER = QuestionListBean_.__ID_GETTER;

    private final static int __ID_isSelected = QuestionListBean_.isSelected.id;
    private final static int __ID_isUsed = QuestionListBean_.isUsed.id;
    private final static int __ID_currentIndex = QuestionListBean_.currentIndex.id;
    private final static int __ID_classificationOneType = QuestionListBean_.classificationOneType.id;
    private final static int __ID_titleDescribe = QuestionListBean_.titleDescribe.id;
    private final static int __ID_updateDate = QuestionListBean_.updateDate.id;
    private final static int __ID_testPaperId = QuestionListBean_.testPaperId.id;
    private final static int __ID_title = QuestionListBean_.title.id;
    private final static int __ID_type = QuestionListBean_.type.id;
    private final static int __ID_topicType = QuestionListBean_.topicType.id;
    private final static int __ID_fraction = QuestionListBean_.fraction.id;
    private final static int __ID_mp3seconds = QuestionListBean_.mp3seconds.id;
    private final static int __ID_isDeleted = QuestionListBean_.isDeleted.id;
    private final static int __ID_titleDescription = QuestionListBean_.titleDescription.id;
    private final static int __ID_httpid = QuestionListBean_.httpid.id;
    private final static int __ID_mp3Url = QuestionListBean_.mp3Url.id;
    private final static int __ID_createDate = QuestionListBean_.createDate.id;
    private final static int __ID_deleteDate = QuestionListBean_.deleteDate.id;
    private final static int __ID_imgUrl = QuestionListBean_.imgUrl.id;
    private final static int __ID_isshowdetail = QuestionListBean_.isshowdetail.id;
    private final static int __ID_testOptions = QuestionListBean_.testOptions.id;
    private final static int __ID_classificationOneId = QuestionListBean_.classificationOneId.id;
    private final static int __ID_questionType = QuestionListBean_.questionType.id;


    public QuestionListBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, QuestionListBean_.__INSTANCE, boxStore);
    }


    @Override
    public final long getId(QuestionListBean entity) {
        return ID_GETTER.getId(entity);
    }


    @Override
    public final long put(QuestionListBean entity) {
        String titleDescribe = entity.getTitleDescribe();
        // A null String goes in with id 0 so the collect call skips that slot; every String below
        // follows the same pattern.
        int __id7 = titleDescribe != null ? __ID_titleDescribe : 0;
        String updateDate = entity.getUpdateDate();
        int __id9 = updateDate != null ? __ID_updateDate : 0;
        String testPaperId = entity.getTestPaperId();
        int __id10 = testPaperId != null ? __ID_testPaperId : 0;
        String title = entity.getTitle();
        int __id11 = title != null ? __ID_title : 0;
        // Flag 1 marks this as the first collect call for the record; the middle calls pass 0 and
        // the final collect004000 passes 2, so these calls must stay in this order.
        collect400000(cursor, 0, 1, __id7, titleDescribe,
                __id9, updateDate, __id10, testPaperId,
                __id11, title);
        String topicType = entity.getTopicType();
        int __id13 = topicType != null ? __ID_topicType : 0;
        String mp3seconds = entity.getMp3seconds();
        int __id15 = mp3seconds != null ? __ID_mp3seconds : 0;
        String titleDescription = entity.getTitleDescription();
        int __id17 = titleDescription != null ? __ID_titleDescription : 0;
        String httpid = entity.getHttpid();
        int __id18 = httpid != null ? __ID_httpid : 0;
        collect400000(cursor, 0, 0, __id13, topicType,
                __id15, mp3seconds, __id17, titleDescription,
                __id18, httpid);
        String mp3Url = entity.getMp3Url();
        int __id19 = mp3Url != null ? __ID_mp3Url : 0;
        String createDate = entity.getCreateDate();
        int __id20 = createDate != null ? __ID_createDate : 0;
        String deleteDate = entity.getDeleteDate();
        int __id21 = deleteDate != null ? __ID_deleteDate : 0;
        String imgUrl = entity.getImgUrl();
        int __id22 = imgUrl != null ? __ID_imgUrl : 0;
        collect400000(cursor, 0, 0, __id19, mp3Url,
                __id20, createDate, __id21, deleteDate,
                __id22, imgUrl);
        String testOptions = entity.getTestOptions();
        int __id24 = testOptions != null ? __ID_testOptions : 0;
        // collect313311 takes three Strings, one byte array, three longs, three ints, a float and
        // a double; only testOptions fills a String slot, and the unused slots pass id 0 with null
        // or zero.
        collect313311(cursor, 0, 0, __id24, testOptions,
                0, null, 0, null, 0, null,
                __ID_isUsed, entity.isUsed(),
                __ID_currentIndex, entity.getCurrentIndex(),
                __ID_classificationOneType, entity.getClassificationOneType(),
                __ID_type, entity.getType(),
                __ID_isDeleted, entity.isDeleted(),
                __ID_classificationOneId, entity.getClassificationOneId(),
                __ID_fraction, entity.getFraction(),
                0, 0.0);
        // The current mid goes in as the key, so an entity whose mid is 0 receives a newly
        // assigned id, which this call returns; booleans are stored as 1 or 0 in long slots.
        long mid = collect004000(cursor, entity.getMid(), 2,
                __ID_questionType, entity.getQuestionType(),
                __ID_isSelected,  (long) (entity.isSelected() ? 1 : 0),
                __ID_isshowdetail, entity.getIsshowdetail() ? 1 : 0,
                0, 0);
        // The id is written back before the relations are applied, so related objects can refer to
        // this entity's id.
        entity.setMid(mid);

        // Sets the entity's __boxStore to this cursor's store so later relation work on the entity
        // can reach it.
        attachEntity(entity);
        checkApplyToManyToDb(entity.getTestQuestionThreeVOList(), TestQuestionThreeVO.class);
        // The dbtestQuestionThreeVOList field goes through the same ToMany check as the getter's
        // list.
        checkApplyToManyToDb(entity.dbtestQuestionThreeVOList, TestQuestionThreeVO.class);
        return mid;
    }


    private void attachEntity(QuestionListBean entity) {
        entity.__boxStore = boxStoreForEntities;
    }


    /**
     * Creates a QuestionListBeanCursor for a cursor handle inside a transaction, so the library
     * can open cursors for this entity when needed.
     */
    static final class Factory implements CursorFactory<QuestionListBean> {
        @Override
        public Cursor<QuestionListBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new QuestionListBeanCursor(tx, cursor, boxStore);
        }
    }
}
