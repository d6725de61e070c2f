package com.example.open_teach.homeworktest.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_teach.homeworktest.bean.ReQuireMentBean
import com.example.open_teach.homeworktest.bean.SendHomeWorkResultBean
import com.example.open_teach.login.bean.GradeListBean
import com.example.open_teach.main.api.IMainRequest
import com.example.open_teach.main.bean.ClassListBean
import com.example.open_teach.main.bean.RemoveClassBean
import com.example.open_teach.main.bean.SendNoticeBean
import com.example.open_teach.myclass.bean.CreateClassBean
import com.example.open_teach.myclass.bean.StudentListBean

/**
 * Requests go through IMainRequest, so class and notice calls share this model with homework
 * sending.
 */
class SendHomeWorkModel : BaseMvpModel<IMainRequest>() {
    /**
     * 查询编辑班级学生列表
     * classId	Long	是	班级ID
     */
    fun getStudentList(classId: Long, dataCall: MyCallBack<StudentListBean>) {
        // The API takes the class ID as a string, so the Long is converted here.
        getDateByFunction(dataCall) { getStudentList(classId.toString()) }
    }

    /**
     *
    type	String	是	布置对象类型:1班级,2学生
    paperId	        String	是	试卷ID
    name	            String	否	班级或学生名称，根据考试类型
    teachingEditionId	String	是	年级id
    assignId	        String	否	分配Id
    studentIds	String	否	学生集合
    threeIds	String	否	三级目录
    oneIds	String	否	1级目录
    requirement	String	否	要求(上传并批阅为1时必需)
    remark	        String	否	备注信息
    receiveTime	    String	是	接收时间
    sendTime	    String	是	发送时间
    classIds	String	是	班级集合  ，布置组卷时不需要传班级，其他情况都需要
     */
    fun sendHomeWork(
        type: String,
        studentIds: String,
        threeIds: String,
        oneIds: String,
        paperId: String,
        assignId: String,
        name: String,
        teachingEditionId: String,
        requirement: String,
        remark: String,
        receiveTime: String,
        sendTime: String,
        dataCall: MyCallBack<SendHomeWorkResultBean>,
        classIds: String = ""
    ) {
        // Arguments are passed in the API's order, which differs from the declaration order above;
        // reordering either side silently mixes up string fields.
        getDateByFunction(dataCall) {
            // classIds defaults to empty for assigning a composed paper, where no class list is
            // sent; every other assignment must pass it.
            sendHomeWork(
                type,
                studentIds,
                threeIds,
                oneIds,
                paperId,
                assignId,
                name,
                teachingEditionId,
                requirement,
                remark,
                receiveTime,
                sendTime,
                classIds
            )
        }
    }

    /**
     * 获取习题检测提交要求
     */
    fun getRequirement(dataCall: MyCallBack<ReQuireMentBean>) {
        getDateByFunction(dataCall) {
            getRequirement()
        }
    }

    /**
     * 获取版本年级列表
     */
    fun getTeachEdition(dataCall: MyCallBack<GradeListBean>) {
        getDateByFunction(dataCall) {
            getTeachEditionList()
        }
    }

    /**
     * 编辑班级
     */
    fun editClassMethod(param: Map<String, Any>, dataCall: MyCallBack<CreateClassBean>) {
        getDateByFunction(dataCall) {
            // The map is sent as-is; keys must match the names the edit endpoint expects.
            editClass(param)
        }
    }

    /**
     * 发送公告
     */
    fun sendNotice(classId: String, classesNotice: String, dataCall: MyCallBack<SendNoticeBean>) {
        getDateByFunction(dataCall) {
            sendNotice(classId, classesNotice)
        }
    }

    /**
     * 班级列表，每页100条
     */
    fun getClassLists(page: Int, dataCall: MyCallBack<ClassListBean>) {
        getDateByFunction(dataCall) {
            // The page size is fixed at 100, so callers only advance the page number.
            getClassList(page.toString(), "100")
        }
    }

    //删除班级
    fun removeClass(classIds: String, dataCall: MyCallBack<RemoveClassBean>) {
        getDateByFunction(dataCall) {
            // classIds is forwarded unchanged as one string, so several classes must already be
            // joined by the caller.
            removeClass(classIds)
        }
    }
}
