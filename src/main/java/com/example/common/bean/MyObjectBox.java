/*
 * Describes the ObjectBox schema of four entities, QuestionListBean, SertchBean, TestQuestionFour
 * and TestQuestionThreeVO, and returns a store builder for it. builder() serializes the model
 * through getModel(), then registers the matching entity info objects. getModel() records the
 * highest entity, index and relation ids, then passes the shared ModelBuilder to one method per
 * entity. Each of those declares the entity's id and uid, its properties with type codes, ids and
 * flags, and its relations, then calls entityDone(). The ids and uids identify every entity,
 * property, index and relation in the stored schema, so they must stay consistent with the entity
 * classes.
 */
package com.example.common.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // There is one registration here per entity built in getModel(), so adding an entity means
        // adding both its model method and its registration.
        builder.entity(QuestionListBean_.__INSTANCE);
        builder.entity(SertchBean_.__INSTANCE);
        builder.entity(TestQuestionFour_.__INSTANCE);
        builder.entity(TestQuestionThreeVO_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        // The last ids must equal the highest ones declared below: entity 4 with this uid is
        // TestQuestionThreeVO.
        modelBuilder.lastEntityId(4, 7845623408022923406L);
        // Index 2 with this uid is the index on TestQuestionThreeVO.questionId; index 1 belongs to
        // TestQuestionFour.threeId.
        modelBuilder.lastIndexId(2, 7827371921155236389L);
        // Relation 2 is testQuestionFourList in TestQuestionThreeVO; relation 1 is
        // QuestionListBean's testQuestionThreeVOList.
        modelBuilder.lastRelationId(2, 4122140511132801437L);

        // Each method closes its entity with entityDone() before the next one opens another entity
        // on the shared builder.
        buildEntityQuestionListBean(modelBuilder);
        buildEntitySertchBean(modelBuilder);
        buildEntityTestQuestionFour(modelBuilder);
        buildEntityTestQuestionThreeVO(modelBuilder);

        // Serializes the collected model into the bytes that the BoxStoreBuilder constructor
        // takes.
        return modelBuilder.build();
    }

    private static void buildEntityQuestionListBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("QuestionListBean");
        // lastPropertyId repeats classificationOneId's id and uid (28), the highest property id
        // here; ids 4, 5, 6 and 8 are unused, and a new property must take an id above 28 and
        // update this call.
        entityBuilder.id(1, 2686567911212224356L).lastPropertyId(28, 2147995067196201799L);
        entityBuilder.flags(1);

        // The second argument is the property type code, matching QuestionListBeanCursor: type 9
        // properties are written as Strings, fraction (7) as a float, and isSelected and
        // isshowdetail (1) as 0 or 1. Flag 4 is on every property of type 1, 5, 6, 7 or 8 except
        // the ID properties, and on no type 9 property.
        entityBuilder.property("isSelected", 1).id(25, 2938905534705306742L).flags(4);
        entityBuilder.property("isUsed", 5).id(26, 5842090304780376410L).flags(4);
        // Flag 1 marks the ID property; the cursor's put reads it through getMid and writes the
        // stored id back with setMid.
        entityBuilder.property("mid", 6).id(1, 367643749696027422L).flags(1);                 // AUTO IDENTITY
        entityBuilder.property("currentIndex", 5).id(2, 3824655855082298424L).flags(4);
        entityBuilder.property("classificationOneType", 5).id(3, 8584602580602586157L).flags(4);
        // Properties are not listed in id order, so each is identified by its id and uid, not by
        // its position.
        entityBuilder.property("titleDescribe", 9).id(7, 8474523621299890711L);
        entityBuilder.property("updateDate", 9).id(9, 8839254251809701026L);
        entityBuilder.property("testPaperId", 9).id(10, 2469459989404267176L);
        entityBuilder.property("title", 9).id(11, 7070394557082014504L);
        entityBuilder.property("type", 5).id(12, 2413708179011468192L).flags(4);
        entityBuilder.property("topicType", 9).id(13, 1529657229366694485L);
        entityBuilder.property("fraction", 7).id(14, 2734572499872951237L).flags(4);
        entityBuilder.property("mp3seconds", 9).id(15, 1667472271933040801L);
        entityBuilder.property("isDeleted", 5).id(16, 7946404474472628675L).flags(4);
        entityBuilder.property("titleDescription", 9).id(17, 4225249504423328522L);
        entityBuilder.property("httpid", 9).id(18, 5408529019317792027L);
        entityBuilder.property("mp3Url", 9).id(19, 8740539267290821687L);
        entityBuilder.property("createDate", 9).id(20, 1688145858955516399L);
        entityBuilder.property("deleteDate", 9).id(21, 971631571106638621L);
        entityBuilder.property("imgUrl", 9).id(22, 5160770677968050981L);
        entityBuilder.property("isshowdetail", 1).id(23, 4693445713059347071L).flags(4);
        entityBuilder.property("testOptions", 9).id(24, 687308033696626907L);
        entityBuilder.property("classificationOneId", 5).id(28, 2147995067196201799L).flags(4);
        entityBuilder.property("questionType", 5).id(27, 1668180905919472506L).flags(4);

        // Relation id 1 with its uid targets entity 4, TestQuestionThreeVO, by id and uid; the
        // cursor applies this list after the entity itself is stored.
        entityBuilder.relation("testQuestionThreeVOList", 1, 599549060149592001L, 4, 7845623408022923406L);

        entityBuilder.entityDone();
    }

    private static void buildEntitySertchBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SertchBean");
        // SertchBean sets no entity flags, and its highest property id, 3, is keyType.
        entityBuilder.id(2, 5278785159289419813L).lastPropertyId(3, 3244603371672699957L);
        entityBuilder.property("S_ID", 6).secondaryName("id").id(1, 3358159901745690605L).flags(1);         // AUTO IDENTITY
        entityBuilder.property("S_keyname", 9).secondaryName("keyname").id(2, 4703862298641954508L);
        entityBuilder.property("keyType", 5).id(3, 3244603371672699957L).flags(4);
        entityBuilder.entityDone();
    }

    private static void buildEntityTestQuestionFour(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TestQuestionFour");
        // lastPropertyId 17 is threeId, the relation property at the end of this entity.
        entityBuilder.id(3, 3345259005846257457L).lastPropertyId(17, 4115341246828176583L);
        entityBuilder.flags(1);
        entityBuilder.property("isselected", 1).id(1, 4212554300796416579L).flags(4);
        // Unlike QuestionListBean, where the date properties are type 9, updateDate, createDate
        // and deleteDate here are type 6 with flag 4.
        entityBuilder.property("updateDate", 6).id(2, 6988391535212221809L).flags(4);
        entityBuilder.property("isDeleted", 5).id(3, 3699867832863449931L).flags(4);
        entityBuilder.property("testQuestionThreeId", 9).id(4, 7389854268144437801L);
        // dbid is type 6 like mid but carries flag 4, so only mid has the ID flag.
        entityBuilder.property("dbid", 6).id(5, 8261693604950182773L).flags(4);
        entityBuilder.property("mid", 6).id(6, 1364804207097720923L).flags(1);                 // AUTO IDENTITY
        entityBuilder.property("httpid", 9).id(7, 8374224821488022532L);
        entityBuilder.property("sort", 5).id(8, 5892937031747566640L).flags(4);
        entityBuilder.property("type", 5).id(9, 6397434073428912840L).flags(4);
        entityBuilder.property("createDate", 6).id(10, 9132836764702418791L).flags(4);
        entityBuilder.property("deleteDate", 6).id(11, 1739437628604392163L).flags(4);
        entityBuilder.property("questionDescribe", 9).id(12, 5415989563225725837L);
        entityBuilder.property("isTrueAnswer", 5).id(13, 6721701590320823436L).flags(4);
        entityBuilder.property("testQuestionOneId", 9).id(14, 3170334604977879378L);
        entityBuilder.property("option", 9).id(15, 3170541964276002897L);
        entityBuilder.property("imgUrl", 9).id(16, 6273300131823490628L);
        // A type 11 property holding the target id of a to-one link to TestQuestionThreeVO; 1548
        // is the same flag set used on questionId, and indexId gives it index 1.
        entityBuilder.property("threeId", "TestQuestionThreeVO", "three", 11).id(17, 4115341246828176583L).flags(1548).indexId(1, 3631165410610271027L);
        entityBuilder.entityDone();
    }

    private static void buildEntityTestQuestionThreeVO(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TestQuestionThreeVO");
        // lastPropertyId 51 is type, the highest id here; property ids 18 to 25, 43, 44 and 49 are
        // unused.
        entityBuilder.id(4, 7845623408022923406L).lastPropertyId(51, 2758914067789588051L);
        entityBuilder.flags(1);
        entityBuilder.property("isPass", 5).id(48, 9221584440250778825L).flags(4);
        entityBuilder.property("isShowStudentAnsWer", 1).id(1, 2032400585719386229L).flags(4);
        entityBuilder.property("isShowAnalysis", 1).id(2, 1618760192567061053L).flags(4);
        entityBuilder.property("hasresult", 1).id(3, 8431532640859637885L).flags(4);
        entityBuilder.property("testResult", 9).id(4, 6665633858378364571L);
        entityBuilder.property("phoneticSymbols", 9).id(5, 5506898538637922206L);
        entityBuilder.property("translate", 9).id(6, 3485094701516768811L);
        entityBuilder.property("keyAnswers", 9).id(7, 3665292576958476043L);
        entityBuilder.property("standardAnswer", 9).id(8, 5820260201502051156L);
        entityBuilder.property("imgUrl", 9).id(9, 7135575188658019924L);
        entityBuilder.property("studentMp3Length", 9).id(10, 121551787560154989L);
        entityBuilder.property("studentMp3Url", 9).id(11, 7364186747727138933L);
        entityBuilder.property("studentAnswers", 9).id(12, 8055499416238724052L);
        entityBuilder.property("studentFraction", 8).id(13, 394820801637192354L).flags(4);
        entityBuilder.property("isAnsWerQuestion", 1).id(46, 1876172839107748316L).flags(4);
        entityBuilder.property("correctType", 5).id(14, 7709241605408679022L).flags(4);
        entityBuilder.property("classificationOneType", 5).id(15, 6385440486199183930L).flags(4);
        entityBuilder.property("mp3OpTime", 9).id(16, 1813213814503845230L);
        entityBuilder.property("mp3EdTime", 9).id(17, 4248811126381316387L);
        entityBuilder.property("updateDate", 6).id(26, 5588480463875818103L).flags(4);
        entityBuilder.property("answerTime", 5).id(27, 1490632729750732078L).flags(4);
        entityBuilder.property("mp3TimeLength", 5).id(28, 8849784658041603384L).flags(4);
        entityBuilder.property("sort", 5).id(29, 9082622777705695416L).flags(4);
        entityBuilder.property("analysis", 9).id(30, 279297699587812192L);
        entityBuilder.property("testQuestionOneId", 6).id(31, 3123028453888662371L).flags(4);
        entityBuilder.property("questionDescribe", 9).id(32, 1675795423898404220L);
        entityBuilder.property("fraction", 8).id(33, 6675018353470760202L).flags(4);
        entityBuilder.property("topicType", 9).id(34, 6266744635749186958L);
        entityBuilder.property("isDeleted", 5).id(35, 351849490229920064L).flags(4);
        entityBuilder.property("mid", 6).id(36, 4066668219046180361L).flags(1);// AUTO IDENTITY
        entityBuilder.property("httpid", 6).id(37, 6093748553521507755L).flags(4);
        entityBuilder.property("answerNumber", 5).id(38, 3876026964953849587L).flags(4);
        entityBuilder.property("mp3Url", 9).id(39, 5409166805059307880L);
        entityBuilder.property("readyTimeLength", 9).id(40, 6012688817408170688L);
        entityBuilder.property("createDate", 6).id(41, 2362689837388449217L).flags(4);
        entityBuilder.property("deleteDate", 6).id(42, 5236606985612339574L).flags(4);
        entityBuilder.property("isUsed", 5).id(47, 5501936932655141915L).flags(4);
        entityBuilder.property("type", 5).id(51, 2758914067789588051L).flags(4);
        entityBuilder.property("threeType", 5).id(50, 6279118948967498923L).flags(4);
        // questionId links each TestQuestionThreeVO to a QuestionListBean and is indexed as index
        // 2, the id recorded by lastIndexId.
        entityBuilder.property("questionId", "QuestionListBean", "question", 11).id(45, 807632015156423104L).flags(1548).indexId(2, 7827371921155236389L);
        // Relation 2 targets entity 3, TestQuestionFour, and is the relation recorded by
        // lastRelationId.
        entityBuilder.relation("testQuestionFourList", 2, 4122140511132801437L, 3, 3345259005846257457L);
        entityBuilder.entityDone();
    }
}
