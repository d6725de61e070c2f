/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. This is its seed data: the content the app only reads (stages, grades, class numbers,
 * textbook editions), two teachers (one approved with one class, one whose review failed), a few students, and a few homework results that
 * the class learning report is computed from. Java 8 has no text blocks, so the seed is a string.
 */
package com.example.stubserver;

final class Seed {
    private Seed() {
    }

    /** Homework times are "daysAgo" counted from the moment the server starts. */
    static final String JSON = ""
            + "{"
            + "'grades':["
            + "  {'id':1,'name':'一年级','stage':1},{'id':2,'name':'二年级','stage':1},"
            + "  {'id':3,'name':'三年级','stage':1},{'id':4,'name':'四年级','stage':1},"
            + "  {'id':5,'name':'五年级','stage':1},{'id':6,'name':'六年级','stage':1},"
            + "  {'id':7,'name':'七年级','stage':2},{'id':8,'name':'八年级','stage':2},"
            + "  {'id':9,'name':'九年级','stage':2},"
            + "  {'id':10,'name':'高一','stage':3},{'id':11,'name':'高二','stage':3},"
            + "  {'id':12,'name':'高三','stage':3}],"
            + "'classNumbers':["
            + "  {'id':1,'name':'1班'},{'id':2,'name':'2班'},{'id':3,'name':'3班'},{'id':4,'name':'4班'},"
            + "  {'id':5,'name':'5班'},{'id':6,'name':'6班'},{'id':7,'name':'7班'},{'id':8,'name':'8班'},"
            + "  {'id':9,'name':'9班'},{'id':10,'name':'10班'}],"
            + "'editions':["
            + "  {'id':1,'name':'人教版（PEP）'},{'id':2,'name':'外研版（三起）'},"
            + "  {'id':3,'name':'译林版'},{'id':4,'name':'北师大版'}],"
            + "'schools':["
            + "  {'id':1,'name':'阳光实验小学','provinceCode':110000,'provinceName':'北京市',"
            + "   'cityCode':110100,'cityName':'北京市','districtId':110105,'districtName':'朝阳区'},"
            + "  {'id':2,'name':'西湖区求是小学','provinceCode':330000,'provinceName':'浙江省',"
            + "   'cityCode':330100,'cityName':'杭州市','districtId':330106,'districtName':'西湖区'}],"
            + "'teachers':["
            + "  {'id':1,'phone':'13800000000','password':'123456','name':'王丽',"
            + "   'isImprove':1,'status':2,'schoolId':1},"
            + "  {'id':2,'phone':'13800000002','password':'123456','name':'李强',"
            + "   'isImprove':1,'status':3,'auditMessage':'所填学校与教师证信息不符，请重新提交','schoolId':1}],"
            + "'students':["
            + "  {'id':1,'studentNo':20230001,'name':'张小明','password':'111111','telephone':'13900000001','parentTel':'13700000001','sex':'男'},"
            + "  {'id':2,'studentNo':20230002,'name':'李华','password':'222222','telephone':'13900000002','parentTel':'13700000002','sex':'女'},"
            + "  {'id':3,'studentNo':20230003,'name':'王芳','password':'333333','telephone':'13900000003','parentTel':'13700000003','sex':'女'},"
            + "  {'id':4,'studentNo':20230004,'name':'赵磊','password':'444444','telephone':'13900000004','parentTel':'13700000004','sex':'男'},"
            + "  {'id':5,'studentNo':20230005,'name':'陈静','password':'555555','telephone':'13900000005','parentTel':'13700000005','sex':'女'}],"
            + "'classes':["
            + "  {'id':1001,'teacherId':1,'gradeId':3,'classNumId':2,'editionId':1,'no':'100001',"
            + "   'notice':'本周五前完成 Unit 1 单词跟读。'}],"
            + "'members':["
            + "  {'id':1,'classId':1001,'studentId':1},{'id':2,'classId':1001,'studentId':2},"
            + "  {'id':3,'classId':1001,'studentId':3}],"
            + "'homework':["
            + "  {'id':1,'classId':1001,'title':'Unit 1 单词跟读','daysAgo':3},"
            + "  {'id':2,'classId':1001,'title':'Unit 1 句子练习','daysAgo':10},"
            + "  {'id':3,'classId':1001,'title':'Starter 单元测试','daysAgo':45}],"
            + "'results':["
            + "  {'homeworkId':1,'studentId':1,'score':92},{'homeworkId':1,'studentId':2,'score':78},"
            + "  {'homeworkId':2,'studentId':1,'score':85},{'homeworkId':2,'studentId':3,'score':60},"
            + "  {'homeworkId':3,'studentId':1,'score':100},{'homeworkId':3,'studentId':2,'score':100}]"
            + "}";

    /**
     * Textbook content (read by TextbookApi): books of an edition and stage, their units, the
     * units' lessons ("hours", the app's classificationFour; type 1 practice, 2 unit test), each
     * lesson's question groups ("ones"; topicType 1 words, 2 sentences, 3 texts, 4 listening,
     * 5 speaking, 6 written; kindId/kind the question type) and their items ("threes"; a choice's
     * options, '|'-separated).
     */
    static final String TEXTBOOK = ""
            + "{"
            + "'books':["
            + "  {'id':11,'editionId':1,'stage':1,'name':'三年级上册'},{'id':12,'editionId':1,'stage':1,'name':'三年级下册'},"
            + "  {'id':13,'editionId':3,'stage':1,'name':'四年级上册'},{'id':21,'editionId':1,'stage':2,'name':'七年级上册'}],"
            + "'units':["
            + "  {'id':101,'bookId':11,'name':'Unit 1 Hello!'},{'id':102,'bookId':11,'name':'Unit 2 Colours'},"
            + "  {'id':111,'bookId':12,'name':'Unit 1 Welcome back'}],"
            + "'hours':["
            + "  {'id':1001,'unitId':101,'type':1,'name':'Part A Let us talk'},"
            + "  {'id':1002,'unitId':101,'type':1,'name':'Part B Let us learn'},"
            + "  {'id':1003,'unitId':101,'type':2,'name':'Unit 1 单元测试'},"
            + "  {'id':1011,'unitId':102,'type':1,'name':'Part A Let us learn'}],"
            + "'ones':["
            + "  {'id':5001,'fourId':1001,'topicType':'1','title':'单词跟读'},"
            + "  {'id':5002,'fourId':1001,'topicType':'2','title':'句子跟读'},"
            + "  {'id':5003,'fourId':1001,'topicType':'3','title':'课文朗读'},"
            + "  {'id':5004,'fourId':1002,'topicType':'1','title':'单词跟读'},"
            + "  {'id':5011,'fourId':1003,'topicType':'4','kindId':41,'kind':'听音选图','title':'听录音，选出你听到的单词'},"
            + "  {'id':5012,'fourId':1003,'topicType':'4','kindId':42,'kind':'听音判断','title':'听录音，判断对错'},"
            + "  {'id':5013,'fourId':1003,'topicType':'5','kindId':51,'kind':'单词朗读','title':'朗读下列单词'},"
            + "  {'id':5014,'fourId':1003,'topicType':'6','kindId':61,'kind':'单项选择','title':'选出正确的答案'}],"
            + "'threes':["
            + "  {'id':101,'oneId':5001,'text':'hello','translate':'你好'},{'id':102,'oneId':5001,'text':'goodbye','translate':'再见'},"
            + "  {'id':103,'oneId':5001,'text':'ruler','translate':'尺子'},"
            + "  {'id':104,'oneId':5002,'text':'Hello! I am Wu Yifan.','translate':'你好！我是吴一凡。'},"
            + "  {'id':105,'oneId':5002,'text':'Goodbye, Miss White.','translate':'再见，怀特小姐。'},"
            + "  {'id':106,'oneId':5003,'text':'Hi, I am Sarah. Hello, I am Wu Yifan.','translate':'嗨，我是萨拉。你好，我是吴一凡。'},"
            + "  {'id':107,'oneId':5004,'text':'pencil','translate':'铅笔'},{'id':108,'oneId':5004,'text':'eraser','translate':'橡皮'},"
            + "  {'id':111,'oneId':5011,'text':'A. cat  B. dog','options':'cat|dog','translate':'A'},"
            + "  {'id':112,'oneId':5012,'text':'This is a red pen.','options':'T|F','translate':'T'},"
            + "  {'id':113,'oneId':5013,'text':'green','translate':'绿色'},{'id':114,'oneId':5014,'text':'— Hello! — ___','options':'Hi!|Goodbye!','translate':'Hi!'}]"
            + "}";
}
