// Jetifier step for a plain-Maven build: rewrites a support-library jar to androidx, as the
// Android Gradle plugin's Jetifier did for the original build (app/: the AMap 3dmap jar, so that
// TextureSupportMapFragment is an androidx Fragment).
// Run with the JDK's source launcher and jetifier-processor on the class path:
//   java -cp CLASSPATH scripts/Jetify.java class=a/b/C.class out=DIR classes=DIR
//   class=...    a class of the jar to rewrite; the jar is the class-path entry that holds it
//   out=DIR      the rewritten jar is written here (same file name)
//   classes=DIR  its classes are extracted here (target/classes: the module compiles and tests
//                against them instead of the plain jar)
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        // The key is everything before the first '='. An argument without '=' throws.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        // The class is looked up as a resource. The first match served from a jar decides which
        // jar is rewritten, and directory entries are ignored.
        URL url = Collections.list(Jetify.class.getClassLoader().getResources(opt.get("class"))).stream()
                .filter(u -> u.getProtocol().equals("jar")).findFirst()
                .orElseThrow(() -> new IllegalStateException("no jar holds " + opt.get("class")));
        // The jar file itself is taken from the jar: URL of that resource.
        Path in = Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
        Path out = Paths.get(opt.get("out")).resolve(in.getFileName());
        Path stamp = Paths.get(opt.get("out")).resolve(in.getFileName() + ".stamp");
        String id = in + " " + Files.getLastModifiedTime(in).toMillis();
        Path classes = Paths.get(opt.get("classes"));
        // The work is skipped only when the rewritten jar exists, its stamp matches the input's
        // path and modification time, and the named class is already in classes.
        if (Files.exists(out) && Files.exists(stamp) && Files.readString(stamp).equals(id)
                && Files.exists(classes.resolve(opt.get("class")))) return;
        Files.createDirectories(out.getParent());
        // The old output is removed before the processor writes a new jar under the same name.
        Files.deleteIfExists(out);
        // reversed=false, rewritingSupportLib=false, useFallbackIfTypeIsMissing=true
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        p.transform2(Set.of(new FileMapping(in.toFile(), out.toFile())), true, false);
        // Only .class entries of the rewritten jar are copied. Entries whose normalized path
        // leaves classes are skipped, and existing files are overwritten.
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(out)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                Path f = classes.resolve(e.getName()).normalize();
                if (!f.startsWith(classes)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The stamp is written last, so a failed run is repeated next time.
        Files.writeString(stamp, id);
        System.out.println("Jetify: " + in.getFileName() + " -> " + out);
    }
}
