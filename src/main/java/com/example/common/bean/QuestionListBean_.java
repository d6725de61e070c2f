/*
 * Describes the QuestionListBean entity to ObjectBox: its names, model id 1, each persisted
 * property with its type and ids, the key property mid, the cursor factory and two to-many
 * relations to TestQuestionThreeVO. Queries and the store name fields through the static Property
 * constants, and __ALL_PROPERTIES lists them by ordinal. Every constant hangs off the single
 * __INSTANCE, so the static fields must initialize in file order: the instance first, then the
 * properties, then the array, the id alias and the relations. The overridden getters only hand
 * back these constants.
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
 * Properties for entity "QuestionListBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class QuestionListBean_ implements EntityInfo<QuestionListBean> {

    public final static String __DB_NAME = "QuestionListBean";

    public final static int __ENTITY_ID = 1;

    public final static String __ENTITY_NAME = "QuestionListBean";

    public final static Class<QuestionListBean> __ENTITY_CLASS = QuestionListBean.class;

    /**
     * Supplies the cursor the store opens to read and write this entity; getCursorFactory returns
     * this same object to every caller.
     */
    public final static CursorFactory<QuestionListBean> __CURSOR_FACTORY = new QuestionListBeanCursor.Factory();

    /**
     * Package-private instance that getIdGetter returns; it reads the key through getMid.
     */
    static final QuestionListBeanIdGetter __ID_GETTER = new QuestionListBeanIdGetter();

    /**
     * Must be created before any Property below, since each passes __INSTANCE to its constructor;
     * Java runs static initializers top to bottom, so moving this line down would hand them null.
     */
    public final static QuestionListBean_ __INSTANCE = new QuestionListBean_();

    /**
     * Each Property takes the owner, its ordinal (its index in __ALL_PROPERTIES), its model
     * property id, its Java type and its field name. Ordinal and id differ: isSelected is ordinal
     * 0 but id 25.
     */
    public final static Property<QuestionListBean> isSelected =
            new Property<QuestionListBean>(__INSTANCE, 0, 25, boolean.class, "isSelected");

    public final static Property<QuestionListBean> isUsed =
            new Property<QuestionListBean>(__INSTANCE, 1, 26, int.class, "isUsed");

    /**
     * The trailing true marks mid as the key property and "mid" is its database name;
     * __ID_PROPERTY and the id getter both lead back to it.
     */
    public final static Property<QuestionListBean> mid =
            new Property<QuestionListBean>(__INSTANCE, 2, 1, long.class, "mid", true, "mid");

    public final static Property<QuestionListBean> currentIndex =
            new Property<QuestionListBean>(__INSTANCE, 3, 2, int.class, "currentIndex");

    public final static Property<QuestionListBean> classificationOneType =
            new Property<QuestionListBean>(__INSTANCE, 4, 3, int.class, "classificationOneType");

    public final static Property<QuestionListBean> titleDescribe =
            new Property<QuestionListBean>(__INSTANCE, 5, 7, String.class, "titleDescribe");

    public final static Property<QuestionListBean> updateDate =
            new Property<QuestionListBean>(__INSTANCE, 6, 9, String.class, "updateDate");

    public final static Property<QuestionListBean> testPaperId =
            new Property<QuestionListBean>(__INSTANCE, 7, 10, String.class, "testPaperId");

    public final static Property<QuestionListBean> title =
            new Property<QuestionListBean>(__INSTANCE, 8, 11, String.class, "title");

    public final static Property<QuestionListBean> type =
            new Property<QuestionListBean>(__INSTANCE, 9, 12, int.class, "type");

    public final static Property<QuestionListBean> topicType =
            new Property<QuestionListBean>(__INSTANCE, 10, 13, String.class, "topicType");

    public final static Property<QuestionListBean> fraction =
            new Property<QuestionListBean>(__INSTANCE, 11, 14, float.class, "fraction");

    public final static Property<QuestionListBean> mp3seconds =
            new Property<QuestionListBean>(__INSTANCE, 12, 15, String.class, "mp3seconds");

    public final static Property<QuestionListBean> isDeleted =
            new Property<QuestionListBean>(__INSTANCE, 13, 16, int.class, "isDeleted");

    public final static Property<QuestionListBean> titleDescription =
            new Property<QuestionListBean>(__INSTANCE, 14, 17, String.class, "titleDescription");

    public final static Property<QuestionListBean> httpid =
            new Property<QuestionListBean>(__INSTANCE, 15, 18, String.class, "httpid");

    public final static Property<QuestionListBean> mp3Url =
            new Property<QuestionListBean>(__INSTANCE, 16, 19, String.class, "mp3Url");

    public final static Property<QuestionListBean> createDate =
            new Property<QuestionListBean>(__INSTANCE, 17, 20, String.class, "createDate");

    public final static Property<QuestionListBean> deleteDate =
            new Property<QuestionListBean>(__INSTANCE, 18, 21, String.class, "deleteDate");

    public final static Property<QuestionListBean> imgUrl =
            new Property<QuestionListBean>(__INSTANCE, 19, 22, String.class, "imgUrl");

    public final static Property<QuestionListBean> isshowdetail =
            new Property<QuestionListBean>(__INSTANCE, 20, 23, boolean.class, "isshowdetail");

    public final static Property<QuestionListBean> testOptions =
            new Property<QuestionListBean>(__INSTANCE, 21, 24, String.class, "testOptions");

    /**
     * Ids need not follow ordinal order: classificationOneId is ordinal 22 with id 28, while
     * questionType below is ordinal 23 with id 27.
     */
    public final static Property<QuestionListBean> classificationOneId =
            new Property<QuestionListBean>(__INSTANCE, 22, 28, int.class, "classificationOneId");

    public final static Property<QuestionListBean> questionType =
            new Property<QuestionListBean>(__INSTANCE, 23, 27, int.class, "questionType");

    /**
     * Lists the properties in ordinal order, 0 through 23, and must come after them; declared
     * earlier it would fill with nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<QuestionListBean>[] __ALL_PROPERTIES = new Property[] {
            isSelected,
            isUsed,
            mid,
            currentIndex,
            classificationOneType,
            titleDescribe,
            updateDate,
            testPaperId,
            title,
            type,
            topicType,
            fraction,
            mp3seconds,
            isDeleted,
            titleDescription,
            httpid,
            mp3Url,
            createDate,
            deleteDate,
            imgUrl,
            isshowdetail,
            testOptions,
            classificationOneId,
            questionType
    };

    /**
     * Alias for mid, so generic code can find the key without knowing its field name.
     */
    public final static Property<QuestionListBean> __ID_PROPERTY = mid;

    /**
     * Standalone to-many relation with relation id 1; the store reaches the entity's list through
     * getTestQuestionThreeVOList.
     */
    public final static RelationInfo<QuestionListBean, TestQuestionThreeVO> testQuestionThreeVOList = new RelationInfo<QuestionListBean, TestQuestionThreeVO>(__INSTANCE, TestQuestionThreeVO_.__INSTANCE,
        new ToManyGetter<QuestionListBean>() {
            @Override
            public List<TestQuestionThreeVO> getToMany(QuestionListBean entity) {
               return entity.getTestQuestionThreeVOList();
            }
        }, 1);

    /**
     * Backlink: this list keeps no links of its own but is derived from the TestQuestionThreeVO
     * objects whose question ToOne, stored in TestQuestionThreeVO_.questionId, points at this
     * QuestionListBean.
     */
    public final static RelationInfo<QuestionListBean, TestQuestionThreeVO> dbtestQuestionThreeVOList = new RelationInfo<QuestionListBean, TestQuestionThreeVO>(__INSTANCE, TestQuestionThreeVO_.__INSTANCE,
    new ToManyGetter<QuestionListBean>() {
        @Override
        public List<TestQuestionThreeVO> getToMany(QuestionListBean entity) {
            return entity.dbtestQuestionThreeVOList;
        }
    }, TestQuestionThreeVO_.questionId, new ToOneGetter<TestQuestionThreeVO>() {
        @Override
        public ToOne<QuestionListBean> getToOne(TestQuestionThreeVO entity) {
            return entity.question;
        }
    });

    /**
     * These overrides return the static constants above, so every caller shares the same objects.
     */
    @Override
    public Class<QuestionListBean> getEntityClass() {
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
    public Property<QuestionListBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<QuestionListBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<QuestionListBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<QuestionListBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns mid, the field marked as the key above.
     */
    static final class QuestionListBeanIdGetter implements IdGetter<QuestionListBean> {
        @Override
        public long getId(QuestionListBean object) {
            return object.getMid();
        }
    }

}
