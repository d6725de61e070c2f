/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. This is its seed data: the content the app only reads (stages, grades, class numbers,
 * textbook editions), one teacher with one class, a few students, and a few homework results that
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
            + "   'cityCode':110100,'cityName':'北京市','districtId':110105,'districtName':'朝阳区'}],"
            + "'teachers':["
            + "  {'id':1,'phone':'13800000000','password':'123456','name':'王丽',"
            + "   'isImprove':1,'status':2,'schoolId':1}],"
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
}
