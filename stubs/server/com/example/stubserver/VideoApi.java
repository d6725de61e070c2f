/*
 * Stand-in for the app's backend server (not served anywhere); used by the tests and the start
 * command. The video-lesson and courseware endpoints: the micro-lesson categories, subjects, grades
 * and areas the catalog filters by; the catalog itself, filtered and paged, with the teacher's last
 * filters kept as history (vod/cat/tsd); a lesson's detail, units and lessons, and comments, which
 * a posted comment adds to; unit prices and orders (an order lands here and stays unpaid); the
 * uploaded lessons (vod/tutorial/save), their covers and the upload token; courseware suites and
 * their files, which this server serves itself under files/ with the uploaded covers. Seeds a few lessons, units and suites. Nothing is
 * bought: every priced unit reads as not paid (isPaid 2) unless a test calls markPaid.
 */
package com.example.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class VideoApi {
    /** {id, name}: the catalog's category tabs. */
    private static final String[][] CATEGORIES = {{"1", "微课同步"}, {"2", "双师课堂"}, {"3", "教学技巧"}};
    /** {id, name}: the subjects of the side list. */
    private static final String[][] SUBJECTS = {{"1", "英语"}, {"2", "语文"}, {"3", "数学"}};
    /** The areas: {provinceId, name, cityId, name, areaId, name}. */
    private static final Object[][] AREAS = {
            {330000, "浙江省", 330100, "杭州市", 330106, "西湖区"},
            {330000, "浙江省", 330100, "杭州市", 330108, "滨江区"},
            {110000, "北京市", 110100, "北京市", 110105, "朝阳区"},
    };

    static final class Tutorial {
        long id;
        String name;
        String intro;
        String applyGroup;
        int categoryId;
        int subjectId;
        int editionId;
        int gradeId;
        int isSync;
        long createUser;
        String createName;
        long createTime;
        int times;
        double price;
        String coverImg = "";
    }

    static final class Period {
        long id;
        long tutorialId;
        long pid;
        String name;
        String videoUrl;
        String content;
        double price;
        int times;
    }

    static final class Comment {
        long id;
        long tutorialId;
        long userId;
        String userName;
        String content;
        long time;
    }

    static final class Suite {
        int id;
        String name;
    }

    static final class Item {
        int id;
        int suiteId;
        String name;
        String file;
        String text;
    }

    private final State state;
    private final StubServer server;
    private final List<Tutorial> tutorials = new ArrayList<Tutorial>();
    private final List<Period> periods = new ArrayList<Period>();
    private final List<Comment> comments = new ArrayList<Comment>();
    private final List<Suite> suites = new ArrayList<Suite>();
    private final List<Item> items = new ArrayList<Item>();
    /** Per teacher: the last filters of the catalog, {category, edition, grade, subject} as "id-name". */
    private final Map<Long, String[]> history = new HashMap<Long, String[]>();
    /** Per teacher: the ids of the units bought; empty unless a test marks one paid. */
    private final Map<Long, Set<Long>> paid = new HashMap<Long, Set<Long>>();
    /** The orders placed: all unpaid. */
    final List<JsonObject> orders = new ArrayList<JsonObject>();
    private long nextId = 1;

    VideoApi(State state, StubServer server) {
        this.state = state;
        this.server = server;
        long now = System.currentTimeMillis();
        Tutorial t1 = tutorial("Unit 1 Hello 单词精讲", "三年级上册第一单元单词讲解", "三年级学生", 1, 1, 1, 3, 0, 0, 12, now - 5 * 86400000L);
        period(t1.id, 0, "Let's talk", "Hello, I'm Wu Yifan.", 0);
        period(t1.id, 0, "Let's learn", "ruler, pencil, eraser", 0);
        Tutorial t2 = tutorial("Unit 2 Colours 课文朗读", "三年级上册第二单元课文", "三年级学生", 1, 1, 1, 3, 0, 0, 30, now - 3 * 86400000L);
        period(t2.id, 0, "Let's chant", "Red, yellow, blue.", 0);
        Tutorial t3 = tutorial("三年级英语同步课", "人教版三年级上册同步双师课堂", "三年级学生", 2, 1, 1, 3, 1, 9.9, 88, now - 86400000L);
        Period u1 = period(t3.id, 0, "Unit 1 Hello", "第一单元", 0);
        period(t3.id, u1.id, "Part A Let's talk", "<p>Hello! I'm Mike.</p>", 0);
        period(t3.id, u1.id, "Part B Let's learn", "<p>ruler, pencil</p>", 0);
        Period u2 = period(t3.id, 0, "Unit 2 Colours", "第二单元", 3.0);
        period(t3.id, u2.id, "Part A Let's talk", "<p>Good morning.</p>", 0);
        Period u3 = period(t3.id, 0, "Unit 3 Look at me", "第三单元", 3.0);
        period(t3.id, u3.id, "Part A Let's talk", "<p>How are you?</p>", 0);
        Tutorial t4 = tutorial("四年级数学 小数的意义", "四年级下册小数", "四年级学生", 1, 3, 1, 4, 0, 0, 5, now - 7 * 86400000L);
        period(t4.id, 0, "小数的意义", "0.1 是十分之一", 0);
        comment(t1.id, 1, "王丽", "讲得很清楚，适合课前预习。", now - 2 * 86400000L);
        suite(1, "三年级上册 PEP 课件");
        suite(2, "四年级上册 PEP 课件");
        suite(3, "期末复习专题课件");
        item(1, "Unit 1 Hello 课件", "unit1.pdf", "Unit 1 Hello courseware");
        item(1, "Unit 2 Colours 课件", "unit2.pdf", "Unit 2 Colours courseware");
        item(2, "Unit 1 My classroom 课件", "g4unit1.pdf", "Unit 1 My classroom courseware");
    }

    private Tutorial tutorial(String name, String intro, String group, int cat, int subject, int edition,
                              int grade, int isSync, double price, int times, long time) {
        Tutorial t = new Tutorial();
        t.id = nextId++;
        t.name = name;
        t.intro = intro;
        t.applyGroup = group;
        t.categoryId = cat;
        t.subjectId = subject;
        t.editionId = edition;
        t.gradeId = grade;
        t.isSync = isSync;
        t.price = price;
        t.times = times;
        t.createUser = 1;
        t.createName = "王丽";
        t.createTime = time;
        tutorials.add(t);
        return t;
    }

    private Period period(long tutorialId, long pid, String name, String content, double price) {
        Period p = new Period();
        p.id = nextId++;
        p.tutorialId = tutorialId;
        p.pid = pid;
        p.name = name;
        p.content = content;
        p.price = price;
        p.videoUrl = server.baseUrl() + "files/video/" + p.id + ".mp4";
        periods.add(p);
        return p;
    }

    private void comment(long tutorialId, long userId, String name, String content, long time) {
        Comment c = new Comment();
        c.id = nextId++;
        c.tutorialId = tutorialId;
        c.userId = userId;
        c.userName = name;
        c.content = content;
        c.time = time;
        comments.add(c);
    }

    private void suite(int id, String name) {
        Suite s = new Suite();
        s.id = id;
        s.name = name;
        suites.add(s);
    }

    private void item(int suiteId, String name, String file, String text) {
        Item i = new Item();
        i.id = (int) nextId++;
        i.suiteId = suiteId;
        i.name = name;
        i.file = file;
        i.text = text;
        items.add(i);
    }

    void register(StubServer s) {
        s.route("GET", "vod/cat/list", true, this::categories);
        s.route("GET", "vod/cat/tsd", true, this::history);
        s.route("GET", "common/subject/findAllSubject", true, this::subjects);
        s.route("GET", "exercise/const/getGrade", true, this::grades);
        s.route("GET", "common/area/findAllList", false, this::areas);
        s.route("GET", "vod/tutorial/list", true, this::catalog);
        s.route("GET", "vod/tutorial/detail", true, this::detail);
        s.route("GET", "vod/catalog/list", true, this::periodList);
        s.route("GET", "vod/catalog/detail/list", true, this::unitTree);
        s.route("GET", "vod/comment/list", true, this::commentList);
        s.route("POST", "vod/comment/save", true, this::saveComment);
        s.route("GET", "vod/catalog/dynamicPrice", true, this::price);
        s.route("POST", "order/add", true, this::addOrder);
        s.route("GET", "exercise/const/sp", true, this::uploadTypes);
        s.route("GET", "common/file/getUpToken", true, this::upToken);
        s.route("POST", "common/file/upload", true, this::upload);
        s.route("POST", "vod/tutorial/save", true, this::saveTutorial);
        s.route("GET", "subject/course/suite/list", true, this::suiteList);
        s.route("GET", "subject/course/item/list", true, this::itemList);
    }

    // ---- catalog ----

    private Call.Reply categories(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (String[] cat : CATEGORIES) {
            list.add(Call.obj("id", cat[0], "categoryName", cat[1], "createTime", "2023-09-01 00:00:00", "status", "1"));
        }
        return Call.Reply.ok("成功", list);
    }

    private Call.Reply subjects(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (String[] s : SUBJECTS) {
            list.add(Call.obj("subjectId", s[0], "subjectName", s[1], "status", "1", "createTime", "2023-09-01 00:00:00"));
        }
        return Call.Reply.ok("成功", list);
    }

    private Call.Reply grades(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (State.Named g : state.grades) {
            list.add(Call.obj("id", g.id, "name", g.name));
        }
        return Call.Reply.ok("成功", list);
    }

    private Call.Reply areas(Call c) {
        Map<Integer, JsonObject> provinces = new java.util.LinkedHashMap<Integer, JsonObject>();
        Map<Integer, JsonObject> cities = new HashMap<Integer, JsonObject>();
        for (Object[] a : AREAS) {
            JsonObject p = provinces.get(a[0]);
            if (p == null) {
                p = Call.obj("id", a[0], "name", a[1], "city", new ArrayList<Object>());
                provinces.put((Integer) a[0], p);
            }
            JsonObject city = cities.get(a[2]);
            if (city == null) {
                city = Call.obj("id", a[2], "name", a[3], "area", new ArrayList<Object>());
                cities.put((Integer) a[2], city);
                p.getAsJsonArray("city").add(city);
            }
            city.getAsJsonArray("area").add(Call.obj("id", a[4], "name", a[5]));
        }
        return Call.Reply.ok("成功", new ArrayList<Object>(provinces.values()));
    }

    private Call.Reply history(Call c) {
        String[] h = history.get(c.teacher.id);
        if (h == null) {
            State.Named grade = state.grade(3);
            State.Named edition = state.edition(1);
            h = new String[]{"1-" + CATEGORIES[0][1], edition.id + "-" + edition.name,
                    grade.id + "-" + grade.name, "1-" + SUBJECTS[0][1]};
        }
        return Call.Reply.ok("成功", Call.obj("category", h[0], "edition", h[1], "grade", h[2], "subject", h[3]));
    }

    /** The catalog filtered as asked; "我的" (category -1 or isOwner 1) lists the teacher's own. */
    private Call.Reply catalog(Call c) {
        int page = c.integer("pageIndex", 1);
        int size = c.integer("pageSize", 10);
        int category = c.integer("categoryId", -1);
        int subject = c.integer("subjectId", 0);
        int edition = c.integer("editionId", 0);
        int grade = c.integer("gradeId", 0);
        boolean mine = category == -1 || "1".equals(c.str("isOwner"));
        if (category > 0) {
            history.put(c.teacher.id, new String[]{category + "-" + c.str("categoryName"),
                    edition + "-" + c.str("editionName"), grade + "-" + c.str("gradeName"),
                    subject + "-" + c.str("subjectName")});
        }
        List<Object> found = new ArrayList<Object>();
        for (Tutorial t : tutorials) {
            if (mine && t.createUser != c.teacher.id) continue;
            if (category > 0 && t.categoryId != category) continue;
            if (subject > 0 && t.subjectId != subject) continue;
            if (edition > 0 && t.editionId != edition) continue;
            if (grade > 0 && t.gradeId != grade) continue;
            found.add(tutorialJson(t));
        }
        int from = Math.min((page - 1) * size, found.size());
        int to = Math.min(from + size, found.size());
        return Call.Reply.ok("成功", Call.obj("count", String.valueOf(found.size()),
                "list", new ArrayList<Object>(found.subList(from, to)),
                "pageIndex", String.valueOf(page), "pageSize", String.valueOf(size)));
    }

    private JsonObject tutorialJson(Tutorial t) {
        State.Named grade = state.grade(t.gradeId);
        State.Named edition = state.edition(t.editionId);
        Period first = null;
        for (Period p : periods) {
            if (p.tutorialId == t.id && p.pid == 0) {
                first = p;
                break;
            }
        }
        return Call.obj("isSync", t.isSync, "id", String.valueOf(t.id), "tutorialName", t.name,
                "tutorialIntroduct", t.intro, "applyGroup", t.applyGroup, "coverImg", t.coverImg,
                "createName", t.createName, "createUser", String.valueOf(t.createUser),
                "editionId", String.valueOf(t.editionId), "editionName", edition == null ? "" : edition.name,
                "gradeId", String.valueOf(t.gradeId), "gradeName", grade == null ? "" : grade.name,
                "subjectId", String.valueOf(t.subjectId), "subjectName", subjectName(t.subjectId),
                "price", String.valueOf(t.price), "status", "1", "times", String.valueOf(t.times),
                "userAvatar", "", "defaultVideo", first == null ? "" : first.videoUrl,
                "defaultTitle", first == null ? "" : first.name);
    }

    private static String subjectName(int id) {
        for (String[] s : SUBJECTS) if (s[0].equals(String.valueOf(id))) return s[1];
        return "";
    }

    private Tutorial tutorialOf(Call c, String param) {
        long id = c.lng(param);
        for (Tutorial t : tutorials) if (t.id == id) return t;
        throw new Call.Fail(500, "课程不存在");
    }

    // ---- a lesson ----

    private Call.Reply detail(Call c) {
        Tutorial t = tutorialOf(c, "id");
        State.Named grade = state.grade(t.gradeId);
        State.Named edition = state.edition(t.editionId);
        return Call.Reply.ok("成功", Call.obj("id", t.id, "tutorialName", t.name, "tutorialIntroduct", t.intro,
                "applyGroup", t.applyGroup, "coverImg", t.coverImg, "createName", t.createName,
                "createTime", time(t.createTime), "createUser", t.createUser,
                "editionId", t.editionId, "editionName", edition == null ? "" : edition.name,
                "gradeId", t.gradeId, "gradeName", grade == null ? "" : grade.name,
                "subjectId", t.subjectId, "subjectName", subjectName(t.subjectId),
                "price", t.price, "status", 1, "times", t.times, "userAvatar", "", "version", "1"));
    }

    /** isPaid: 0 free, 1 bought, 2 not bought. */
    private int isPaid(Call c, Period p) {
        if (p.price <= 0) return 0;
        Set<Long> bought = paid.get(c.teacher.id);
        return bought != null && bought.contains(p.id) ? 1 : 2;
    }

    private JsonObject periodJson(Call c, Period p, Tutorial t) {
        return Call.obj("id", p.id, "tutorialId", p.tutorialId, "tutorialName", t.name,
                "periodName", p.name, "videoUrl", p.videoUrl, "content", p.content, "price", p.price,
                "isPaid", isPaid(c, p), "times", String.valueOf(p.times), "status", 1, "version", "1",
                "categoryId", t.categoryId, "categoryName", CATEGORIES[t.categoryId - 1][1],
                "createName", t.createName, "createTime", time(t.createTime), "createUser", t.createUser);
    }

    /** The units of a lesson (pid 0), or the lessons of one unit (pid = the unit's id). */
    private Call.Reply periodList(Call c) {
        long pid = c.integer("pid", 0);
        long tutorialId = c.integer("tutorialId", 0);
        List<Object> list = new ArrayList<Object>();
        for (Period p : periods) {
            if (p.pid != pid) continue;
            if (pid == 0 && p.tutorialId != tutorialId) continue;
            list.add(periodJson(c, p, tutorial(p.tutorialId)));
        }
        return Call.Reply.ok("成功", Call.obj("count", list.size(), "list", list, "pageIndex", 1, "pageSize", list.size()));
    }

    private Tutorial tutorial(long id) {
        for (Tutorial t : tutorials) if (t.id == id) return t;
        return null;
    }

    /** The units of a synchronous course, each with its lessons (VideoUnitItemInfo.childList). */
    private Call.Reply unitTree(Call c) {
        Tutorial t = tutorialOf(c, "tutorialId");
        List<Object> units = new ArrayList<Object>();
        for (Period u : periods) {
            if (u.tutorialId != t.id || u.pid != 0) continue;
            JsonObject unit = periodJson(c, u, t);
            List<Object> children = new ArrayList<Object>();
            for (Period l : periods) {
                if (l.pid != u.id) continue;
                JsonObject lesson = periodJson(c, l, t);
                lesson.addProperty("pid", String.valueOf(u.id));
                lesson.addProperty("isPaid", isPaid(c, u));
                lesson.addProperty("freeTimeLength", 30);
                lesson.addProperty("createUser", t.createUser);
                lesson.addProperty("updateUser", t.createUser);
                children.add(lesson);
            }
            unit.add("childList", Call.json(children));
            unit.addProperty("createUser", String.valueOf(t.createUser));
            units.add(unit);
        }
        return Call.Reply.ok("成功", Call.obj("pageIndex", 1, "pageSize", units.size(), "list", units));
    }

    private Call.Reply commentList(Call c) {
        long tutorialId = c.lng("tutorialId");
        List<Object> list = new ArrayList<Object>();
        for (Comment m : comments) {
            if (m.tutorialId != tutorialId) continue;
            list.add(Call.obj("id", m.id, "tutorialId", m.tutorialId, "content", m.content,
                    "userName", m.userName, "createName", m.userName, "userId", m.userId,
                    "userAvatar", "", "createTime", time(m.time), "version", "1"));
        }
        return Call.Reply.ok("成功", Call.obj("count", list.size(), "list", list, "pageIndex", 1, "pageSize", list.size()));
    }

    private Call.Reply saveComment(Call c) {
        Tutorial t = tutorialOf(c, "tutorialId");
        String content = c.str("content");
        if (content.isEmpty()) throw new Call.Fail(500, "评论内容不能为空");
        comment(t.id, c.teacher.id, c.teacher.name, content, System.currentTimeMillis());
        return Call.Reply.okNoData("评论成功");
    }

    // ---- prices and orders ----

    private Call.Reply price(Call c) {
        double total = 0;
        for (Long id : c.longs("periodIds")) {
            for (Period p : periods) if (p.id == id && isPaid(c, p) == 2) total += p.price;
        }
        // the whole course bought at once costs 80 %
        double discount = Math.round(total * 80) / 100.0;
        return Call.Reply.ok("成功", Call.obj("price", total, "discount", discount));
    }

    /**
     * An order for the units named (orderItemDTOList), priced from this server's own prices of the
     * units not yet bought; it stays unpaid (payment isn't rebuilt).
     */
    private Call.Reply addOrder(Call c) {
        String orderId = "VO" + (nextId++);
        List<Object> items = new ArrayList<Object>();
        double amount = 0;
        com.google.gson.JsonArray dtos = c.body.getAsJsonArray("orderItemDTOList");
        for (int i = 0; dtos != null && i < dtos.size(); i++) {
            long id = dtos.get(i).getAsJsonObject().get("itemId").getAsLong();
            for (Period p : periods) {
                if (p.id != id) continue;
                items.add(p.id);
                if (isPaid(c, p) == 2) amount += p.price;
            }
        }
        JsonObject order = Call.obj("orderId", orderId, "teacherId", c.teacher.id, "items", items,
                "amount", amount, "paid", false);
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            order.addProperty(e.getKey(), e.getValue());
        }
        orders.add(order);
        return Call.Reply.ok("下单成功", Call.obj("orderId", orderId, "title", "视频微课订单",
                "content", "请完成支付", "image", "", "payUrl", server.baseUrl() + "files/pay/" + orderId));
    }

    // ---- uploading a lesson ----

    private Call.Reply uploadTypes(Call c) {
        List<Object> grades = new ArrayList<Object>();
        for (State.Named g : state.grades) {
            grades.add(Call.obj("gradeId", g.id, "gradeName", g.name, "stageType", g.stage, "status", true, "version", "1"));
        }
        List<Object> subjects = new ArrayList<Object>();
        for (String[] s : SUBJECTS) {
            subjects.add(Call.obj("subjectId", Integer.parseInt(s[0]), "subjectName", s[1], "status", true, "version", "1"));
        }
        List<Object> editions = new ArrayList<Object>();
        for (State.Named e : state.editions) {
            editions.add(Call.obj("id", e.id, "name", e.name, "isShow", 1, "sort", e.id));
        }
        return Call.Reply.ok("成功", Call.obj("grade", grades, "subject", subjects, "edition", editions));
    }

    /** An upload token for the QiNiu client, bound to the file name. */
    private Call.Reply upToken(Call c) {
        String fileName = c.str("fileName");
        if (fileName.isEmpty()) throw new Call.Fail(500, "缺少参数 fileName");
        // The token is the plain string "uptoken-" plus the teacher id and file name, not a signed
        // QiNiu upload token, so the QiNiu service itself would not accept it.
        return Call.Reply.ok("成功", "uptoken-" + c.teacher.id + "-" + fileName);
    }

    /** A cover image; the answer is the address it is kept under. */
    private Call.Reply upload(Call c) {
        return Call.Reply.ok("上传成功", server.baseUrl() + state.upload(c.fileName, c.file));
    }

    /** The lesson the teacher uploaded, with its videos as lessons; it then lists under "我的". */
    private Call.Reply saveTutorial(Call c) {
        String name = c.str("tutorialName");
        if (name.isEmpty()) throw new Call.Fail(500, "课程名称不能为空");
        Tutorial t = tutorial(name, c.str("tutorialIntroduct"), c.str("applyGroup"), 1,
                c.integer("subjectId", 0), c.integer("editionId", 0), c.integer("gradeId", 0), 0, 0, 0,
                System.currentTimeMillis());
        t.createUser = c.teacher.id;
        t.createName = c.teacher.name;
        t.coverImg = c.str("coverImg");
        // the videos, kept by the upload service under their key (videoUrl), become its lessons
        com.google.gson.JsonArray videos = c.body.getAsJsonArray("periodDTOList");
        for (int i = 0; videos != null && i < videos.size(); i++) {
            JsonObject v = videos.get(i).getAsJsonObject();
            String key = v.get("videoUrl").getAsString();
            String lessonName = v.has("periodName") && !v.get("periodName").isJsonNull() ? v.get("periodName").getAsString() : "";
            period(t.id, 0, lessonName.trim().isEmpty() ? key : lessonName, "", 0).videoUrl = key;
        }
        return Call.Reply.okNoData("上传成功");
    }

    // ---- courseware ----

    private Call.Reply suiteList(Call c) {
        List<Object> list = new ArrayList<Object>();
        for (Suite s : suites) list.add(Call.obj("id", s.id, "name", s.name));
        return Call.Reply.ok("成功", list);
    }

    private Call.Reply itemList(Call c) {
        int suiteId = c.integer("suiteId");
        List<Object> list = new ArrayList<Object>();
        for (Item i : items) {
            if (i.suiteId != suiteId) continue;
            list.add(Call.obj("id", i.id, "name", i.name, "addr", server.baseUrl() + "files/course/" + i.file,
                    "suiteId", i.suiteId, "price", 0, "discount", 0));
        }
        return Call.Reply.ok("成功", list);
    }

    /** Serves the courseware files, the (tiny) lesson videos and the uploaded files under files/. */
    void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        if (path.startsWith("/files/course/")) {
            synchronized (state) {
                // The body is only the PDF header line and one comment line holding the item's
                // text, with no objects or pages. It is not a complete PDF document in the sense
                // of the PDF standard.
                for (Item i : items) if (i.file.equals(name)) body = ("%PDF-1.4\n% " + i.text + "\n").getBytes("UTF-8");
            }
        } else if (path.startsWith("/files/video/")) {
            // Every path under files/video/ answers 200 with an empty body, whatever the id, so no
            // MP4 data is ever served for a lesson video.
            body = new byte[0];
        } else if (path.startsWith("/files/upload/")) {
            synchronized (state) {
                body = state.uploads.get(path.substring(1));
            }
        }
        try {
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".pdf") ? "application/pdf" : "video/mp4");
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            ex.close();
        }
    }

    // ---- for tests ----

    /** Marks a unit bought for the teacher; nothing else buys anything. */
    void markPaid(long teacherId, long periodId) {
        Set<Long> set = paid.get(teacherId);
        if (set == null) paid.put(teacherId, set = new HashSet<Long>());
        set.add(periodId);
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t));
    }
}
