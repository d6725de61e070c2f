/*
 * Writes a TestQuestionThreeVO into the ObjectBox store through a native cursor. put first stores
 * the question target when the relation asks for it. It then streams the entity's fields to the
 * native side in several collect calls, each pairing a property ID with a value, opened with
 * PUT_FLAG_FIRST and finished with PUT_FLAG_COMPLETE. The ID the store returns is written back to
 * mid, the entity is bound to the store, and both TestQuestionFour lists are applied. Factory lets
 * TestQuestionThreeVO_ create these cursors for a transaction.
 */
package com.example.common.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for DB "TestQuestionThreeVO".
 */
public final class TestQuestionThreeVOCursor extends Cursor<TestQuestionThreeVO> {
    /**
     * Shared with TestQuestionThreeVO_.getIdGetter, so getId reads mid exactly the way the store's
     * metadata does.
     */
    private static final TestQuestionThreeVO_.TestQuestionThreeVOIdGetter ID_GETTER = TestQuestionThreeVO_.__ID_GETTER;
    /**
     * Property IDs are copied once from the metadata so put does not look them up on every call.
     * Each is the third argument of the matching Property, not its ordinal: isPass gives 48 and
     * isAnsWerQuestion gives 46.
     */
    private final static int __ID_isPass = TestQuestionThreeVO_.isPass.id;
    private final static int __ID_isShowStudentAnsWer = TestQuestionThreeVO_.isShowStudentAnsWer.id;
    private final static int __ID_isShowAnalysis = TestQuestionThreeVO_.isShowAnalysis.id;
    private final static int __ID_hasresult = TestQuestionThreeVO_.hasresult.id;
    private final static int __ID_testResult = TestQuestionThreeVO_.testResult.id;
    private final static int __ID_phoneticSymbols = TestQuestionThreeVO_.phoneticSymbols.id;
    private final static int __ID_translate = TestQuestionThreeVO_.translate.id;
    private final static int __ID_keyAnswers = TestQuestionThreeVO_.keyAnswers.id;
    private final static int __ID_standardAnswer = TestQuestionThreeVO_.standardAnswer.id;
    private final static int __ID_imgUrl = TestQuestionThreeVO_.imgUrl.id;
    private final static int __ID_studentMp3Length = TestQuestionThreeVO_.studentMp3Length.id;
    private final static int __ID_studentMp3Url = TestQuestionThreeVO_.studentMp3Url.id;
    private final static int __ID_studentAnswers = TestQuestionThreeVO_.studentAnswers.id;
    private final static int __ID_studentFraction = TestQuestionThreeVO_.studentFraction.id;
    private final static int __ID_isAnsWerQuestion = TestQuestionThreeVO_.isAnsWerQuestion.id;
    private final static int __ID_correctType = TestQuestionThreeVO_.correctType.id;
    private final static int __ID_classificationOneType = TestQuestionThreeVO_.classificationOneType.id;
    private final static int __ID_mp3OpTime = TestQuestionThreeVO_.mp3OpTime.id;
    private final static int __ID_mp3EdTime = TestQuestionThreeVO_.mp3EdTime.id;
    private final static int __ID_updateDate = TestQuestionThreeVO_.updateDate.id;
    private final static int __ID_answerTime = TestQuestionThreeVO_.answerTime.id;
    private final static int __ID_mp3TimeLength = TestQuestionThreeVO_.mp3TimeLength.id;
    private final static int __ID_sort = TestQuestionThreeVO_.sort.id;
    private final static int __ID_analysis = TestQuestionThreeVO_.analysis.id;
    private final static int __ID_testQuestionOneId = TestQuestionThreeVO_.testQuestionOneId.id;
    private final static int __ID_questionDescribe = TestQuestionThreeVO_.questionDescribe.id;
    private final static int __ID_fraction = TestQuestionThreeVO_.fraction.id;
    private final static int __ID_topicType = TestQuestionThreeVO_.topicType.id;
    private final static int __ID_isDeleted = TestQuestionThreeVO_.isDeleted.id;
    private final static int __ID_httpid = TestQuestionThreeVO_.httpid.id;
    private final static int __ID_answerNumber = TestQuestionThreeVO_.answerNumber.id;
    private final static int __ID_mp3Url = TestQuestionThreeVO_.mp3Url.id;
    private final static int __ID_readyTimeLength = TestQuestionThreeVO_.readyTimeLength.id;
    private final static int __ID_createDate = TestQuestionThreeVO_.createDate.id;
    private final static int __ID_deleteDate = TestQuestionThreeVO_.deleteDate.id;
    private final static int __ID_isUsed = TestQuestionThreeVO_.isUsed.id;
    private final static int __ID_type = TestQuestionThreeVO_.type.id;
    private final static int __ID_threeType = TestQuestionThreeVO_.threeType.id;
    private final static int __ID_questionId = TestQuestionThreeVO_.questionId.id;

    /**
     * Wraps the native cursor handle of one transaction; Factory builds instances of this class
     * for the store.
     */
    public TestQuestionThreeVOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TestQuestionThreeVO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TestQuestionThreeVO entity) {
        // For an entity that has never been put, this is whatever mid holds before put assigns an
        // ID.
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(TestQuestionThreeVO entity) {
        // The question target has to be stored before the collect calls, because its target ID is
        // written into questionId further down. internalRequiresPutTarget reports whether the
        // target object itself needs a put.
        ToOne<QuestionListBean> question = entity.question;
        if (question != null && question.internalRequiresPutTarget()) {
            // A separate cursor for QuestionListBean in the same transaction is needed to store
            // the target.
            Cursor<QuestionListBean> targetCursor = getRelationTargetCursor(QuestionListBean.class);
            try {
                question.internalPutTarget(targetCursor);
            } finally {
                // Closed in finally so the relation cursor is released even when putting the
                // target throws.
                targetCursor.close();
            }
        }
        // A null string gets property ID 0, which tells the collector to skip that slot, so
        // nothing is written for it. For example, with testResult "a" and translate null, __id4 is
        // 4 and __id6 is 0.
        String testResult = entity.getTestResult();
        int __id4 = testResult != null ? __ID_testResult : 0;
        String phoneticSymbols = entity.getPhoneticSymbols();
        int __id5 = phoneticSymbols != null ? __ID_phoneticSymbols : 0;
        String translate = entity.getTranslate();
        int __id6 = translate != null ? __ID_translate : 0;
        String keyAnswers = entity.getKeyAnswers();
        int __id7 = keyAnswers != null ? __ID_keyAnswers : 0;
        // Only this first call carries PUT_FLAG_FIRST; the later calls pass flags 0 and add to the
        // same pending object until the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id4, testResult, __id5, phoneticSymbols, __id6, translate, __id7, keyAnswers);
        String standardAnswer = entity.getStandardAnswer();
        int __id9 = standardAnswer != null ? __ID_standardAnswer : 0;
        String imgUrl = entity.getImgUrl();
        int __id10 = imgUrl != null ? __ID_imgUrl : 0;
        String studentMp3Length = entity.getStudentMp3Length();
        int __id11 = studentMp3Length != null ? __ID_studentMp3Length : 0;
        String studentMp3Url = entity.getStudentMp3Url();
        int __id12 = studentMp3Url != null ? __ID_studentMp3Url : 0;
        collect400000(cursor, 0, 0, __id9, standardAnswer, __id10, imgUrl, __id11, studentMp3Length, __id12, studentMp3Url);
        String studentAnswers = entity.getStudentAnswers();
        int __id14 = studentAnswers != null ? __ID_studentAnswers : 0;
        String mp3OpTime = entity.getMp3OpTime();
        int __id17 = mp3OpTime != null ? __ID_mp3OpTime : 0;
        String mp3EdTime = entity.getMp3EdTime();
        int __id18 = mp3EdTime != null ? __ID_mp3EdTime : 0;
        String analysis = entity.getAnalysis();
        int __id23 = analysis != null ? __ID_analysis : 0;
        // The batches do not follow field order; the property IDs, not the slot positions, tell
        // the store which field each value belongs to.
        collect400000(cursor, 0, 0, __id14, studentAnswers, __id17, mp3OpTime, __id18, mp3EdTime, __id23, analysis);
        String questionDescribe = entity.getQuestionDescribe();
        int __id26 = questionDescribe != null ? __ID_questionDescribe : 0;
        String topicType = entity.getTopicType();
        int __id28 = topicType != null ? __ID_topicType : 0;
        String mp3Url = entity.getMp3Url();
        int __id32 = mp3Url != null ? __ID_mp3Url : 0;
        String readyTimeLength = entity.getReadyTimeLength();
        int __id33 = readyTimeLength != null ? __ID_readyTimeLength : 0;
        collect400000(cursor, 0, 0, __id26, questionDescribe, __id28, topicType, __id32, mp3Url, __id33, readyTimeLength);
        // Numeric batch: the four leading string-type slots are left at ID 0 and null, and the
        // slot before studentFraction is also 0, so only the long, int and double pairs are
        // written. isPass goes through unchanged because its property is an int.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_updateDate, entity.getUpdateDate(), __ID_testQuestionOneId, entity.getTestQuestionOneId(), __ID_httpid, entity.getHttpid(), __ID_isPass, entity.isPass(), __ID_correctType, entity.getCorrectType(), __ID_classificationOneType, entity.getClassificationOneType(), 0, 0, __ID_studentFraction, entity.getStudentFraction());
        // questionId is taken from the relation's target ID, which the target put at the top of
        // this method has already settled.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_createDate, entity.getCreateDate(), __ID_deleteDate, entity.getDeleteDate(), __ID_questionId, entity.question.getTargetId(), __ID_answerTime, entity.getAnswerTime(), __ID_mp3TimeLength, entity.getMp3TimeLength(), __ID_sort, entity.getSort(), 0, 0, __ID_fraction, entity.getFraction());
        // isShowStudentAnsWer is a boolean, so it is stored as 1 or 0; isDeleted and isUsed are
        // ints already.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_isDeleted, entity.isDeleted(), __ID_answerNumber, entity.getAnswerNumber(), __ID_isUsed, entity.isUsed(), __ID_type, entity.getType(), __ID_threeType, entity.getThreeType(), __ID_isShowStudentAnsWer, entity.isShowStudentAnsWer() ? 1 : 0, 0, 0, 0, 0);
        // The final call passes mid as the key together with PUT_FLAG_COMPLETE, and it returns the
        // ID the store used. In ObjectBox a key of 0 marks a new object, which then receives a
        // fresh ID.
        long __assignedId = collect004000(cursor, entity.getMid(), PUT_FLAG_COMPLETE, __ID_isShowAnalysis, entity.isShowAnalysis() ? 1 : 0, __ID_hasresult, entity.getHasresult() ? 1 : 0, __ID_isAnsWerQuestion, entity.isAnsWerQuestion() ? 1 : 0, 0, 0);
        // Written back before the to-many lists are applied, because links from those lists need
        // this object's ID.
        entity.setMid(__assignedId);
        // Binds the entity to this store so its relations can load their targets later.
        attachEntity(entity);
        // Pushes pending changes of both TestQuestionFour relations to the database; each list is
        // read from its own accessor, matching the getters in TestQuestionThreeVO_.
        checkApplyToManyToDb(entity.getTestQuestionFourList(), TestQuestionFour.class);
        checkApplyToManyToDb(entity.dbtestQuestionFour, TestQuestionFour.class);
        return __assignedId;
    }

    private void attachEntity(TestQuestionThreeVO entity) {
        // boxStoreForEntities comes from the Cursor base class and refers to the store this cursor
        // was created with.
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Exposed as TestQuestionThreeVO_.__CURSOR_FACTORY. The store calls createCursor with a
     * transaction and a native handle whenever it needs a cursor for this entity.
     */
    static final class Factory implements CursorFactory<TestQuestionThreeVO> {
        @Override
        public Cursor<TestQuestionThreeVO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TestQuestionThreeVOCursor(tx, cursor, boxStore);
        }
    }
}
