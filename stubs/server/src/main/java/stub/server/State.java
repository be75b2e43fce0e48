// Replacement for the app's backend, for tests and local runs: the in-memory data model, seeded from
// stubs/server/seed.json. Every endpoint reads and changes these public fields; tests may do the same
// (hold the State's lock, `synchronized (state) {...}`, while a server is running).
package stub.server;

import com.google.gson.Gson;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;

public final class State {
    public static class Teacher { public String id, account, phone, password, name, avatar, schoolId, schoolName; }
    public static class Section { public String id, name; }
    public static class Grade { public String id, name, sectionId; }
    public static class Clazz { public String id, name, gradeId, logo, created; public List<String> teacherIds = new ArrayList<>(); }
    public static class Student { public String id, clazzId, name, gender, logo, created; public int number; }
    public static class Group { public String id, clazzId, name; public List<String> studentIds = new ArrayList<>(); }
    public static class Folder { public String id, name, created; }
    /** A courseware file = a lesson plan; folderId "0" is the root. */
    public static class Lesson {
        public String id, folderId = "0", name, created, objectives = "", keyPoints = "", content = "";
        public double size;
        /** Keys start, ready, basic, end. */
        public Map<String, List<Step>> stages = new LinkedHashMap<>();
        public List<Material> materials = new ArrayList<>();
    }
    public static class Step {
        public String id, content = "", teacher = "", student = "", requires = "", intensity = "", video = "";
        public int minutes, exerciseTime;
        public List<Material> resources = new ArrayList<>();
    }
    /** file names a file served under /files/. */
    public static class Material { public String title, file; }
    /** Evaluation rule or attendance option; type "1" praise, "2" to improve. */
    public static class Rule { public String id, name, type; public int score; }
    public static class TestItem { public String id, name, unit, type; public List<String> gradeIds = new ArrayList<>(); }
    public static class Queue { public String id, name, instructions = "", script = ""; public int playbackTime; }
    public static class Version { public String id, clientType, versionName, description, forceUpdate, status, created; public int versionNumber; }
    /** The PC client's login state, per teacher; loginStatus "2" = logged in. */
    public static class Device { public String id, loginStatus, loginAccount, loginDevice, loginTime, openCoursewareName, loginDescription, clazzIds; }
    public static class TestProject { public String id, itemId, clazzId, courseId, teacherId, created; public List<Result> results = new ArrayList<>(); }
    /** text = testResultStr, value = testResult, num = testResultsNum. */
    public static class Result { public String id, stuId, stuName, text; public long value; public int num; }
    public static class Download {
        public String id, teacherId, generatedCoursewareName, generateCoursewarePathAddress, coursewareSuffixName,
                fileEncryptionPassword, fileCreationTime, fileMdValue, coursewareInformationI, expirationDate, fileSizeUnit;
        public long generatedFileSize;
    }
    /** A lesson given to a class (course/sync .. sync/end). */
    public static class Course { public String id, teacherId, clazzId, teachingId, started, ended; }
    public static class Comment { public String annotationFileId, courseId, firstPicturePath, changePicturePath; }

    // seeded
    public List<Teacher> teachers = new ArrayList<>();
    public List<Section> sections = new ArrayList<>();
    public List<Grade> grades = new ArrayList<>();
    public List<Clazz> classes = new ArrayList<>();
    public List<Student> students = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Folder> folders = new ArrayList<>();
    public List<Lesson> lessons = new ArrayList<>();
    public List<Rule> praise = new ArrayList<>(), improve = new ArrayList<>(), attendance = new ArrayList<>();
    public List<TestItem> testItems = new ArrayList<>();
    public List<Queue> queues = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    public Map<String, Device> pcStatus = new LinkedHashMap<>();
    public List<TestProject> testProjects = new ArrayList<>();
    public String rtmpAddress = "127.0.0.1";
    /** HTML pages served as /files/<key>.html (agreement, privacy, sdk). */
    public Map<String, String> pages = new LinkedHashMap<>();
    // runtime
    public Map<String, String> tokens = new LinkedHashMap<>();        // token -> teacher id
    public Map<String, String> tokenClients = new LinkedHashMap<>();  // token -> clientNo
    public Map<String, String> tokenTypes = new LinkedHashMap<>();    // token -> clientType
    public Map<String, String> imageCodes = new LinkedHashMap<>();    // phone -> code drawn by validate/code
    public Map<String, String> smsCodes = new LinkedHashMap<>();      // phone -> code "sent" by changePasswordAndSendSms
    public Map<String, byte[]> files = new LinkedHashMap<>();         // name under /files/ -> bytes (uploads, zips)
    public Map<String, Map<String, String>> devices = new LinkedHashMap<>(); // teacher id -> {address, type, time}
    public List<Map<String, Object>> evaluations = new ArrayList<>();
    public List<Map<String, Object>> messages = new ArrayList<>();
    public List<Download> downloads = new ArrayList<>();
    public List<Course> courses = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public int seq = 100000;

    public String newId() { return String.valueOf(++seq); }

    public static String now() { return time(System.currentTimeMillis()); }
    public static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    public static State load(Path seed) throws IOException {
        return new Gson().fromJson(Files.readString(seed, StandardCharsets.UTF_8), State.class);
    }

    /** seed.json from the project root or from stubs/server. */
    public static Path defaultSeed() {
        String p = System.getProperty("stub.seed");
        if (p != null) return Path.of(p);
        Path a = Path.of("stubs/server/seed.json");
        return Files.exists(a) ? a : Path.of("seed.json");
    }

    static <T> T find(List<T> list, java.util.function.Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    public Teacher teacher(String id) { return find(teachers, t -> t.id.equals(id)); }
    public Grade grade(String id) { return find(grades, g -> g.id.equals(id)); }
    public Section section(String id) { return find(sections, s -> s.id.equals(id)); }
    public Clazz clazz(String id) { return find(classes, c -> c.id.equals(id)); }
    public Student student(String id) { return find(students, s -> s.id.equals(id)); }
    public Group group(String id) { return find(groups, g -> g.id.equals(id)); }
    public Folder folder(String id) { return find(folders, f -> f.id.equals(id)); }
    public Lesson lesson(String id) { return find(lessons, l -> l.id.equals(id)); }
    public TestItem testItem(String id) { return find(testItems, t -> t.id.equals(id)); }
    public TestProject testProject(String id) { return find(testProjects, t -> t.id.equals(id)); }

    public List<Student> studentsOf(String clazzId) {
        List<Student> r = new ArrayList<>();
        for (Student s : students) if (s.clazzId.equals(clazzId)) r.add(s);
        return r;
    }
}
