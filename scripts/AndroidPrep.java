// Android resource/AAR preparation for a plain-Maven build (no Gradle, no Android SDK).
// Run with the JDK's single-file source launcher:  java scripts/AndroidPrep.java key=value ...
//
//   mainAars=FILE   path list (':'-separated, Maven order) of compile/runtime AARs (dependency:build-classpath)
//   testAars=FILE   same for scope test (a superset; AARs not in mainAars are test-only)
//   framework=APK   framework-res.apk for aapt -I
//   packages=a:b    own packages besides the manifest package that get an R class (compiled by Maven)
//   androidAll=JAR  org.robolectric:android-all jar (ids of framework attrs newer than framework-res.apk)
//   aapt=aapt       aapt (v1) executable;  maxApi=29  API level of framework-res.apk
//
// Does, from the module base directory (src/main/AndroidManifest.xml, src/main/res, target/):
//   1. unzips each AAR into target/aar-unpacked/{main,test}/NNN-name (again only when the AAR changed)
//   2. extracts classes.jar + libs/*.jar of main AARs into target/classes, of test-only AARs
//      (androidx.test:monitor, ...) into target/test-classes; first AAR in Maven order wins on duplicates
//   3. makes the AARs' res/ digestible for aapt v1 (see fixResources, dropNewerQualifiers, plusIds)
//   4. builds target/android-stub.apk (package "android", aapt -x) with framework attrs newer than API 29
//   5. aapt package: target/resources.ap_ + R.java of the app package and own extra packages into
//      target/generated-sources/aapt; R of every AAR package that has an R.txt is a copy of the app's
//      R, compiled here with javac straight into target/classes (cached)
//   6. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

public class AndroidPrep {
    static final Path BASE = Paths.get("").toAbsolutePath();
    static final Path TARGET = BASE.resolve("target");

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        // Each argument must contain '=': the key is everything before the first '=', so a value
        // may itself contain '='. An argument without '=' makes substring throw.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        long t0 = System.currentTimeMillis();
        List<Path> main = readList(opt.get("mainAars"));
        List<Path> test = readList(opt.get("testAars"));
        Set<Path> mainSet = new HashSet<>(main);
        // Test-only AARs are those in the test list but not in the main list, kept in test-list
        // order. For example, main [a,b] and test [a,b,c] give [c].
        List<Path> testOnly = test.stream().filter(p -> !mainSet.contains(p)).collect(Collectors.toList());

        Path unpackRoot = TARGET.resolve("aar-unpacked");
        // Main and test AARs unpack under separate roots, so each root's .list stamp tracks only
        // its own list.
        List<Path> mainDirs = unpackAll(main, unpackRoot.resolve("main"));
        List<Path> testDirs = unpackAll(testOnly, unpackRoot.resolve("test"));

        // Each call has its own first-wins set, so a class can land in both target/classes and
        // target/test-classes.
        extractClasses(mainDirs, TARGET.resolve("classes"));
        extractClasses(testDirs, TARGET.resolve("test-classes"));

        // ---- resources ----
        Path appRes = BASE.resolve("src/main/res");
        List<Path> libRes = new ArrayList<>();
        Set<String> pkgs = new LinkedHashSet<>();
        for (Path d : mainDirs) {
            Path res = d.resolve("res");
            // Only res folders holding at least one regular file become aapt -S inputs.
            if (Files.isDirectory(res) && hasFiles(res)) libRes.add(res);
            Path rtxt = d.resolve("R.txt");
            // The LinkedHashSet keeps Maven order and collapses AARs that share a manifest package
            // into one R copy.
            if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0) pkgs.add(manifestPackage(d.resolve("AndroidManifest.xml")));
        }
        int maxApi = Integer.parseInt(opt.getOrDefault("maxApi", "29"));
        // Newer-API folders go first, so attrs that only they define are never counted as
        // definitions by fixResources.
        for (Path res : libRes) dropNewerQualifiers(res, maxApi);
        // This rewrites the unpacked library res in place. That is why unpackAll starts over
        // whenever the AAR list changes.
        fixResources(appRes, libRes);

        Path manifest = BASE.resolve("src/main/AndroidManifest.xml");
        String appPkg = manifestPackage(manifest);
        List<String> ownPkgs = new ArrayList<>();
        if (opt.containsKey("packages")) for (String p : opt.get("packages").split("[:,]")) if (!p.isBlank()) ownPkgs.add(p.trim());
        // The app package and the own packages get their R.java from aapt itself (-J and
        // --extra-packages), not from the javac copies below.
        pkgs.remove(appPkg);
        pkgs.removeAll(ownPkgs);

        // framework attrs newer than framework-res.apk (e.g. android:lStar) get their real ids from android-all
        String aapt = opt.getOrDefault("aapt", "aapt");
        // The stub goes in as a second -I, so references to framework attrs missing from
        // framework-res.apk still resolve to real ids.
        Path stub = frameworkStub(aapt, opt.get("framework"), opt.get("androidAll"));
        long tAapt = System.currentTimeMillis();

        Path rAll = TARGET.resolve("aapt-r");
        // Cleared so the copies below find only the R.java files this aapt run wrote.
        deleteTree(rAll);
        Files.createDirectories(rAll);
        Path apk = TARGET.resolve("resources.ap_");
        // With -m, aapt writes R.java into package folders under -J. With several -S folders the
        // leftmost match wins, which is why app res is added before the libraries in Maven order.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", opt.get("framework"), "-I", stub.toString(),
                "-J", rAll.toString(), "-F", apk.toString()));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        // assets as a real build merges them: the AARs' assets (e.g. a date picker's fonts), then the app's own
        Path assets = TARGET.resolve("merged-assets");
        // Rebuilt every run, so assets removed from an AAR or from src/main/assets don't linger.
        deleteTree(assets);
        List<Path> assetDirs = new ArrayList<>();
        for (Path d : mainDirs) assetDirs.add(d.resolve("assets"));
        assetDirs.add(BASE.resolve("src/main/assets"));
        // REPLACE_EXISTING makes the last copy of a path win. The app's own assets, listed last,
        // override any AAR asset, and a later AAR overrides an earlier one.
        for (Path dir : assetDirs) {
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    Path to = assets.resolve(dir.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // The folder only exists if at least one file was copied, so -A is added only when there
        // are assets.
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("--no-crunch");
        if (!ownPkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", ownPkgs)); }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so a full pipe can't block aapt while we wait.
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        // The build fails on a non-zero exit or on any "error:" in the merged stdout/stderr.
        if (rc != 0 || out.contains("error:")) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed (rc=" + rc + "): " + String.join(" ", cmd));
        }
        long t1 = System.currentTimeMillis();

        // R of the app package and of own extra packages: sources compiled by Maven (javac/kotlinc)
        Path gen = TARGET.resolve("generated-sources/aapt");
        deleteTree(gen);
        // The app package is put first so its R.java is copied too. From here on, ownPkgs.size()
        // in the summary counts it.
        ownPkgs.add(0, appPkg);
        for (String pkg : ownPkgs) {
            Path r = Paths.get(pkg.replace('.', '/'), "R.java");
            Files.createDirectories(gen.resolve(r).getParent());
            // Plain copy without replace works because gen was just deleted.
            Files.copy(rAll.resolve(r), gen.resolve(r));
        }
        // R of library packages (same content as the app's R): compiled here, once, into target/classes
        String appR = Files.readString(rAll.resolve(Paths.get(appPkg.replace('.', '/'), "R.java")));
        // The cache key is the hash of the app's R text plus the library package list. Any id
        // change or package-set change recompiles the copies.
        String key = Integer.toHexString(appR.hashCode()) + " " + pkgs;
        Path rStamp = TARGET.resolve("aapt-r-libs.stamp");
        // One library R.class serves as a probe, so a surviving stamp is not trusted once
        // target/classes has been emptied.
        Path someLibR = TARGET.resolve("classes").resolve(pkgs.isEmpty() ? "" : pkgs.iterator().next().replace('.', '/')).resolve("R.class");
        if (!pkgs.isEmpty() && !(Files.exists(rStamp) && Files.readString(rStamp).equals(key) && Files.exists(someLibR))) {
            Path src = TARGET.resolve("aapt-r-libs");
            deleteTree(src);
            List<String> files = new ArrayList<>();
            // Non-greedy and DOTALL, so every block comment is removed separately, across line
            // breaks.
            String stripped = appR.replaceAll("(?s)/\\*.*?\\*/", "");   // drop javadoc: 10x smaller
            String decl = "package " + appPkg + ";";
            // This guards the replace below: if the exact declaration text were absent, every copy
            // would silently keep the app package.
            if (!stripped.contains(decl)) throw new IllegalStateException("no '" + decl + "' in R.java");
            for (String pkg : pkgs) {
                Path f = src.resolve(pkg.replace('.', '/')).resolve("R.java");
                Files.createDirectories(f.getParent());
                Files.writeString(f, stripped.replace(decl, "package " + pkg + ";"));
                files.add(f.toString());
            }
            // javac writes straight into target/classes, where Maven's own compile output lives,
            // with release-8 bytecode.
            List<String> jargs = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "--release", "8",
                    "-d", TARGET.resolve("classes").toString()));
            jargs.addAll(files);
            // Null streams mean javac uses System.in/out/err. The result is javac's exit code, 0
            // on success.
            int jrc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, jargs.toArray(new String[0]));
            if (jrc != 0) throw new IllegalStateException("javac of library R classes failed");
            // The stamp is written only after javac succeeds, so a failed compile is retried next
            // run.
            Files.writeString(rStamp, key);
        }
        System.out.printf("AndroidPrep: aapt %d ms, R %d ms%n", t1 - tAapt, System.currentTimeMillis() - t1);

        // ---- Robolectric config ----
        Path cfg = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties props = new Properties();
        // These are the keys Robolectric reads from test_config.properties to find the manifest,
        // resource APK, assets and R package.
        props.setProperty("android_merged_manifest", manifest.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_merged_assets", assets.toString());
        props.setProperty("android_custom_package", appPkg);
        try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "written by scripts/AndroidPrep.java"); }
        System.out.printf("AndroidPrep: %d main AARs, %d test AARs, %d res dirs, %d+%d R packages, %d ms%n",
                main.size(), testOnly.size(), libRes.size() + 1, ownPkgs.size(), pkgs.size(), System.currentTimeMillis() - t0);
    }

    /**
     * Runs a command with stderr merged into stdout and returns that text. On a non-zero exit it
     * prints the text and throws.
     */
    static String run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) { System.err.println(out); throw new IllegalStateException("failed: " + cmd); }
        return out;
    }

    // An extra "android" package (aapt -x => package id 0x01) declaring the public attrs that android-all
    // (the SDK Robolectric runs) has but framework-res.apk (API 29) lacks, with their real ids.
    static Path frameworkStub(String aapt, String framework, String androidAll) throws Exception {
        // The stub is cached by the two input paths alone. Replacing a jar in place at the same
        // path does not rebuild it.
        Path dir = TARGET.resolve("android-stub");
        Path apk = TARGET.resolve("android-stub.apk");
        String id = framework + " " + androidAll;
        Path stamp = dir.resolve(".stamp");
        if (Files.exists(apk) && Files.exists(stamp) && Files.readString(stamp).equals(id)) return apk;
        Set<String> known = new HashSet<>();
        // Collects the names of every attr (package 0x01, type 0x01) already present in
        // framework-res.apk, from aapt's resource dump.
        Matcher m = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+):")
                .matcher(run(List.of(aapt, "dump", "resources", framework)));
        while (m.find()) known.add(m.group(1));
        StringBuilder xml = new StringBuilder("<resources>\n");
        int n = 0;
        // A null parent loader limits lookup to the bootstrap classes plus android-all.
        // android.R$attr therefore comes from that jar and not from the script's class path.
        try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {Paths.get(androidAll).toUri().toURL()}, null)) {
            for (java.lang.reflect.Field f : cl.loadClass("android.R$attr").getFields()) {
                // (id >> 16) & 0xff is the type byte. 0x0101xxxx gives 0x01 and is kept, while
                // 0x01b7xxxx gives 0xb7 and is skipped.
                if (known.contains(f.getName()) || ((f.getInt(null) >> 16) & 0xff) != 0x01) continue; // skip staged 0x01bX ids
                // Each attr is both declared and pinned with <public> to its android-all id, so
                // aapt assigns that exact id.
                xml.append(String.format("  <attr name=\"%s\"/>\n  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n",
                        f.getName(), f.getName(), f.getInt(null)));
                n++;
            }
        }
        xml.append("</resources>\n");
        // The folder, including any old stamp, is wiped before rebuilding. The stamp is written
        // last, so a failed aapt run leaves no stamp and the stub is rebuilt next time.
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), xml.toString());
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        Files.writeString(stamp, id);
        System.out.println("AndroidPrep: framework stub with " + n + " newer android attrs");
        return apk;
    }

    static List<Path> readList(String file) throws IOException {
        // A missing option or a file holding only whitespace both yield an empty list.
        if (file == null) return List.of();
        String s = Files.readString(Paths.get(file)).trim();
        if (s.isEmpty()) return List.of();
        // Entries are split on the platform path separator (':' on Unix, ';' on Windows), matching
        // Maven's classpath output.
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static boolean hasFiles(Path dir) throws IOException {
        // Walks the whole tree and stops at the first regular file. A res tree of empty folders
        // counts as empty.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    // ---------------- unpacking ----------------
    static List<Path> unpackAll(List<Path> aars, Path root) throws IOException {
        // res/ gets rewritten in place depending on the whole AAR list and its order: start over when it changes
        String listId = aars.toString();
        // The stamp holds List.toString, so adding, removing or reordering AARs wipes the whole
        // root.
        Path listStamp = root.resolve(".list");
        // Here the root is wiped when the stamp is missing or differs from the current list.
        if (!(Files.exists(listStamp) && Files.readString(listStamp).equals(listId))) deleteTree(root);
        Files.createDirectories(root);
        Files.writeString(listStamp, listId);
        List<Path> dirs = new ArrayList<>();
        Set<String> keep = new HashSet<>();
        int i = 0;
        for (Path aar : aars) {
            // The index prefix keeps Maven order and separates equal file names. For example, the
            // third AAR core-1.9.0.aar becomes 002-core-1.9.0.
            String name = String.format("%03d-%s", i++, aar.getFileName().toString().replaceAll("\\.aar$", ""));
            keep.add(name);
            Path dir = root.resolve(name);
            Path stamp = dir.resolve(".stamp");
            // An AAR is re-unzipped only when its path or modification time changes.
            String id = aar.toString() + " " + Files.getLastModifiedTime(aar).toMillis();
            if (!(Files.exists(stamp) && Files.readString(stamp).equals(id))) {
                deleteTree(dir);
                // The target folder is deleted before unzipping, so files dropped from a new AAR
                // version don't survive.
                unzip(aar, dir, n -> true);
                Files.writeString(stamp, id);
            }
            dirs.add(dir);
        }
        // Removes unpacked folders of AARs no longer listed. The .list file is not a folder and
        // stays.
        try (Stream<Path> s = Files.list(root)) {
            for (Path old : s.collect(Collectors.toList()))
                if (Files.isDirectory(old) && !keep.contains(old.getFileName().toString())) deleteTree(old);
        }
        return dirs;
    }

    static void extractClasses(List<Path> dirs, Path out) throws IOException {
        Files.createDirectories(out);
        // Shared by every jar of this call: the first jar to supply an entry name writes it, and
        // later ones skip it.
        Set<String> written = new HashSet<>();
        for (Path d : dirs) {
            List<Path> jars = new ArrayList<>();
            if (Files.isRegularFile(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
            Path libs = d.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                // Libs jars are sorted, so their order doesn't depend on directory listing order.
                s.filter(j -> j.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
            for (Path jar : jars) {
                unzip(jar, out, n -> {
                    // The jar manifest and signature files are dropped. Signatures of a merged
                    // folder would not match its mixed content.
                    if (n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) return false;
                    if (n.endsWith("module-info.class")) return false;
                    return written.add(n); // first AAR (Maven order) wins
                });
            }
        }
    }

    interface NameFilter { boolean accept(String name); }

    static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                if (e.isDirectory()) continue;
                // Entry names are resolved and normalized against dest.
                Path f = dest.resolve(e.getName()).normalize();
                // Entries whose path leaves dest are skipped before the filter runs, so they never
                // enter the filter's written set. Folders come from file paths, so directory
                // entries are ignored.
                if (!f.startsWith(dest) || !filter.accept(e.getName())) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes children before their parents, so each folder is empty
            // when deleted. A missing path is a no-op.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // A regex on the raw text returns the first package="..." found. The manifest is not
        // parsed as XML.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    // ---------------- aapt v1 compatibility fixes ----------------
    static final DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();
    static { DBF.setNamespaceAware(true); }

    static void fixResources(Path appRes, List<Path> libRes) throws Exception {
        // pass 1: macros and attrs that have a real (formatted) definition somewhere
        Map<String, String> macros = new HashMap<>();
        // Holds names of attrs that are formatted somewhere, in app or libraries, at top level or
        // inside a declare-styleable.
        Set<String> formatted = new HashSet<>();
        List<Path> all = new ArrayList<>();
        if (Files.isDirectory(appRes)) all.add(appRes);
        all.addAll(libRes);
        // Pass 1 reads app res too, so library macros can resolve to app-defined values and app
        // attrs count as formatted.
        for (Path res : all) for (Path f : valuesFiles(res)) {
            Document doc = parse(f);
            for (Element e : children(doc.getDocumentElement())) {
                if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
                if (e.getTagName().equals("attr") && isDefinition(e)) formatted.add(e.getAttribute("name"));
                if (e.getTagName().equals("declare-styleable"))
                    for (Element a : children(e)) if (a.getTagName().equals("attr") && isDefinition(a)) formatted.add(a.getAttribute("name"));
            }
        }
        // pass 2: rewrite library values in priority order (app res is only read, never rewritten)
        Set<String> defined = new HashSet<>();
        // App definitions are registered first, so any library definition of the same attr is the
        // duplicate that gets dropped or stripped.
        if (Files.isDirectory(appRes)) for (Path f : valuesFiles(appRes)) collectDefined(parse(f), defined);
        for (Path res : libRes) {
            for (Path f : valuesFiles(res)) {
                Document doc = parse(f);
                boolean changed = false;
                Element root = doc.getDocumentElement();
                // children() returns a snapshot list, so removing or replacing nodes during this
                // loop is fine.
                for (Element e : children(root)) {
                    String tag = e.getTagName(), name = e.getAttribute("name");
                    // Macros are removed because their references are inlined textually by
                    // replaceMacros.
                    if (tag.equals("macro")) { root.removeChild(e); changed = true; }
                    else if (tag.equals("id")) {
                        Element item = doc.createElement("item");
                        item.setAttribute("type", "id");
                        item.setAttribute("name", name);
                        root.replaceChild(item, e); changed = true;
                    } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                        Element item = doc.createElement("item");   // aapt2 allows fraction values in <dimen>
                        item.setAttribute("name", name);
                        item.setAttribute("type", "dimen");
                        item.setAttribute("format", "fraction");
                        item.setTextContent(e.getTextContent().trim());
                        root.replaceChild(item, e); changed = true;
                    } else if (tag.equals("attr") && !name.startsWith("android:")) {
                        // A formatted top-level attr is kept only the first time its name is seen,
                        // with app res first and then libraries in Maven order.
                        if (isDefinition(e)) {
                            if (!defined.add(name)) { root.removeChild(e); changed = true; }
                        } else if (formatted.contains(name) || !defined.add(name)) {
                            root.removeChild(e); changed = true;   // bare top-level <attr name="x"/> clashes with a formatted one
                        }
                    } else if (tag.equals("declare-styleable")) {
                        for (Element a : children(e)) {
                            if (!a.getTagName().equals("attr")) continue;
                            String an = a.getAttribute("name");
                            // Framework attrs inside a styleable lose their format and enum/flag
                            // children, so they only reference the framework's definition.
                            if (an.startsWith("android:")) {
                                if (isDefinition(a)) { stripDefinition(a); changed = true; }
                            } else if (isDefinition(a) && !defined.add(an)) { stripDefinition(a); changed = true; }
                        }
                    }
                }
                // Only files that changed are rewritten, so untouched XML keeps its original
                // formatting.
                if (changed) write(doc, f);
            }
            // Macros from every res folder are inlined into this library's XML files, layouts
            // included.
            if (!macros.isEmpty()) replaceMacros(res, macros);
            // Runs after every other rewrite of this folder, on its non-values XML.
            plusIds(res);
        }
    }

    static void collectDefined(Document doc, Set<String> defined) {
        for (Element e : children(doc.getDocumentElement())) {
            if (e.getTagName().equals("attr") && isDefinition(e)) defined.add(e.getAttribute("name"));
            if (e.getTagName().equals("declare-styleable"))
                for (Element a : children(e)) if (a.getTagName().equals("attr") && isDefinition(a)) defined.add(a.getAttribute("name"));
        }
    }

    /**
     * An attr counts as a definition if it has a format attribute or any enum/flag child.
     */
    static boolean isDefinition(Element attr) {
        if (attr.hasAttribute("format")) return true;
        for (Element c : children(attr)) if (c.getTagName().equals("enum") || c.getTagName().equals("flag")) return true;
        return false;
    }

    static void stripDefinition(Element attr) {
        // Removes every child node, text and comments included, not only enum/flag.
        attr.removeAttribute("format");
        while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
    }

    /**
     * Matches a -vN qualifier followed by another qualifier or the end of the name. For example,
     * values-night-v31 gives 31, while values-sw600dp doesn't match.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");

    // aapt v1 only knows the framework's attrs/resources of its framework-res.apk (API 29):
    // drop library resource folders qualified for newer APIs (values-v31, color-v31, ...).
    static void dropNewerQualifiers(Path res, int maxApi) throws IOException {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
            for (Path d : ds) {
                Matcher m = VERSION_QUALIFIER.matcher(d.getFileName().toString());
                // With maxApi 29, values-v31 and color-v31 are deleted, and values-v21 stays.
                if (m.find() && Integer.parseInt(m.group(1)) > maxApi) deleteTree(d);
            }
        }
    }

    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    static void replaceMacros(Path res, Map<String, String> macros) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : xmls) {
            String s = Files.readString(f);
            if (!s.contains("@macro/")) continue;
            // Up to 10 passes resolve macros that expand to other macro references. Anything left
            // after that is written out unresolved.
            for (int guard = 0; guard < 10 && s.contains("@macro/"); guard++) {
                Matcher m = MACRO_REF.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String v = macros.get(m.group(1));
                    // Every referenced macro must exist in some values file. An unknown name
                    // aborts the whole run.
                    if (v == null) throw new IllegalStateException("unknown macro " + m.group() + " in " + f);
                    // & and < are escaped because the value lands inside XML text.
                    // quoteReplacement keeps '$' and '\' literal.
                    m.appendReplacement(sb, Matcher.quoteReplacement(v.replace("&", "&amp;").replace("<", "&lt;")));
                }
                m.appendTail(sb);
                s = sb.toString();
            }
            Files.writeString(f, s);
        }
    }

    // aapt2 accepts @id/x for ids declared nowhere else; aapt v1 wants @+id/x
    static void plusIds(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            // values* files are skipped because ids there are declarations, not references.
            xmls = s.filter(f -> f.toString().endsWith(".xml") && !f.getParent().getFileName().toString().startsWith("values"))
                    .collect(Collectors.toList());
        }
        for (Path f : xmls) {
            String s = Files.readString(f);
            // Only "@id/ at the start of a quoted value is rewritten. For example,
            // android:layout_below="@id/x" becomes "@+id/x".
            if (s.contains("\"@id/")) Files.writeString(f, s.replace("\"@id/", "\"@+id/"));
        }
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        List<Path> out = new ArrayList<>();
        // Only values* folders directly under res are scanned, and only their .xml files.
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res, "values*")) {
            for (Path d : ds) try (Stream<Path> s = Files.list(d)) {
                s.filter(f -> f.toString().endsWith(".xml")).sorted().forEach(out::add);
            }
        }
        // All files are sorted by full path, so which duplicate definition wins doesn't depend on
        // folder listing order.
        out.sort(null);
        return out;
    }

    static Document parse(Path f) throws Exception {
        // A new builder per call from the shared namespace-aware factory.
        return DBF.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document doc, Path f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        // Overwrites the file with the transformed DOM, encoded as UTF-8.
        try (OutputStream os = Files.newOutputStream(f)) { t.transform(new DOMSource(doc), new StreamResult(os)); }
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        // Only element nodes are kept. The returned list is a snapshot that later DOM edits don't
        // affect.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }
}
