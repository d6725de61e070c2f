/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. This is its in-memory data, one copy per server instance, and the rules that change
 * it. Callers hold the instance's lock (StubServer synchronizes on it).
 */
package com.example.stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class State {

    // ---- records (field names match the seed JSON) ----

    /** A grade, a class number or a textbook edition: the app's {id, name} lists. */
    static final class Named {
        int id;
        String name;
        int stage;
    }

    static final class School {
        long id;
        String name;
        int provinceCode;
        String provinceName;
        int cityCode;
        String cityName;
        long districtId;
        String districtName;
    }

    static final class Teacher {
        long id;
        String phone;
        String password;
        String name;
        String headPic = "";
        String idNumber = "";
        int isImprove;
        /** 0 new, 1 under review, 2 approved, 3 rejected (see auditMessage), 4 disabled, 6 cancelled. */
        int status;
        String auditMessage;
        long schoolId;
        long createDate;
    }

    static final class Student {
        long id;
        int studentNo;
        String name;
        String password;
        String telephone = "";
        String parentTel = "";
        String sex = "";
        String avatar = "";
        long createDate;
    }

    static final class Clazz {
        long id;
        long teacherId;
        int gradeId;
        int classNumId;
        int editionId;
        String no;
        String notice = "";
        long createDate;
        int version;
    }

    /** A student's place in a class (the app's classesStudentMiddleId). */
    static final class Member {
        long id;
        long classId;
        long studentId;
    }

    static final class Homework {
        long id;
        long classId;
        String title;
        int daysAgo;
        long assignTime;
    }

    /** A homework a student handed in, with its score. No result means not done. */
    static final class Result {
        long homeworkId;
        long studentId;
        double score;
    }

    private static final class SeedData {
        List<Named> grades;
        List<Named> classNumbers;
        List<Named> editions;
        List<School> schools;
        List<Teacher> teachers;
        List<Student> students;
        List<Clazz> classes;
        List<Member> members;
        List<Homework> homework;
        List<Result> results;
    }

    // ---- data ----

    final List<Named> grades;
    final List<Named> classNumbers;
    final List<Named> editions;
    private final Map<Long, School> schools = new HashMap<Long, School>();
    private final Map<Long, Teacher> teachers = new LinkedHashMap<Long, Teacher>();
    private final Map<Long, Student> students = new LinkedHashMap<Long, Student>();
    private final Map<Long, Clazz> classes = new LinkedHashMap<Long, Clazz>();
    private final Map<Long, Member> members = new LinkedHashMap<Long, Member>();
    private final List<Homework> homework = new ArrayList<Homework>();
    private final List<Result> results = new ArrayList<Result>();
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    private final Random random = new Random();

    private long nextClassId;
    private long nextMemberId;
    private long nextStudentId;
    private int nextStudentNo;
    private int nextClassNo;

    State() {
        long now = System.currentTimeMillis();
        SeedData seed = new Gson().fromJson(Seed.JSON, SeedData.class);
        grades = seed.grades;
        classNumbers = seed.classNumbers;
        editions = seed.editions;
        for (School s : seed.schools) schools.put(s.id, s);
        for (Teacher t : seed.teachers) {
            t.createDate = now;
            teachers.put(t.id, t);
        }
        for (Student s : seed.students) {
            s.createDate = now;
            students.put(s.id, s);
            nextStudentId = Math.max(nextStudentId, s.id + 1);
            nextStudentNo = Math.max(nextStudentNo, s.studentNo + 1);
        }
        for (Clazz c : seed.classes) {
            c.createDate = now;
            classes.put(c.id, c);
            nextClassId = Math.max(nextClassId, c.id + 1);
            nextClassNo = Math.max(nextClassNo, Integer.parseInt(c.no) + 1);
        }
        for (Member m : seed.members) {
            members.put(m.id, m);
            nextMemberId = Math.max(nextMemberId, m.id + 1);
        }
        for (Homework h : seed.homework) {
            h.assignTime = now - h.daysAgo * 86400000L;
            homework.add(h);
        }
        results.addAll(seed.results);
    }

    // ---- accounts ----

    /** Password login: returns a new token mapped to the teacher. */
    String login(String phone, String password) {
        if (phone.isEmpty() || password.isEmpty()) throw new Call.Fail(500, "账号和密码不能为空");
        for (Teacher t : teachers.values()) {
            if (t.phone.equals(phone)) {
                if (!t.password.equals(password)) throw new Call.Fail(500, "账号或密码错误");
                return tokenFor(t);
            }
        }
        throw new Call.Fail(500, "该账号未注册");
    }

    /** Code login: the code must be the last one sent to this phone. */
    String loginByCode(String phone, String code) {
        Teacher t = teacherByPhone(phone);
        if (t == null) throw new Call.Fail(500, "该账号未注册");
        useSms(phone, code);
        return tokenFor(t);
    }

    String tokenFor(Teacher t) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, t.id);
        return token;
    }

    Teacher teacherByPhone(String phone) {
        for (Teacher t : teachers.values()) if (t.phone.equals(phone)) return t;
        return null;
    }

    /** A new account with the code sent to its phone; it still has to complete its profile. */
    Teacher register(String phone, String code, String password) {
        if (teacherByPhone(phone) != null) throw new Call.Fail(500, "该手机号已注册");
        if (password.length() < 6) throw new Call.Fail(500, "请设置6-20位的登录密码");
        useSms(phone, code);
        Teacher t = new Teacher();
        t.id = teachers.size() + 1;
        while (teachers.containsKey(t.id)) t.id++;
        t.phone = phone;
        t.password = password;
        t.name = "";
        t.createDate = System.currentTimeMillis();
        teachers.put(t.id, t);
        return t;
    }

    /** Uploaded files by their address under the server (files/upload/<n>.<ext>). */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    /** Keeps an uploaded file under a new address, with the extension of its name. */
    String upload(String name, byte[] bytes) {
        int dot = name.lastIndexOf('.');
        String path = "files/upload/" + (uploads.size() + 1) + (dot < 0 ? "" : name.substring(dot));
        uploads.put(path, bytes);
        return path;
    }

    /** The SMS gateway of the stand-in: the last code sent to each phone, until it is used. */
    final Map<String, String> smsCodes = new HashMap<String, String>();

    void sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Call.Fail(500, "手机号格式不正确");
        smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
    }

    void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new Call.Fail(500, "验证码错误");
    }

    void useSms(String phone, String code) {
        checkSms(phone, code);
        smsCodes.remove(phone);
    }

    List<School> schoolsIn(long districtId) {
        List<School> list = new ArrayList<School>();
        for (School s : schools.values()) if (s.districtId == districtId) list.add(s);
        return list;
    }

    Teacher teacherByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : teachers.get(id);
    }

    Teacher teacher(long id) {
        return teachers.get(id);
    }

    void logout(String token) {
        tokens.remove(token);
    }

    /** A cancelled account is gone with its sessions. */
    void removeTeacher(Teacher t) {
        teachers.remove(t.id);
        tokens.values().removeAll(Collections.singleton(t.id));
    }

    School school(long id) {
        return schools.get(id);
    }

    Student student(long id) {
        return students.get(id);
    }

    // ---- constants ----

    Named grade(int id) {
        return find(grades, id);
    }

    Named classNumber(int id) {
        return find(classNumbers, id);
    }

    Named edition(int id) {
        return find(editions, id);
    }

    private static Named find(List<Named> list, int id) {
        for (Named n : list) if (n.id == id) return n;
        return null;
    }

    String className(Clazz c) {
        Named g = grade(c.gradeId);
        Named n = classNumber(c.classNumId);
        return (g == null ? "" : g.name) + (n == null ? "" : n.name);
    }

    // ---- classes ----

    /** The teacher's classes, newest first. */
    List<Clazz> classesOf(Teacher t) {
        List<Clazz> list = new ArrayList<Clazz>();
        for (Clazz c : classes.values()) if (c.teacherId == t.id) list.add(c);
        Collections.reverse(list);
        return list;
    }

    Clazz ownedClass(Teacher t, long id) {
        Clazz c = classes.get(id);
        if (c == null || c.teacherId != t.id) throw new Call.Fail(500, "班级不存在");
        return c;
    }

    Clazz clazz(long id) {
        return classes.get(id);
    }

    Clazz classByNo(String no) {
        for (Clazz c : classes.values()) if (c.no.equals(no)) return c;
        return null;
    }

    List<Member> membersOf(long classId) {
        List<Member> list = new ArrayList<Member>();
        for (Member m : members.values()) if (m.classId == classId) list.add(m);
        return list;
    }

    Member member(long id) {
        return members.get(id);
    }

    /** The first class (in insertion order) the student belongs to, or null. */
    Clazz classOfStudent(long studentId) {
        for (Member m : members.values()) if (m.studentId == studentId) return classes.get(m.classId);
        return null;
    }

    Clazz createClass(Teacher t, int gradeId, int classNumId, int editionId, String notice,
                      Collection<Long> studentIds, Collection<Long> replacing) {
        if (grade(gradeId) == null || classNumber(classNumId) == null) throw new Call.Fail(500, "请选择班级");
        if (edition(editionId) == null) throw new Call.Fail(500, "请选择教材");
        for (Clazz c : classesOf(t)) {
            if (c.gradeId == gradeId && c.classNumId == classNumId && !replacing.contains(c.id)) {
                throw new Call.Fail(500, "班级“" + className(c) + "”已存在");
            }
        }
        Clazz c = new Clazz();
        c.id = nextClassId++;
        c.teacherId = t.id;
        c.gradeId = gradeId;
        c.classNumId = classNumId;
        c.editionId = editionId;
        c.no = String.valueOf(nextClassNo++);
        c.notice = notice;
        c.createDate = System.currentTimeMillis();
        classes.put(c.id, c);
        for (Long sid : studentIds) {
            if (students.containsKey(sid)) join(c.id, sid);
        }
        return c;
    }

    /** Merging makes a new class with all students of the merged ones; those classes go away. */
    Clazz mergeClasses(Teacher t, int gradeId, int classNumId, int editionId, String notice, List<Long> classIds) {
        Set<Long> ids = new LinkedHashSet<Long>(classIds);
        if (ids.size() < 2) throw new Call.Fail(500, "合并的班级不能少于2个");
        Set<Long> studentIds = new LinkedHashSet<Long>();
        for (Long id : ids) {
            ownedClass(t, id);
            for (Member m : membersOf(id)) studentIds.add(m.studentId);
        }
        if (studentIds.isEmpty()) throw new Call.Fail(500, "合并的班级人数为0不能合并");
        Clazz merged = createClass(t, gradeId, classNumId, editionId, notice, studentIds, ids);
        for (Long id : ids) deleteClass(id);
        return merged;
    }

    void setNotice(Clazz c, String notice) {
        c.notice = notice;
        c.version++;
    }

    void setEdition(Clazz c, int editionId) {
        if (edition(editionId) == null) throw new Call.Fail(500, "教材不存在");
        c.editionId = editionId;
        c.version++;
    }

    int removeClasses(Teacher t, List<Long> ids) {
        for (Long id : ids) ownedClass(t, id);
        int n = 0;
        for (Long id : new LinkedHashSet<Long>(ids)) {
            deleteClass(id);
            n++;
        }
        return n;
    }

    private void deleteClass(long id) {
        classes.remove(id);
        for (Member m : membersOf(id)) members.remove(m.id);
    }

    // ---- students ----

    /** Search by student number (part of it) or the exact phone number. */
    List<Student> search(String dim) {
        List<Student> list = new ArrayList<Student>();
        if (dim.isEmpty()) return list;
        for (Student s : students.values()) {
            if (String.valueOf(s.studentNo).contains(dim) || dim.equals(s.telephone)) list.add(s);
        }
        return list;
    }

    boolean isInClass(long studentId, long classId) {
        for (Member m : members.values()) if (m.classId == classId && m.studentId == studentId) return true;
        return false;
    }

    private Member join(long classId, long studentId) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.classId = classId;
        m.studentId = studentId;
        members.put(m.id, m);
        return m;
    }

    /** Adds existing students to the class; returns how many joined (members already are skipped). */
    int addStudents(Teacher t, long classId, List<Long> studentIds) {
        Clazz c = ownedClass(t, classId);
        for (Long id : studentIds) if (!students.containsKey(id)) throw new Call.Fail(500, "学生不存在");
        int n = 0;
        for (Long id : new LinkedHashSet<Long>(studentIds)) {
            if (!isInClass(id, c.id)) {
                join(c.id, id);
                n++;
            }
        }
        if (n > 0) c.version++;
        return n;
    }

    /** Creates one student account per name (new student number, generated password) in the class. */
    List<Student> createStudents(Teacher t, long classId, List<String> names) {
        Clazz c = ownedClass(t, classId);
        if (names.isEmpty()) throw new Call.Fail(500, "请输入需要添加的学生");
        List<Student> created = new ArrayList<Student>();
        for (String name : names) {
            Student s = new Student();
            s.id = nextStudentId++;
            s.studentNo = nextStudentNo++;
            s.name = name;
            s.password = String.format("%06d", random.nextInt(1000000));
            s.createDate = System.currentTimeMillis();
            students.put(s.id, s);
            join(c.id, s.id);
            created.add(s);
        }
        c.version++;
        return created;
    }

    private Member ownedMember(Teacher t, long memberId) {
        Member m = members.get(memberId);
        if (m == null) throw new Call.Fail(500, "学生不在班级中");
        ownedClass(t, m.classId);
        return m;
    }

    int removeMembers(Teacher t, List<Long> memberIds) {
        Set<Long> ids = new LinkedHashSet<Long>(memberIds);
        for (Long id : ids) ownedMember(t, id);
        for (Long id : ids) members.remove(id);
        return ids.size();
    }

    /** Moves the students to the target class; one already there just leaves the old class. */
    int transfer(Teacher t, List<Long> memberIds, long targetClassId) {
        Clazz target = ownedClass(t, targetClassId);
        Set<Long> ids = new LinkedHashSet<Long>(memberIds);
        for (Long id : ids) ownedMember(t, id);
        for (Long id : ids) {
            Member m = members.get(id);
            if (m == null || m.classId == target.id) continue;
            if (isInClass(m.studentId, target.id)) members.remove(id);
            else m.classId = target.id;
        }
        target.version++;
        return ids.size();
    }

    // ---- homework records ----

    /** Homework assigned to the class within [from, to] (epoch millis, inclusive). */
    List<Homework> homeworkOf(long classId, long from, long to) {
        List<Homework> list = new ArrayList<Homework>();
        for (Homework h : homework) {
            if (h.classId == classId && h.assignTime >= from && h.assignTime <= to) list.add(h);
        }
        return list;
    }

    /** The student's handed-in results for the given homework. */
    List<Result> resultsOf(long studentId, List<Homework> hw) {
        Set<Long> ids = new LinkedHashSet<Long>();
        for (Homework h : hw) ids.add(h.id);
        List<Result> list = new ArrayList<Result>();
        for (Result r : results) if (r.studentId == studentId && ids.contains(r.homeworkId)) list.add(r);
        return list;
    }

    // ---- messages (MessageApi) ----

    /** A message to a teacher; type 1 notice, 2 system, 3 class change request, 4 homework. */
    static final class Message {
        long id;
        long teacherId;
        int msgType;
        String title;
        String content;
        long studentId;
        long classId;
        /** Class change requests: 1 waiting, 2 approved, 3 rejected, 4 expired. */
        int applicationStatus;
        boolean read;
        long sendTime;
    }

    final List<Message> messages = new ArrayList<Message>();
    /** The push client id each teacher registered last (teacher id -> client id). */
    final Map<Long, String> pushClientIds = new HashMap<Long, String>();
    /** The questions each teacher asked customer service, in order. */
    final List<String> serviceQuestions = new ArrayList<String>();

    /** Approving a change request: the student leaves other classes and joins this one. */
    void moveStudent(Teacher t, long studentId, long classId) {
        Clazz c = ownedClass(t, classId);
        if (!students.containsKey(studentId)) throw new Call.Fail(500, "学生不存在");
        if (isInClass(studentId, c.id)) return;
        for (Member m : new ArrayList<Member>(members.values())) {
            if (m.studentId == studentId) members.remove(m.id);
        }
        join(c.id, studentId);
        c.version++;
    }

    // ---- published homework (task/assignments/insertTo) ----

    /** A homework a teacher published: one assignment, sent to each chosen class (assignClasses). */
    static final class Assignment {
        long id;
        long teacherId;
        int type;
        String name;
        String threeIds;
        String oneIds;
        String paperId;
        int requirement;
        String remark;
        String sendTime;
        String receiveTime;
        long createTime;
        /** The chosen student ids (all classes together). */
        final List<Long> studentIds = new ArrayList<Long>();
    }

    /** One class's copy of a published homework: what task/assignClasses/queryPage lists. */
    static final class AssignClass {
        long id;
        long assignmentId;
        long classId;
        /** This class's deadline ("yyyy/MM/dd HH:mm:ss"), the assignment's until changed. */
        String receiveTime;
        /** The chosen students of this class. */
        final List<Long> studentIds = new ArrayList<Long>();
    }

    final List<Assignment> assignments = new ArrayList<Assignment>();
    final List<AssignClass> assignClasses = new ArrayList<AssignClass>();
    private long nextAssignId = 1;

    /** Publishes to the given classes (each must be the teacher's); students outside them are refused. */
    synchronized Assignment publish(Teacher t, Assignment a, List<Long> classIds) {
        if (classIds.isEmpty()) throw new Call.Fail(500, "请选择班级");
        if (a.studentIds.isEmpty()) throw new Call.Fail(500, "请选择学生");
        List<Clazz> chosen = new ArrayList<Clazz>();
        for (long id : classIds) chosen.add(ownedClass(t, id));
        for (long s : a.studentIds) {
            boolean in = false;
            for (Clazz c : chosen) in |= isInClass(s, c.id);
            if (!in) throw new Call.Fail(500, "学生不在所选班级中");
        }
        a.id = nextAssignId++;
        a.teacherId = t.id;
        a.createTime = System.currentTimeMillis();
        assignments.add(a);
        for (Clazz c : chosen) {
            AssignClass ac = new AssignClass();
            ac.id = nextAssignId++;
            ac.assignmentId = a.id;
            ac.classId = c.id;
            ac.receiveTime = a.receiveTime;
            for (long s : a.studentIds) if (isInClass(s, c.id)) ac.studentIds.add(s);
            assignClasses.add(ac);
        }
        return a;
    }

    synchronized Assignment assignment(long id) {
        for (Assignment a : assignments) if (a.id == id) return a;
        return null;
    }
}
