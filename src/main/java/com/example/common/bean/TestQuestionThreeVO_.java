/*
 * Describes the TestQuestionThreeVO entity to ObjectBox. This covers its forty properties, each
 * with an ordinal and a property ID, plus the mid ID property, the ID getter, the cursor factory
 * and three relations. Query code uses the Property constants, the cursor copies their id values
 * for writing, and the store reads the rest through the EntityInfo getters. Static fields
 * initialise in declaration order: __INSTANCE comes first because every Property and RelationInfo
 * is built from it. The static block then fills __ALL_PROPERTIES and __ID_PROPERTY once every
 * property exists.
 */
package com.example.common.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Properties for entity "TestQuestionThreeVO". Can be used for QueryBuilder and for referencing DB names.
 */
public final class TestQuestionThreeVO_ implements EntityInfo<TestQuestionThreeVO> {

    /**
     * Filled in the static block with all forty properties in ordinal order, 0 to 39.
     */
    public static final io.objectbox.Property<TestQuestionThreeVO>[] __ALL_PROPERTIES;

    /**
     * Must stay above the Property fields, because statics run in declaration order and a property
     * declared before it would be built with a null entity. Each Property takes the entity, an
     * ordinal, a property ID, a Java type and a name. Ordinals follow field position while IDs do
     * not: isAnsWerQuestion is ordinal 14 with ID 46, and correctType is ordinal 15 with ID 14.
     * The cursor copies these IDs, so changing one here changes where put stores that field.
     */
    public static final TestQuestionThreeVO_ __INSTANCE = new TestQuestionThreeVO_();

    /** See {@link TestQuestionThreeVO#isPass}. */
    public static final Property<TestQuestionThreeVO> isPass =
            new Property<>(__INSTANCE, 0, 48, Integer.TYPE, "isPass");
    /**
     * 是否显示学生作答     true 显示   false  不显示
     * See {@link TestQuestionThreeVO#isShowStudentAnsWer}.
     */
    public static final Property<TestQuestionThreeVO> isShowStudentAnsWer =
            new Property<>(__INSTANCE, 1, 1, Boolean.TYPE, "isShowStudentAnsWer");
    /**
     * 是否是他显示 试题解析 和  标准答案     true 显示   false  不显示
     * See {@link TestQuestionThreeVO#isShowAnalysis}.
     */
    public static final Property<TestQuestionThreeVO> isShowAnalysis =
            new Property<>(__INSTANCE, 2, 2, Boolean.TYPE, "isShowAnalysis");
    /**
     * 是否有练习记录  true 有练习记录   false 没有练习记录
     * See {@link TestQuestionThreeVO#hasresult}.
     */
    public static final Property<TestQuestionThreeVO> hasresult =
            new Property<>(__INSTANCE, 3, 3, Boolean.TYPE, "hasresult");
    /** See {@link TestQuestionThreeVO#testResult}. */
    public static final Property<TestQuestionThreeVO> testResult =
            new Property<>(__INSTANCE, 4, 4, String.class, "testResult");
    /** See {@link TestQuestionThreeVO#phoneticSymbols}. */
    public static final Property<TestQuestionThreeVO> phoneticSymbols =
            new Property<>(__INSTANCE, 5, 5, String.class, "phoneticSymbols");
    /** See {@link TestQuestionThreeVO#translate}. */
    public static final Property<TestQuestionThreeVO> translate =
            new Property<>(__INSTANCE, 6, 6, String.class, "translate");
    /** See {@link TestQuestionThreeVO#keyAnswers}. */
    public static final Property<TestQuestionThreeVO> keyAnswers =
            new Property<>(__INSTANCE, 7, 7, String.class, "keyAnswers");
    /** See {@link TestQuestionThreeVO#standardAnswer}. */
    public static final Property<TestQuestionThreeVO> standardAnswer =
            new Property<>(__INSTANCE, 8, 8, String.class, "standardAnswer");
    /** See {@link TestQuestionThreeVO#imgUrl}. */
    public static final Property<TestQuestionThreeVO> imgUrl =
            new Property<>(__INSTANCE, 9, 9, String.class, "imgUrl");
    /** See {@link TestQuestionThreeVO#studentMp3Length}. */
    public static final Property<TestQuestionThreeVO> studentMp3Length =
            new Property<>(__INSTANCE, 10, 10, String.class, "studentMp3Length");
    /** See {@link TestQuestionThreeVO#studentMp3Url}. */
    public static final Property<TestQuestionThreeVO> studentMp3Url =
            new Property<>(__INSTANCE, 11, 11, String.class, "studentMp3Url");
    /** See {@link TestQuestionThreeVO#studentAnswers}. */
    public static final Property<TestQuestionThreeVO> studentAnswers =
            new Property<>(__INSTANCE, 12, 12, String.class, "studentAnswers");
    /** See {@link TestQuestionThreeVO#studentFraction}. */
    public static final Property<TestQuestionThreeVO> studentFraction =
            new Property<>(__INSTANCE, 13, 13, Double.TYPE, "studentFraction");
    /** See {@link TestQuestionThreeVO#isAnsWerQuestion}. */
    public static final Property<TestQuestionThreeVO> isAnsWerQuestion =
            new Property<>(__INSTANCE, 14, 46, Boolean.TYPE, "isAnsWerQuestion");
    /** See {@link TestQuestionThreeVO#correctType}. */
    public static final Property<TestQuestionThreeVO> correctType =
            new Property<>(__INSTANCE, 15, 14, Integer.TYPE, "correctType");
    /** See {@link TestQuestionThreeVO#classificationOneType}. */
    public static final Property<TestQuestionThreeVO> classificationOneType =
            new Property<>(__INSTANCE, 16, 15, Integer.TYPE, "classificationOneType");
    /** See {@link TestQuestionThreeVO#mp3OpTime}. */
    public static final Property<TestQuestionThreeVO> mp3OpTime =
            new Property<>(__INSTANCE, 17, 16, String.class, "mp3OpTime");
    /** See {@link TestQuestionThreeVO#mp3EdTime}. */
    public static final Property<TestQuestionThreeVO> mp3EdTime =
            new Property<>(__INSTANCE, 18, 17, String.class, "mp3EdTime");
    /** See {@link TestQuestionThreeVO#updateDate}. */
    public static final Property<TestQuestionThreeVO> updateDate =
            new Property<>(__INSTANCE, 19, 26, Long.TYPE, "updateDate");
    /** See {@link TestQuestionThreeVO#answerTime}. */
    public static final Property<TestQuestionThreeVO> answerTime =
            new Property<>(__INSTANCE, 20, 27, Integer.TYPE, "answerTime");
    /** See {@link TestQuestionThreeVO#mp3TimeLength}. */
    public static final Property<TestQuestionThreeVO> mp3TimeLength =
            new Property<>(__INSTANCE, 21, 28, Integer.TYPE, "mp3TimeLength");
    /** See {@link TestQuestionThreeVO#sort}. */
    public static final Property<TestQuestionThreeVO> sort =
            new Property<>(__INSTANCE, 22, 29, Integer.TYPE, "sort");
    /** See {@link TestQuestionThreeVO#analysis}. */
    public static final Property<TestQuestionThreeVO> analysis =
            new Property<>(__INSTANCE, 23, 30, String.class, "analysis");
    /** See {@link TestQuestionThreeVO#testQuestionOneId}. */
    public static final Property<TestQuestionThreeVO> testQuestionOneId =
            new Property<>(__INSTANCE, 24, 31, Long.TYPE, "testQuestionOneId");
    /** See {@link TestQuestionThreeVO#questionDescribe}. */
    public static final Property<TestQuestionThreeVO> questionDescribe =
            new Property<>(__INSTANCE, 25, 32, String.class, "questionDescribe");
    /** See {@link TestQuestionThreeVO#fraction}. */
    public static final Property<TestQuestionThreeVO> fraction =
            new Property<>(__INSTANCE, 26, 33, Double.TYPE, "fraction");
    /** See {@link TestQuestionThreeVO#topicType}. */
    public static final Property<TestQuestionThreeVO> topicType =
            new Property<>(__INSTANCE, 27, 34, String.class, "topicType");
    /** See {@link TestQuestionThreeVO#isDeleted}. */
    public static final Property<TestQuestionThreeVO> isDeleted =
            new Property<>(__INSTANCE, 28, 35, Integer.TYPE, "isDeleted");
    /** See {@link TestQuestionThreeVO#mid}. */
    public static final Property<TestQuestionThreeVO> mid =
            new Property<>(__INSTANCE, 29, 36, Long.TYPE, "mid", true, "mid");
    /** See {@link TestQuestionThreeVO#httpid}. */
    public static final Property<TestQuestionThreeVO> httpid =
            new Property<>(__INSTANCE, 30, 37, Long.TYPE, "httpid");
    /** See {@link TestQuestionThreeVO#answerNumber}. */
    public static final Property<TestQuestionThreeVO> answerNumber =
            new Property<>(__INSTANCE, 31, 38, Integer.TYPE, "answerNumber");
    /** See {@link TestQuestionThreeVO#mp3Url}. */
    public static final Property<TestQuestionThreeVO> mp3Url =
            new Property<>(__INSTANCE, 32, 39, String.class, "mp3Url");
    /** See {@link TestQuestionThreeVO#readyTimeLength}. */
    public static final Property<TestQuestionThreeVO> readyTimeLength =
            new Property<>(__INSTANCE, 33, 40, String.class, "readyTimeLength");
    /** See {@link TestQuestionThreeVO#createDate}. */
    public static final Property<TestQuestionThreeVO> createDate =
            new Property<>(__INSTANCE, 34, 41, Long.TYPE, "createDate");
    /** See {@link TestQuestionThreeVO#deleteDate}. */
    public static final Property<TestQuestionThreeVO> deleteDate =
            new Property<>(__INSTANCE, 35, 42, Long.TYPE, "deleteDate");
    /** See {@link TestQuestionThreeVO#isUsed}. */
    public static final Property<TestQuestionThreeVO> isUsed =
            new Property<>(__INSTANCE, 36, 47, Integer.TYPE, "isUsed");
    /** See {@link TestQuestionThreeVO#type}. */
    public static final Property<TestQuestionThreeVO> type =
            new Property<>(__INSTANCE, 37, 51, Integer.TYPE, "type");
    /** See {@link TestQuestionThreeVO#threeType}. */
    public static final Property<TestQuestionThreeVO> threeType =
            new Property<>(__INSTANCE, 38, 50, Integer.TYPE, "threeType");
    /** See {@link QuestionListBean}. */
    public static final Property<TestQuestionThreeVO> questionId =
            new Property<>(__INSTANCE, 39, 45, Long.TYPE, "questionId", true);

    /**
     * To-one relation from each TestQuestionThreeVO to a QuestionListBean, whose target ID is kept
     * in the questionId property. The getter hands the store the entity's question ToOne, the same
     * object the cursor checks when putting.
     */
    public static final RelationInfo<TestQuestionThreeVO, QuestionListBean> question =
            new RelationInfo(__INSTANCE, QuestionListBean_.__INSTANCE,
                    // 当前对象中的关联属性
                    questionId,
                    new ToOneGetter<TestQuestionThreeVO>() {
                        @Override
                        public ToOne getToOne(TestQuestionThreeVO entity) {
                            // Returns the field reference itself, so the store and the entity work
                            // on one ToOne instance.
                            return entity.question;
                        }
                    });

    /**
     * To-many relation to TestQuestionFour read through getTestQuestionFourList. Unlike
     * dbtestQuestionFour, it names no property or back-link getter on the TestQuestionFour side.
     */
    public static final RelationInfo<TestQuestionThreeVO, TestQuestionFour> testQuestionFourList =
            new RelationInfo(__INSTANCE, TestQuestionFour_.__INSTANCE,
                    new ToManyGetter<TestQuestionThreeVO>() {
                        @Override
                        public List<TestQuestionFour> getToMany(TestQuestionThreeVO entity) {
                            // Whatever list this returns is what the cursor's checkApplyToManyToDb
                            // call sees for this relation.
                            return entity.getTestQuestionFourList();
                        }
                    },
                    2
            );

    /**
     * To-many back-link whose members are the TestQuestionFour objects whose threeId property
     * points at this entity. The second getter gives the store the three ToOne on the
     * TestQuestionFour side that holds that threeId.
     */
    public static final RelationInfo<TestQuestionThreeVO, TestQuestionFour> dbtestQuestionFour =
            new RelationInfo(__INSTANCE, TestQuestionFour_.__INSTANCE,
                    new ToManyGetter<TestQuestionThreeVO>() {
                        @Override
                        public List<TestQuestionFour> getToMany(TestQuestionThreeVO entity) {
                            // Read straight from the field, matching the cursor's second
                            // checkApplyToManyToDb call.
                            return entity.dbtestQuestionFour;
                        }
                    },
                    TestQuestionFour_.threeId,
                    new ToOneGetter<TestQuestionFour>() {
                        @Override
                        public ToOne<TestQuestionThreeVO> getToOne(TestQuestionFour entity) {
                            // Returns the TestQuestionFour side's to-one, whose target ID is the
                            // threeId property named above.
                            return entity.three;
                        }
                    }
            );

    /**
     * Left unassigned here and set to mid in the static block; getIdProperty returns it.
     */
    @SuppressWarnings("unchecked")
    public static final Property<TestQuestionThreeVO> __ID_PROPERTY;

    /**
     * Created before the static block. The cursor reads it as ID_GETTER, so getId there and
     * getIdGetter here share one instance.
     */
    static final TestQuestionThreeVOIdGetter __ID_GETTER = new TestQuestionThreeVOIdGetter();

    static {
        // Array position equals each property's ordinal, so index i holds the property created
        // with ordinal i. For example, index 29 is mid and index 39 is questionId.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                isPass,
                isShowStudentAnsWer,
                isShowAnalysis,
                hasresult,
                testResult,
                phoneticSymbols,
                translate,
                keyAnswers,
                standardAnswer,
                imgUrl,
                studentMp3Length,
                studentMp3Url,
                studentAnswers,
                studentFraction,
                isAnsWerQuestion,
                correctType,
                classificationOneType,
                mp3OpTime,
                mp3EdTime,
                updateDate,
                answerTime,
                mp3TimeLength,
                sort,
                analysis,
                testQuestionOneId,
                questionDescribe,
                fraction,
                topicType,
                isDeleted,
                mid,
                httpid,
                answerNumber,
                mp3Url,
                readyTimeLength,
                createDate,
                deleteDate,
                isUsed,
                type,
                threeType,
                questionId
        };
        // mid is declared with the extra true and "mid" arguments and becomes the ID property.
        // TestQuestionThreeVOIdGetter reads the same field through getMid.
        __ID_PROPERTY = mid;

    }

    @Override
    public Class<TestQuestionThreeVO> getEntityClass() {
        // __ENTITY_CLASS is declared further down; it is a static constant of this class like the
        // others.
        return __ENTITY_CLASS;
    }

    /**
     * @return The entity name.
     */
    @Override
    public String getEntityName() {
        // Returns the given name, while getDbName returns __DB_NAME. Both are
        // "TestQuestionThreeVO" here, but they are separate constants, so changing one leaves the
        // other as it is.
        return __ENTITY_NAME;
    }

    /** The entity class. */
    public static final Class<TestQuestionThreeVO> __ENTITY_CLASS = TestQuestionThreeVO.class;

    /** DB name of the entity. */
    public static final String __DB_NAME = "TestQuestionThreeVO";

    /** ID of the entity. */
    public static final int __ENTITY_ID = 4;

    /** Given name of the entity. */
    public static final String __ENTITY_NAME = "TestQuestionThreeVO";

    /** @return All properties */
    @Override
    public Property<TestQuestionThreeVO>[] getAllProperties() {
        // Returns the shared static array itself, so a change to one element would be seen by
        // every caller.
        return __ALL_PROPERTIES;
    }

    /**
     * @return The ID property.
     */
    @Override
    public Property<TestQuestionThreeVO> getIdProperty() {
        // Returns the property assigned in the static block, which is mid.
        return __ID_PROPERTY;
    }

    /**
     * @return The name of the DB.
     */
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<TestQuestionThreeVO> getIdGetter() {
        // The same instance the cursor holds as ID_GETTER.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TestQuestionThreeVO> getCursorFactory() {
        // The factory through which the store builds a TestQuestionThreeVOCursor for each
        // transaction.
        return __CURSOR_FACTORY;
    }

    /**
     * Maps an entity to its ID by reading mid; both this metadata and the cursor's getId go
     * through it.
     */
    static final class TestQuestionThreeVOIdGetter implements IdGetter<TestQuestionThreeVO> {
        @Override
        public long getId(TestQuestionThreeVO object) {
            return object.getMid();
        }
    }

/** The cursor factory */
    public static final CursorFactory<TestQuestionThreeVO> __CURSOR_FACTORY = new TestQuestionThreeVOCursor.Factory();


    /**
     * @return The entity id.
     */
    @Override
    public int getEntityId() {
        // Entity-level ID, separate from the per-property IDs passed to each Property above.
        return __ENTITY_ID;
    }

}
