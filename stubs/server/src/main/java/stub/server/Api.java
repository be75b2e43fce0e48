// Replacement for the app's backend, for tests and local runs: every endpoint, computed from the request
// and the State. Keys are the app's wire keys (its data classes' names, @SerializedName first); where the
// app's callers have sent other names, those are read too (later keys of c.s(...)).
package stub.server;

import com.google.gson.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;
import stub.server.Server.*;
import stub.server.State.*;

final class Api {
    /**
     * Keys registered without one of these prefixes, such as "logOutHqls", are bare endpoint
     * names; the rest are these paths joined to a suffix.
     */
    static final String F = "api/v1/third/api/resource/fun/", R = "api/v1/third/api/resource/";
    /**
     * One shared unseeded generator feeds digits(), so image and SMS codes differ from run to run.
     */
    static final Random RND = new Random();

    /**
     * Arguments must come in key/value pairs, with every key a String; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key. LinkedHashMap keeps the argument order, so
     * serialised JSON lists fields in the order written here.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
    /**
     * The envelope most list endpoints share: the list under resultData plus an empty
     * system_returnBelong.
     */
    static Map<String, Object> rd(List<?> list) { return m("resultData", list, "system_returnBelong", ""); }
    /**
     * Both overloads return their argument, so a check can be chained into an assignment, as in
     * need(...).name = ...
     */
    static <T> T need(T t, String what) { if (t == null) throw new Fail(what + "不存在"); return t; }
    /**
     * A String argument picks this overload because it is the more specific one, so need(c.s(...),
     * ...) tests for blank text, and whitespace-only input is rejected like empty input.
     */
    static String need(String v, String what) { if (v.isBlank()) throw new Fail(what + "不能为空"); return v; }
    static State st(Call c) { return c.server.state(); }
    /**
     * Filters, then maps into a new list in the collection's iteration order; map() below is this
     * with a filter that accepts all.
     */
    static <T> List<Object> sel(Collection<T> l, Predicate<T> p, Function<T, Object> f) { return l.stream().filter(p).map(f).collect(Collectors.toList()); }
    static <T> List<Object> map(Collection<T> l, Function<T, Object> f) { return sel(l, x -> true, f); }
    /**
     * n independent random decimal digits, kept as text so a code may begin with 0.
     */
    static String digits(int n) { StringBuilder b = new StringBuilder(); while (n-- > 0) b.append(RND.nextInt(10)); return b.toString(); }
    /**
     * Any parse failure falls back to dflt, including decimals and out-of-range values: num(" 42
     * ", 0) gives 42, num("9.8", 7) gives 7.
     */
    static long num(String s, long dflt) { try { return Long.parseLong(s.trim()); } catch (Exception e) { return dflt; } }
    /**
     * Empty text stays "" rather than becoming an empty array; other text becomes a one-element
     * JSON array holding it wrapped in a paragraph tag.
     */
    static String html(String t) { return t.isEmpty() ? "" : Server.GSON.toJson(List.of("<p>" + t + "</p>")); }
    /**
     * An entity without its own logo gets a name built from kind and id, e.g. kind "teacher" and
     * id "7" give "teacher-7.png".
     */
    static String logo(Call c, String logo, String kind, String id) { return c.file(logo != null ? logo : kind + "-" + id + ".png"); }
    /**
     * A missing key and a JSON null both read as "", which is why callers test isEmpty() instead
     * of null.
     */
    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    /**
     * Collects one key from each object of the array; an element lacking the key contributes "".
     */
    static List<String> ids(Call c, String arr, String key) { List<String> r = new ArrayList<>(); for (JsonElement e : c.a(arr)) r.add(str(e.getAsJsonObject(), key)); return r; }

    /**
     * Each handler turns a Call into a response value (a map, list, boolean, Raw or null) and
     * reports errors by throwing Fail; every handler reads and changes the shared State in place.
     */
    static void register(Map<String, Handler> r) {
        // ---- user ----
        r.put("mobileTerminalGeneratesToken", c -> {
            State s = st(c); String acc = c.s("account"), type = c.s("clientType");
            // The login name may be either the account or the phone number.
            Teacher t = State.find(s.teachers, x -> acc.equals(x.account) || acc.equals(x.phone));
            // One message covers an empty account, an unknown account and a wrong password. The
            // emptiness test matters because find() could match a teacher whose account or phone
            // is empty.
            if (acc.isEmpty() || t == null || !t.password.equals(c.s("password"))) throw new Fail("账号或密码错误");
            // A 32-character hex token: a random UUID with its dashes removed.
            String token = UUID.randomUUID().toString().replace("-", "");
            // Three maps are keyed by the token; logOutHqls removes the entry from all three.
            s.tokens.put(token, t.id); s.tokenClients.put(token, c.s("clientNo")); s.tokenTypes.put(token, type);
            // Only "pc" logins mark the teacher's device as logged in ("2"); other client types
            // leave its status alone.
            if (type.equals("pc")) { Device d = device(s, t.id); d.loginStatus = "2"; d.loginTime = State.now(); d.loginAccount = acc; }
            return m("out_token", token);
        });
        r.put("logOutHqls", c -> {
            State s = st(c);
            // remove() returns the stored client type, so the type test and its cleanup are one
            // step; the device goes back to "1" only when a pc token logs out.
            if ("pc".equals(s.tokenTypes.remove(c.token))) device(s, c.teacher.id).loginStatus = "1";
            s.tokens.remove(c.token); s.tokenClients.remove(c.token);
            return null;
        });
        r.put(F + "device/status", c -> {
            // device() creates a logged-out entry on first use, so status can be asked before any
            // login.
            Device d = device(st(c), c.teacherId());
            return m("id", d.id, "loginStatus", d.loginStatus, "loginAccount", d.loginAccount, "loginDevice", d.loginDevice, "loginTime", d.loginTime,
                    "openCoursewareName", d.openCoursewareName, "loginDescription", d.loginDescription, "clazzIds", d.clazzIds);
        });
        r.put("queryLoginTeacherAttributeAccordingToId", c -> {
            Teacher t = c.teacher;
            return m("get_techer_by_id", m("contactNumber", t.phone, "defaultPictureLogo", logo(c, t.avatar, "teacher", t.id), "id", t.id,
                    "loginAccount", t.account, "teacherName", t.name, "zvgp_TeacherTable_id", t.id,
                    "zvgp_beum", List.of(m("columns", m("schoolName", t.schoolName, "zvgp_SchoolInformationForm_id", t.schoolId), "uuid", t.schoolId))));
        });
        r.put("settingsUserAgreement", c -> m("get_user_agreement", m("originalAddress", c.file("agreement.html"))));
        r.put("settingsPrivacyPolicy", c -> m("get_mobile_copy_description", m("originalAddress", c.file("privacy.html"))));
        r.put("settingsThirdSdk", c -> m("get_mobile_copy_description", m("originalAddress", c.file("privacy.html")),
                "get_third_plant", m("originalAddress", c.file("sdk.html"))));
        r.put(F + "validate/code", c -> {
            String code = digits(4);
            // The code is keyed by phone, so a new request replaces the previous code for that
            // number; a blank phone is rejected before anything is stored.
            st(c).imageCodes.put(need(c.s("phone"), "手机号"), code);
            return new Raw("image/png", Server.png(code, 100, 40));
        });
        r.put("changePasswordAndSendSms", c -> {
            String phone = c.s("phone"), code = digits(6);
            // Codes are issued only to a phone belonging to a known teacher; the code is printed
            // to standard output and stored, not sent anywhere.
            need(State.find(st(c).teachers, t -> phone.equals(t.phone)), "手机号");
            st(c).smsCodes.put(phone, code);
            System.out.println("sms code for " + phone + ": " + code);
            return m("phone", phone);
        });
        r.put(F + "change/pwd", c -> {
            State s = st(c); String phone = c.s("phone", "mobile");
            Teacher t = need(State.find(s.teachers, x -> phone.equals(x.phone)), "手机号");
            // The image code is compared ignoring case, the SMS code exactly. The "\0" default
            // makes a phone with no issued code fail against ordinary input.
            if (!c.s("code", "validateCode").equalsIgnoreCase(s.imageCodes.getOrDefault(phone, "\0"))) throw new Fail("图形验证码错误");
            if (!c.s("msgCode", "validateTerminalCode").equals(s.smsCodes.getOrDefault(phone, "\0"))) throw new Fail("短信验证码错误");
            t.password = need(c.s("pwd", "newPasswd"), "新密码");
            // Codes are consumed only after a successful change; a failed attempt leaves them in
            // place for a retry.
            s.imageCodes.remove(phone); s.smsCodes.remove(phone);
            return m("phone", phone);
        });
        // True when any live token was issued with this client number; an empty number always
        // gives false, even though tokens may have been stored with one.
        r.put(F + "getLoginedByClientNo", c -> !c.s("clientNo").isEmpty() && st(c).tokenClients.containsValue(c.s("clientNo")));

        // ---- screen ----
        r.put(F + "device/update", c -> {
            // Replaces the teacher's whole entry in devices with address, type and time. This map
            // is separate from pcStatus, which device() manages.
            st(c).devices.put(c.teacherId(), new LinkedHashMap<>(Map.of("address", c.s("address"), "type", c.s("type"), "time", State.now())));
            return null;
        });
        r.put("api/v1/third/api/client/version/getVersionByType", c -> {
            // Among the versions of the requested client type, the one with the highest
            // versionNumber wins; when there are none, the call fails.
            Version v = st(c).versions.stream().filter(x -> x.clientType.equals(c.s("clientType")))
                    .max(Comparator.comparingInt(x -> x.versionNumber)).orElseThrow(() -> new Fail("没有版本信息"));
            return m("zvgpClientversionxwmsId", v.id, "versionName", v.versionName, "versionNumber", v.versionNumber,
                    "download", c.secure("app-" + v.versionName + ".apk"), "description", v.description, "forceUpdate", v.forceUpdate,
                    "status", v.status, "clientType", v.clientType, "creationTime", v.created);
        });
        r.put(F + "device/live", c -> {
            // A teacher with no device/update entry still gets an answer, with empty fields and
            // statusFlag "0". The rtmpAddress must be configured, or the call fails.
            Map<String, String> d = st(c).devices.getOrDefault(c.teacherId(), Map.of());
            return m("id", c.teacherId(), "syncDate", d.getOrDefault("time", ""), "address", d.getOrDefault("address", ""),
                    "rtmpAddress", need(st(c).rtmpAddress, "直播地址"), "port", "1935", "statusFlag", d.isEmpty() ? "0" : "1");
        });
        // The highest version number across all client types, or 0 when no versions exist.
        r.put("app-update/json.json", c -> st(c).versions.stream().mapToInt(x -> x.versionNumber).max().orElse(0));
        r.put("api/v1/message/putMessage", c -> {
            st(c).messages.add(m("teacherId", c.teacherId(), "message", c.s("message"), "clientType", c.s("clientType"), "time", State.now()));
            // The PC client obeys a {"type":"LogOut"} command: it signs out.
            JsonElement msg = c.s("message").startsWith("{") ? JsonParser.parseString(c.s("message")) : null;
            // A LogOut command changes only the device status; the teacher's tokens stay valid.
            if (msg != null && "LogOut".equals(str(msg.getAsJsonObject(), "type"))) device(st(c), c.teacherId()).loginStatus = "1";
            return null;
        });

        // ---- courseware ----
        r.put("cloudCoursewareListPage", c -> m("query_cloud_class_file_list", rd(map(st(c).folders, f -> m("id", f.id, "folderName", f.name,
                "creationTime", f.created, "zvgp_TeachingInformationTable_id", f.id))), "query_class_file_list", rd(lessonsIn(st(c), "0"))));
        r.put("cloudCoursewareQueryQueryCoursewareAccordingToCoursewareFolderId", c -> {
            String id = c.s("folderId");
            // "0" is the root, which has no Folder record, so only other ids must exist.
            if (!id.equals("0")) need(st(c).folder(id), "文件夹");
            return m("get_course_list_by_id", rd(lessonsIn(st(c), id)));
        });
        r.put("cloudCoursewareCreateCoursewareFolder", c -> {
            State s = st(c); String name = need(c.s("fileName", "name"), "文件夹名称");
            // Names are unique across all folders and compared case-sensitively.
            if (State.find(s.folders, f -> f.name.equals(name)) != null) throw new Fail("文件夹已存在");
            Folder f = new Folder(); f.id = s.newId(); f.name = name; f.created = State.now(); s.folders.add(f);
            return null;
        });
        r.put("cloudCoursewareRenameFolder", c -> {
            need(st(c).folder(c.s("fileFolderId", "id")), "文件夹").name = need(c.s("fileFolderName", "name"), "文件夹名称"); return null;
        });
        r.put("cloudCoursewareRenameCourseware", c -> {
            need(st(c).lesson(c.s("fileId", "id")), "课件").name = need(c.s("fileName", "title"), "课件名称"); return null;
        });
        // The first key tried is spelled "fileFloderId"; the other two are read when it is absent.
        r.put("cloudCoursewareDeleteCoursewareFolderDbgl", c -> { deleteFolder(st(c), c.s("fileFloderId", "fileFolderId", "id")); return null; });
        r.put("cloudCoursewareDeleteCoursewareZbiq", c -> { st(c).lessons.remove(need(st(c).lesson(c.s("teachingId", "id")), "课件")); return null; });
        r.put("deleteCoursewareOrCoursewareFolderInBatch", c -> {
            State s = st(c); List<String> fs = ids(c, "fileFolderArray", "fileFolderId"), ls = ids(c, "fileArray", "fileId");
            // Every folder is checked before anything is removed, so an unknown folder id aborts
            // the batch with nothing deleted.
            fs.forEach(id -> need(s.folder(id), "文件夹"));
            ls.forEach(id -> s.lessons.remove(need(s.lesson(id), "课件")));
            // Folders go last; deleteFolder also drops their remaining lessons, and lessons
            // already removed above are simply not found again.
            fs.forEach(id -> deleteFolder(s, id));
            return null;
        });
        r.put("cloudCoursewareCoursewareTransfer", c -> {
            // An empty destination means the root, "0".
            State s = st(c); String dest = c.s("fileFolderId", "folderId").isEmpty() ? "0" : c.s("fileFolderId", "folderId");
            if (!dest.equals("0")) need(s.folder(dest), "文件夹");
            List<Lesson> ls = new ArrayList<>();
            // Ids are comma-separated and trimmed. All are resolved before any is moved, so a
            // single unknown id moves nothing.
            for (String id : need(c.s("fileIds", "id"), "课件").split(",")) ls.add(need(s.lesson(id.trim()), "课件"));
            ls.forEach(l -> l.folderId = dest);
            return null;
        });
        r.put("padCloudCoursewareQueryTeacherLessonPlanCoursewarePhnt", c -> detail(c, need(st(c).lesson(c.s("teachingId", "id")), "课件")));
        r.put("searchCoursewareFolderAndCourseware", c -> {
            // contains() is a case-sensitive substring test, and empty content matches every
            // folder and lesson. Each folder's coursewareSize is the sum of its lessons' sizes,
            // sent as text.
            State s = st(c); String q = c.s("content");
            return m("query_class_folder_by_name", rd(sel(s.folders, f -> f.name.contains(q), f -> m("creationTime", f.created, "folderName", f.name,
                            "id", f.id, "coursewareSize", String.valueOf(s.lessons.stream().filter(l -> l.folderId.equals(f.id)).mapToDouble(l -> l.size).sum()),
                            "zvgp_CoursewareFolder_id", f.id))),
                    "query_lesson_by_name", rd(sel(s.lessons, l -> l.name.contains(q), l -> m("coursewareName", l.name, "id", l.id,
                            "zvgp_TeachingInformationTable_id", l.id, "classSize", l.size, "coursewareSize", String.valueOf(l.size), "creationTime", l.created))));
        });
        r.put(R + "course/sync", c -> {
            // Both the lesson and the class must exist. Each call adds a new Course, even when one
            // is already open for the same lesson.
            State s = st(c); Lesson l = need(s.lesson(c.s("teachingId", "id")), "课件"); Clazz k = need(s.clazz(c.s("clazzId")), "班级");
            State.Course co = new State.Course();
            co.id = s.newId(); co.teacherId = c.teacherId(); co.clazzId = k.id; co.teachingId = l.id; co.started = State.now();
            s.courses.add(co);
            // clazzIds receives the lesson id here, and course/sync/end clears it again.
            Device d = device(s, co.teacherId); d.openCoursewareName = l.name; d.clazzIds = l.id;
            return syncOut(s, co);
        });
        r.put(R + "course/sync/end", c -> {
            State s = st(c); String id = c.s("courseId", "id");
            // The course is located by id; ending it stamps the end time, and repeating the call
            // overwrites that time.
            State.Course co = need(State.find(s.courses, x -> x.id.equals(id)), "课程");
            co.ended = State.now();
            Device d = device(s, co.teacherId); d.openCoursewareName = ""; d.clazzIds = "";
            return syncOut(s, co);
        });
        // The suffix is the text after the last dot, or the whole name when there is none. Images
        // serve as their own preview; any other file maps to a sibling "-preview.png", e.g.
        // "a/b.pdf" gives "a/b-preview.png".
        r.put(R + "course/material/id", c -> map(need(st(c).lesson(c.s("teachingId", "id")), "课件").materials, x -> m("fileName", x.title,
                "fileSuffixName", x.file.substring(x.file.lastIndexOf('.') + 1), "fileUrlAddress", c.file(x.file),
                "previewPicture", c.file(x.file.matches("(?i).*\\.(png|jpe?g)$") ? x.file : x.file.replaceAll("\\.\\w+$", "-preview.png")))));
        r.put(R + "download/pre/downZip", c -> {
            State s = st(c); Lesson l = need(s.lesson(c.s("teachingId", "id")), "课件");
            Map<String, Object> detail = detail(c, l);
            Download d = new Download(); d.id = s.newId(); d.teacherId = c.teacherId();
            // The archive holds a single entry, lesson.json, containing the same detail map this
            // handler returns; it is stored in s.files so c.file can address it.
            byte[] zip = Server.zip(Map.of("lesson.json", Server.GSON.toJson(detail).getBytes(StandardCharsets.UTF_8)));
            s.files.put("zip/" + d.id + ".zip", zip);
            d.generatedCoursewareName = l.name; d.generateCoursewarePathAddress = c.file("zip/" + d.id + ".zip"); d.coursewareSuffixName = "zip";
            d.fileEncryptionPassword = ""; d.fileCreationTime = State.now(); d.coursewareInformationI = l.id;
            // Expiry is seven days ahead: 7 × 86,400,000 ms = 604,800,000 ms.
            d.expirationDate = State.time(System.currentTimeMillis() + 7 * 86400000L);
            StringBuilder md5 = new StringBuilder();
            // MD5 of the archive bytes, as two lowercase hex digits per byte: 16 bytes give 32
            // characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(zip)) md5.append(String.format("%02x", b));
            d.fileMdValue = md5.toString(); d.generatedFileSize = zip.length; d.fileSizeUnit = "B";
            s.downloads.add(d);
            // The answer is the lesson detail, not the Download record, which is listed by
            // download/down/list.
            return detail;
        });
        // Rows are the teacher's Download objects themselves, serialised field by field.
        r.put(R + "download/down/list", c -> m("rows", sel(st(c).downloads, d -> d.teacherId.equals(c.teacherId()), d -> d)));

        // ---- sections, grades, classes ----
        r.put("classManagementQueryAllSegments", c -> m("query_all_section_information",
                rd(map(st(c).sections, x -> m("id", x.id, "sectionName", x.name, "zvgp_SectionInformationTable_id", x.id)))));
        // The section is compared exactly, so an unknown or empty sectionId gives an empty list.
        r.put("classManagementQueryTheGradeListAccordingToTheLearningSectionId", c -> m("query_grade_list_by_id",
                rd(sel(st(c).grades, g -> g.sectionId.equals(c.s("sectionId")), g -> gradeItem(st(c), g)))));
        // system_returnBelong appears twice, once inside rd's envelope and once at the top level.
        r.put("classManagementQueryAllGrades", c -> m("query_all_grade_info", rd(map(st(c).grades, g -> gradeItem(st(c), g))), "system_returnBelong", ""));
        r.put("classManagementNewClassGpyy", c -> {
            State s = st(c); Grade g = need(s.grade(c.s("gradeId")), "年级"); String name = need(c.s("clazzName"), "班级名称");
            // Names are unique within a grade only; two grades may each have a class with the same
            // name.
            if (State.find(s.classes, k -> k.gradeId.equals(g.id) && k.name.equals(name)) != null) throw new Fail("班级已存在");
            // The creator becomes the first teacher, whom getNotJoinClass reports as the class's
            // teacher.
            Clazz k = new Clazz(); k.id = s.newId(); k.name = name; k.gradeId = g.id; k.created = State.now(); k.teacherIds.add(c.teacher.id);
            s.classes.add(k);
            return m("add_class", m("zvgp_ClassInformationTable_id", k.id, "className", k.name));
        });
        r.put(F + "getNotJoinClass", c -> {
            State s = st(c); String t = c.teacherId(), gid = c.s("gradeId"), sid = c.s("sectionId");
            // An empty gradeId or sectionId disables that filter; classes the caller already
            // teaches are left out.
            return sel(s.classes, k -> (gid.isEmpty() || gid.equals(k.gradeId)) && (sid.isEmpty() || sid.equals(s.grade(k.gradeId).sectionId))
                    && !k.teacherIds.contains(t), k -> {
                Grade g = s.grade(k.gradeId); Teacher head = k.teacherIds.isEmpty() ? null : s.teacher(k.teacherIds.get(0));
                return m("classId", k.id, "className", k.name, "gradeId", g.id, "gradeName", g.name, "sectionName", s.section(g.sectionId).name,
                        "sectionId", g.sectionId, "teacherId", head == null ? "" : head.id, "teacherName", head == null ? "" : head.name,
                        "defaultPictureLogo", logo(c, k.logo, "class", k.id), "numberOfGradeStudents", s.studentsOf(k.id).size());
            });
        });
        r.put("joinTheClass", c -> {
            Clazz k = need(st(c).clazz(c.s("clazzId")), "班级");
            // Joining again does not add a duplicate.
            if (!k.teacherIds.contains(c.teacherId())) k.teacherIds.add(c.teacherId());
            return m("clazzId", k.id, "system_returnBelong", "");
        });
        r.put(F + "classManagementQueryJoinedClassList", c -> sel(st(c).classes, k -> k.teacherIds.contains(c.teacherId()), k -> m("className", k.name,
                "gradeName", st(c).grade(k.gradeId).name, "numberOfGradeStudents", st(c).studentsOf(k.id).size(),
                "defaultPictureLogo", logo(c, k.logo, "class", k.id), "clazzId", k.id)));
        r.put("editingClass", c -> {
            Clazz k = need(st(c).clazz(c.s("clazzId")), "班级");
            // gradeId is optional and keeps the current grade when empty; the name is always
            // required.
            if (!c.s("gradeId").isEmpty()) k.gradeId = need(st(c).grade(c.s("gradeId")), "年级").id;
            k.name = need(c.s("clazzName"), "班级名称");
            return m("clazzName", k.name);
        });
        r.put("classManagementQueryClassDetailsAccordingToId", c -> {
            State s = st(c); Clazz k = need(s.clazz(c.s("classId", "clazzId")), "班级"); Grade g = s.grade(k.gradeId);
            return m("get_class_info_by_id", m("sectionName", s.section(g.sectionId).name, "sectionId", g.sectionId, "gradeName", g.name,
                    "gradeId", g.id, "className", k.name, "id", k.id));
        });

        // ---- students ----
        r.put("classManagementStudentsQueryList", c -> m("query_grade_list", rd(map(st(c).studentsOf(c.s("clazzId")), x -> m(
                "creationTimeOdvu", x.created, "fullName", x.name, "gender", x.gender, "id", x.id, "stateDnyc", "1", "studentNumber", x.number,
                "zvgp_StudentInformationSheet_id", x.id, "pictureLogo", logo(c, x.logo, "student", x.id))))));
        r.put("classManagementStudentsAddStudentsBatchVhyi", c -> {
            State s = st(c); Clazz k = need(s.clazz(c.s("clazzId")), "班级");
            for (JsonElement e : c.a("stuArray")) {
                JsonObject o = e.getAsJsonObject(); Student x = new Student();
                x.id = s.newId(); x.clazzId = k.id; x.created = State.now();
                // An empty stuSex defaults to "1".
                x.name = need(str(o, "stuName"), "学生姓名"); x.gender = str(o, "stuSex").isEmpty() ? "1" : str(o, "stuSex");
                // A missing or non-numeric stuNo becomes the class's highest number plus one. It
                // is recomputed for every element, since each new student is added before the
                // next: with a current maximum of 12, two unnumbered students get 13 and 14.
                x.number = (int) num(str(o, "stuNo"), s.studentsOf(k.id).stream().mapToInt(y -> y.number).max().orElse(0) + 1);
                s.students.add(x);
            }
            return null;
        });
        r.put("classManagementStudentsEditStudentsPkqw", c -> {
            State s = st(c); Student x = need(s.student(c.s("stuId")), "学生");
            if (!c.s("studentName").isEmpty()) x.name = c.s("studentName");
            if (!c.s("studentSex").isEmpty()) x.gender = c.s("studentSex");
            // A missing or non-numeric stuNo keeps the current number.
            x.number = (int) num(c.s("stuNo"), x.number);
            // A move to another class takes the student out of every group, since a group must
            // hold only students of its own class (see setMembers).
            if (!c.s("clazzId").isEmpty() && !c.s("clazzId").equals(x.clazzId)) {
                x.clazzId = need(s.clazz(c.s("clazzId")), "班级").id;
                s.groups.forEach(g -> g.studentIds.remove(x.id));
            }
            return null;
        });
        r.put("padDeleteStudent", c -> {
            State s = st(c); Student x = need(s.student(c.s("stuId", "id")), "学生");
            s.students.remove(x);
            // The student also leaves every group; test results that reference the id are kept.
            s.groups.forEach(g -> g.studentIds.remove(x.id));
            return null;
        });
        r.put("classManagementStudentsQueryStudentInformationAccordingToId", c -> {
            State s = st(c); Student x = need(s.student(c.s("stuId")), "学生"); Clazz k = s.clazz(x.clazzId);
            return m("get_stu_info_by_id", m("fullName", x.name, "gender", x.gender, "id", x.id, "classId", x.clazzId, "studentNumber", x.number,
                    "zvgp_tmhp", List.of(m("columns", m("className", k.name, "zvgp_ClassInformationTable_id", k.id), "uuid", k.id))));
        });
        r.put(F + "course/getTestResultByStuId", c -> {
            State s = st(c); Student x = need(s.student(c.s("stuId")), "学生");
            List<Object> out = new ArrayList<>();
            // Scans every project for this student's results; each row carries its rank within the
            // project, computed by ranks().
            for (TestProject p : s.testProjects) for (Result res : p.results) if (res.stuId.equals(x.id)) {
                TestItem it = s.testItem(p.itemId);
                out.add(m("studentId", x.id, "studentName", x.name, "projectId", p.itemId, "projectName", it.name, "testResult", String.valueOf(res.value),
                        "testResultStr", res.text, "testingUnit", it.unit, "testId", p.id, "id", res.id, "gender", x.gender, "testTime", p.created,
                        "orderRank", String.valueOf(ranks(s, p).get(res.id))));
            }
            return out;
        });

        // ---- groups ----
        r.put("classManagementStudentGroupList", c -> m("query_list", rd(sel(st(c).groups, g -> g.clazzId.equals(c.s("clazzId")), g -> m(
                "groupName", g.name, "id", g.id, "stateOmsw", "1", "zvgp_StudentGroup_id", g.id, "zvgp_updo", map(g.studentIds, id -> m(
                        "columns", m("fullName", st(c).student(id).name, "zvgp_StudentInformationSheet_id", id), "uuid", id)))))));
        r.put("classManagementCreateGroupCreateSaveFront", c -> {
            State s = st(c);
            // The class must exist, and setMembers checks that every listed student belongs to it.
            Group g = new Group(); g.id = s.newId(); g.clazzId = need(s.clazz(c.s("clazzId")), "班级").id; g.name = need(c.s("name"), "小组名称");
            setMembers(s, g, ids(c, "stuArray", "stuId"));
            s.groups.add(g);
            return null;
        });
        r.put("classManagementGroupDeleteGroup", c -> { st(c).groups.remove(need(st(c).group(c.s("teamId")), "小组")); return null; });
        r.put("classManagementEditingGroupSaveFrontWnus", c -> {
            Group g = need(st(c).group(c.s("teamId")), "小组");
            // An empty teamName keeps the old name, but the member list is always replaced, so an
            // empty stuIdArray empties the group.
            if (!c.s("teamName").isEmpty()) g.name = c.s("teamName");
            setMembers(st(c), g, ids(c, "stuIdArray", "stuId"));
            return null;
        });
        // Students of the class who appear in no group anywhere.
        r.put("classManagementCreateGroupsUngroupedStudents", c -> m("query_not_match_list", rd(ungrouped(c, c.s("clazzId")))));
        r.put("classManagementGroupEditingGroupList", c -> {
            Group g = need(st(c).group(c.s("teamId")), "小组");
            return m("query_stu_list", rd(map(g.studentIds, id -> brief(c, st(c).student(id)))), "query_not_match_list", rd(ungrouped(c, g.clazzId)));
        });

        // ---- tests ----
        r.put("classManagementTestHistoryProjectList", c -> m("get_test_project_by_clazz_id", rd(sel(st(c).testProjects,
                p -> p.clazzId.equals(c.s("clazzId")), p -> {
                    String name = st(c).testItem(p.itemId).name;
                    return m("testItemName", name, "creationTime", p.created, "id", p.id, "testItemId", p.itemId, "zvgp_ListOfInClassTestItems_id", p.id,
                            "zvgp_whyg", List.of(m("columns", m("testItemName", name, "creationTime", p.created))));
                }))));
        r.put("classManagementTestHistoryDetails", c -> {
            State s = st(c); TestProject p = need(s.testProject(c.s("testProjectId")), "测试"); TestItem it = s.testItem(p.itemId);
            Map<String, Integer> rank = ranks(s, p);
            // Rows are ordered by rank. List.sort is stable, so tied results keep their insertion
            // order.
            List<Result> sorted = new ArrayList<>(p.results); sorted.sort(Comparator.comparing(x -> rank.get(x.id)));
            return m("query_test_list_by_clazz_project_id", rd(map(sorted, x -> {
                // The first group that lists the student, or "" when the student is in none.
                Group g = State.find(s.groups, y -> y.studentIds.contains(x.stuId));
                return m("testTime", p.created, "testItemName", it.name, "testTypeName", it.type, "orderRank", rank.get(x.id),
                        "studentName", x.stuName, "testResults", x.text, "testingUnit", it.unit, "testItemId", it.id, "groupId", g == null ? "" : g.id,
                        "studentId", x.stuId, "teacherId", p.teacherId, "id", x.id);
            })));
        });
        r.put("testItemTimeStudentAchievementEdit", c -> {
            String tid = c.s("testId"), stu = c.s("stuId");
            Result x = null;
            // testId may be a result id, or a project id paired with stuId. The loop does not stop
            // early, so when several results match, the last one wins.
            for (TestProject p : st(c).testProjects) for (Result y : p.results) if (y.id.equals(tid) || (p.id.equals(tid) && y.stuId.equals(stu))) x = y;
            need(x, "成绩").text = c.s("testResult");
            // The number comes from testResultNum, else from parsing testResult, else stays as
            // before; "9.8" in both falls through to the old value, since only whole numbers
            // parse.
            x.value = num(c.s("testResultNum"), num(c.s("testResult"), x.value));
            // the app reloads the details only on a non-null answer
            return m("id", x.id, "testResult", x.text);
        });
        r.put(F + "course/batchSaveTestResult", c -> {
            State s = st(c);
            // Every call creates a new project. Results are saved before it is added to the list,
            // so a failing student id leaves no project behind.
            TestProject p = new TestProject(); p.id = s.newId(); p.itemId = need(s.testItem(c.s("projectId")), "测试项目").id;
            p.clazzId = need(s.clazz(c.s("clazzId")), "班级").id; p.courseId = c.s("courseId"); p.teacherId = c.teacherId(); p.created = State.now();
            saveResults(s, p, c.a("studentVOS"));
            s.testProjects.add(p);
            return m("testProjectId", p.id);
        });
        r.put(F + "course/batchUpdateTestResult", c -> {
            TestProject p = need(st(c).testProject(c.s("testProjectId")), "测试");
            // Listed students get new or overwritten results; results of students left out stay as
            // they were.
            saveResults(st(c), p, c.a("studentVOS"));
            return m("testProjectId", p.id);
        });
        r.put(F + "course/getTestResultById", c -> {
            State s = st(c); TestProject p = need(s.testProject(c.s("testProjectId")), "测试");
            Set<String> done = p.results.stream().map(x -> x.stuId).collect(Collectors.toSet());
            return m("studentHasTestVOS", map(p.results, x -> m("stuId", x.stuId, "stuName", x.stuName, "testResultStr", x.text, "testResult", x.value, "testResultsNum", x.num)),
                    "studentNotTestVOS", sel(s.studentsOf(c.s("clazzId").isEmpty() ? p.clazzId : c.s("clazzId")), x -> !done.contains(x.id),
                            x -> m("stuId", x.id, "stuName", x.name, "testResultStr", "", "testResult", 0, "testResultsNum", 0)));
        });
        // Projects of this class and course, narrowed to one test item only when projectId is
        // given.
        r.put(F + "course/courseIsRepeat", c -> sel(st(c).testProjects, p -> p.clazzId.equals(c.s("clazzId")) && p.courseId.equals(c.s("courseId"))
                && (c.s("projectId").isEmpty() || p.itemId.equals(c.s("projectId"))),
                p -> m("createTime", p.created, "projectId", p.itemId, "projectName", st(c).testItem(p.itemId).name, "testProjectId", p.id)));
        r.put("testTestItemsGradeInformationQuery", c -> m("get_grade_info_by_state", rd(map(st(c).grades, g -> m(
                "displayName", g.name, "id", g.id, "nameSfuw", g.name, "zvgp_BasicInformationOfGradeReln_id", g.id)))));
        r.put("testTestItemInformationQuery", c -> m("get_test_project_info_by_grade_id", rd(sel(st(c).testItems,
                t -> t.gradeIds.isEmpty() || t.gradeIds.contains(c.s("gradeId")),
                t -> m("id", t.id, "resultUnit", t.unit, "testItemName", t.name, "testType", t.type, "zvgp_InClassTestItemInformationTable_id", t.id))),
                "system_returnBelong", ""));

        // ---- evaluation, queues ----
        r.put("evaluationPraiseEvaluationRules", c -> m("query_praise_by_type", rd(map(st(c).praise, Api::rule)), "system_returnBelong", ""));
        r.put("evaluationToBeImprovedEvaluationRules", c -> m("query_better_by_type", rd(map(st(c).improve, Api::rule)), "system_returnBelong", ""));
        r.put("evaluationAttendanceLatitudeQuery", c -> m("query_attendance_list", rd(map(st(c).attendance, x -> m("evaluationName", x.name,
                "evaluationScore", x.score, "evaluationType", x.type, "id", x.id, "zvgp_StudentAttendanceLatitudeInformationTable_id", x.id))), "system_returnBelong", ""));
        r.put("evaluationGroupQueryXrrw", c -> {
            // The class is read from classId, or from clazzId when classId is absent.
            List<Group> gs = st(c).groups.stream().filter(g -> g.clazzId.equals(c.s("classId", "clazzId"))).collect(Collectors.toList());
            return m("groupName", map(gs, g -> g.name), "zvgp_StudentGroup_id", map(gs, g -> g.id),
                    "query_team_by_class_id", rd(map(gs, g -> m("groupName", g.name, "id", g.id, "zvgp_StudentGroup_id", g.id))), "system_returnBelong", "");
        });
        r.put("evaluationStudentQuery", c -> m("query_stu_by_class_id", rd(map(st(c).studentsOf(c.s("classId", "clazzId")), x -> m(
                "id", x.id, "zvgp_StudentInformationSheet_id", x.id, "pictureLogo", logo(c, x.logo, "student", x.id), "fullName", x.name))),
                "system_returnBelong", ""));
        r.put("evaluationConfirmationInClassTestBusinessEvaluationCqzb", c -> {
            String id = c.s("evaluationId");
            // The rule id must exist in either the praise list or the improve list.
            if (State.find(st(c).praise, x -> x.id.equals(id)) == null && State.find(st(c).improve, x -> x.id.equals(id)) == null) throw new Fail("评价规则不存在");
            return evaluate(c, "rule");
        });
        r.put("evaluationConfirmAttendanceBusinessEvaluation", c -> {
            // The attendance item must exist before evaluate() records anything.
            need(State.find(st(c).attendance, x -> x.id.equals(c.s("attendanceId"))), "考勤项");
            return evaluate(c, "attendance");
        });
        r.put("lectureAssemblyQueue", c -> m("system_returnBelong", "", "query_queue_list", rd(map(st(c).queues, q -> m("instructions", q.instructions,
                "queueScript", q.script, "queueName", q.name, "playbackTime", q.playbackTime, "zvgp_CollectionQueueInformationTable_id", q.id, "id", q.id)))));

        // ---- annotated screenshots ----
        r.put(R + "upload/comments", c -> {
            State s = st(c); Map.Entry<String, byte[]> part = filePart(c); String n = part.getKey();
            // Stored under a fresh id, keeping the text from the last dot of the uploaded name:
            // "a.b.png" gives ".png", and a name without a dot gets ".jpg".
            String name = "comments/" + s.newId() + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : ".jpg");
            s.files.put(name, part.getValue());
            // courseId is read from a request header rather than the body.
            return m("fileName", n, "url", c.file(name), "courseId", c.headers.getFirst("courseId"));
        });
        // Returns the Comment objects of the course as stored.
        r.put(F + "comment/getCommentFileListByCourseId", c -> sel(st(c).comments, x -> x.courseId.equals(c.s("courseId")), x -> x));
        r.put(F + "comment/saveOrUpdateCommentFile", c -> {
            State s = st(c); String id = c.s("annotationFileId");
            Comment x = State.find(s.comments, y -> y.annotationFileId.equals(id));
            // An unknown or empty id creates a new record with a fresh id; the id that was sent is
            // not reused.
            if (x == null) { x = new Comment(); x.annotationFileId = s.newId(); s.comments.add(x); }
            // Both picture paths are overwritten on every save, even with empty values.
            x.courseId = need(c.s("courseId"), "课程"); x.firstPicturePath = c.s("firstPicturePath"); x.changePicturePath = c.s("changePicturePath");
            return m("annotationFileId", x.annotationFileId);
        });
    }

    static Device device(State s, String teacherId) {
        // One Device per teacher, created on first use and stored, so later calls share the same
        // object. The default is logged out ("1") with loginDevice "2"; an unknown teacher id gets
        // an empty account.
        return s.pcStatus.computeIfAbsent(teacherId, id -> {
            Device d = new Device(); Teacher t = s.teacher(id);
            d.id = s.newId(); d.loginStatus = "1"; d.loginAccount = t == null ? "" : t.account; d.loginDevice = "2";
            d.loginTime = d.openCoursewareName = d.loginDescription = d.clazzIds = "";
            return d;
        });
    }

    static List<Object> lessonsIn(State s, String folderId) {
        // Lessons of one folder in list order; "0" selects lessons at the root.
        return sel(s.lessons, l -> l.folderId.equals(folderId), l -> m("id", l.id, "coursewareName", l.name, "creationTime", l.created,
                "zvgp_TeachingInformationTable_id", l.id, "coursewareSize", l.size));
    }

    static void deleteFolder(State s, String id) {
        // The folder must exist. Its lessons are deleted along with it, not moved to the root.
        s.folders.remove(need(s.folder(id), "文件夹"));
        s.lessons.removeIf(l -> l.folderId.equals(id));
    }

    /** The lesson plan as CourseDetailOutput; text fields as JSON arrays of HTML, resources as JSON text. */
    static Map<String, Object> detail(Call c, Lesson l) {
        // The summary list is always empty. Four stage lists follow under fixed keys (start,
        // ready, basic, end), and a stage the lesson lacks yields an empty list.
        Map<String, Object> d = m("get_teaching_info_by_id", m("contentOfCourses", l.content, "coursewareName", l.name, "creationTime", l.created,
                "id", l.id, "keyAndDifficultPoints", l.keyPoints, "teachingObjectives", l.objectives, "zvgp_TeachingInformationTable_id", l.id),
                "get_teaching_summary_info_by_id", rd(List.of()));
        for (String k : List.of("start", "ready", "basic", "end"))
            d.put("query_" + k + "_teaching_list_by_id", rd(map(l.stages.getOrDefault(k, List.of()), x -> m("id", x.id,
                    "contentOfCourses", html(x.content), "teacherActivities", html(x.teacher), "studentActivities", html(x.student),
                    "organizationalRequirementsAndQueues", html(x.requires), "teachingActivityPage", x.minutes,
                    "estimatedExerciseIntensity", x.intensity, "estimatedHeartRate", "", "nameOfTeachingPlan", l.name, "siteEquipment", "",
                    "stateZmap", "1", "teachingReflection", "", "zvgp_TeacherLessonPlanDataSheet_id", x.id, "zvgp_TeachingSummary_id", "",
                    "materialResourceFileBuqx", Server.GSON.toJson(map(x.resources, res -> m("title", res.title, "url", c.bare(res.file)))),
                    "fileName", x.video, "fileUrlAddress", x.video.isEmpty() ? "" : c.file(x.video),
                    "zvgpRelationClkza", List.of(m("columns", m("exerciseTime", x.exerciseTime, "exerciseIntensityName", x.intensity)))))));
        return d;
    }

    static Map<String, Object> syncOut(State s, State.Course co) {
        // A class or lesson deleted since the course began yields an empty name instead of a
        // failure.
        Clazz k = s.clazz(co.clazzId); Lesson l = s.lesson(co.teachingId);
        return m("id", co.id, "teacherId", co.teacherId, "clazzId", co.clazzId, "clazzName", k == null ? "" : k.name,
                "teacheringId", co.teachingId, "teacheringName", l == null ? "" : l.name);
    }

    static Map<String, Object> gradeItem(State s, Grade g) {
        Section x = s.section(g.sectionId);
        return m("displayName", g.name, "id", g.id, "nameSfuw", g.name, "zvgp_BasicInformationOfGradeReln_id", g.id,
                "zvgp_ukvd", List.of(m("columns", m("sectionName", x.name, "zvgp_SectionInformationTable_id", x.id), "uuid", x.id)),
                "g_sectionName", x.name, "g_zvgp_SectionInformationTable_id", x.id);
    }

    static Map<String, Object> brief(Call c, Student x) {
        return m("fullName", x.name, "gender", x.gender, "id", x.id, "pictureLogo", logo(c, x.logo, "student", x.id));
    }

    static List<Object> ungrouped(Call c, String clazzId) {
        // A student counts as ungrouped only if no group at all lists the id.
        return sel(st(c).studentsOf(clazzId), x -> st(c).groups.stream().noneMatch(g -> g.studentIds.contains(x.id)), x -> brief(c, x));
    }

    /** A student belongs to one group at most: members leave their other groups. */
    static void setMembers(State s, Group g, List<String> ids) {
        // Every id is checked first, so an unknown student or one from another class throws before
        // any group changes.
        for (String id : ids) if (!need(s.student(id), "学生").clazzId.equals(g.clazzId)) throw new Fail("学生不在该班级");
        // Members leave every group, g included, and g then takes the new list: adding a member of
        // group A to group B removes them from A.
        s.groups.forEach(o -> o.studentIds.removeAll(ids));
        g.studentIds = ids;
    }

    static void saveResults(State s, TestProject p, JsonArray vos) {
        for (JsonElement e : vos) {
            JsonObject o = e.getAsJsonObject(); String stu = str(o, "stuId");
            Student x = need(s.student(stu), "学生");
            // Each student has at most one result per project; a repeated student updates the
            // existing result.
            Result res = State.find(p.results, y -> y.stuId.equals(stu));
            if (res == null) { res = new Result(); res.id = s.newId(); res.stuId = stu; p.results.add(res); }
            // An empty stuName falls back to the stored student's name.
            res.stuName = str(o, "stuName").isEmpty() ? x.name : str(o, "stuName");
            // Unparsable numbers become 0.
            res.text = str(o, "testResultStr"); res.value = num(str(o, "testResult"), 0); res.num = (int) num(str(o, "testResultsNum"), 0);
        }
    }

    /** Result id -> rank: time tests ("1") rank the smallest first, others the largest; ties share a rank. */
    static Map<String, Integer> ranks(State s, TestProject p) {
        // A time test (type "1") ranks the smallest value first; any other type ranks the largest
        // value first.
        boolean time = "1".equals(s.testItem(p.itemId).type);
        List<Result> l = new ArrayList<>(p.results);
        l.sort((a, b) -> time ? Long.compare(a.value, b.value) : Long.compare(b.value, a.value));
        Map<String, Integer> r = new HashMap<>();
        // Equal values share a rank and the next value skips ahead: 10, 8, 8, 5 (largest first)
        // rank 1, 2, 2, 4. Each tie copies the rank of the previous result, so a run of three
        // equal values all get the first one's rank.
        for (int i = 0; i < l.size(); i++) r.put(l.get(i).id, i > 0 && l.get(i).value == l.get(i - 1).value ? r.get(l.get(i - 1).id) : i + 1);
        return r;
    }

    static Map<String, Object> rule(Rule x) {
        return m("id", x.id, "nameNlag", x.name, "score", String.valueOf(x.score), "evaluationType", x.type, "zvgp_DetailedInformationTableOfEvaluationRules_id", x.id);
    }

    /** Records an evaluation of students (stuArray) or groups (groupArray), which must exist. */
    static Object evaluate(Call c, String kind) {
        State s = st(c);
        // Students and groups are all checked before the record is added, so one unknown id
        // records nothing.
        ids(c, "stuArray", "stuId").forEach(id -> need(s.student(id), "学生"));
        ids(c, "groupArray", "groupId").forEach(id -> need(s.group(id), "小组"));
        // c.p is parsed into an ordered map by Gson, which turns JSON numbers into Double; kind,
        // teacherId and time then overwrite any keys of the same name.
        @SuppressWarnings("unchecked") Map<String, Object> rec = Server.GSON.fromJson(c.p, LinkedHashMap.class);
        rec.put("kind", kind); rec.put("teacherId", c.teacherId()); rec.put("time", State.now());
        s.evaluations.add(rec);
        return null;
    }

    /** The first multipart part that carries a file: its file name and bytes. */
    static Map.Entry<String, byte[]> filePart(Call c) {
        // ISO-8859-1 maps each byte to one char and back, so the file bytes survive the string
        // handling below unchanged.
        String ct = Optional.ofNullable(c.headers.getFirst("Content-Type")).orElse(""), body = new String(c.body, StandardCharsets.ISO_8859_1);
        int b = ct.indexOf("boundary=");
        // The boundary is the text after "boundary=", with quotes removed and cut at the next ';'.
        // For boundary="abc" the body is split on "--abc".
        if (b >= 0) for (String part : body.split(java.util.regex.Pattern.quote("--" + ct.substring(b + 9).replace("\"", "").split(";")[0]))) {
            // The blank line ends a part's headers. A part without one is searched with empty
            // headers, so it finds no file name and is skipped.
            int h = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!fn.find()) continue;
            // Drops the line break that comes before the next boundary delimiter.
            String content = part.substring(h + 4).replaceFirst("\r\n$", "");
            // The file name bytes are decoded again as UTF-8, so non-ASCII names come through
            // intact.
            return Map.entry(new String(fn.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        // Reached when there is no boundary or when no part names a file.
        throw new Fail("需要 multipart 文件");
    }
}
